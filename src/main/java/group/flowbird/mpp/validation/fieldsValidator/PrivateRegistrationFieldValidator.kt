/*
 * Validates a private-user registration form. The base class checks password, mail and phone, and
 * this class adds one field validator for each non-null layout: first and last name, house number,
 * street, city, zip code, gender and date of birth. The validators are kept in an
 * insertion-ordered set, so validate runs them in the order the constructor adds them and stops at
 * the first failure. The gender and date-of-birth validators are also kept in their own fields, so
 * those two fields can be checked on their own.
 */
package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.inputLayout.EmptyInputLayoutValidator
import group.flowbird.mpp.validation.inputLayout.PersonalNameFieldValidator
import group.flowbird.mpp.validation.inputLayout.TextInputLayoutValidator
import group.flowbird.mpp.validation.inputLayout.ZipCodeFieldValidator
import group.flowbird.mpp.views.viewFields.PasswordTextInputLayout

class PrivateRegistrationFieldValidator : BasePrivateRegistrationFieldValidator {

    /**
     * The set keeps insertion order, so the first failing field in form order ends validation. A
     * layout passed as null leaves its validator out, so that field is never checked.
     */
    private val validators = linkedSetOf<TextInputLayoutValidator>()


    /**
     * Stays null when no gender layout is given; validateGenderInputField then does nothing.
     */
    private var genderValidator: EmptyInputLayoutValidator? = null
    private var dateOfBirthValidator: EmptyInputLayoutValidator? = null

    constructor(
        context: Context,
        firstNameInputLayout: TextInputLayout?,
        lastNameInputLayout: TextInputLayout?,
        houseNumberInputLayout: TextInputLayout?,
        streetInputLayout: TextInputLayout?,
        cityInputLayout: TextInputLayout?,
        zipCodeInputLayout: TextInputLayout?,
        passwordInputLayout: PasswordTextInputLayout?,
        mailInputLayout: TextInputLayout?,
        phoneInputLayout: TextInputLayout?,
        dateOfBirthLayout: TextInputLayout?,
        genderInputLayout: TextInputLayout?,
        coroutineScope: LifecycleCoroutineScope,
        defaultFavouriteCountry: String = "",
        customEmptyPhoneErrorResId: Int? = null
    ) : super(context, passwordInputLayout, mailInputLayout, phoneInputLayout, coroutineScope,customEmptyPhoneErrorResId) {
        // First and last name use PersonalNameFieldValidator with the trailing flag set to true.
        // The other fields, except zip code, only need to be non-empty.
        if (firstNameInputLayout != null)
            validators.add(
                PersonalNameFieldValidator(
                    context,
                    firstNameInputLayout,
                    R.string.business_registration_responsible_first_name_missing_error_message,
                    coroutineScope,
                    true
                )
            )

        if (lastNameInputLayout != null)
            validators.add(
                PersonalNameFieldValidator(
                    context,
                    lastNameInputLayout,
                    R.string.business_registration_responsible_last_name_missing_error_message,
                    coroutineScope,
                    true
                )
            )

        if (houseNumberInputLayout != null)
            validators.add(
                EmptyInputLayoutValidator(
                    context,
                    houseNumberInputLayout,
                    R.string.account_address_house_number_empty_error_label,
                    coroutineScope
                )
            )

        if (streetInputLayout != null)
            validators.add(
                EmptyInputLayoutValidator(
                    context,
                    streetInputLayout,
                    R.string.account_setup_billing_address_step_error_text,
                    coroutineScope
                )
            )

        if (cityInputLayout != null)
            validators.add(
                EmptyInputLayoutValidator(
                    context,
                    cityInputLayout,
                    R.string.account_setup_billing_address_city_error_label_text,
                    coroutineScope
                )
            )

        if (zipCodeInputLayout != null)
            // The zip validator is told whether the country is a post-payment one. Working that
            // out casts context to AbstractActivity, so any caller that passes a zip layout must
            // pass an AbstractActivity context, or a ClassCastException is thrown.
            validators.add(
                ZipCodeFieldValidator(
                    context,
                    zipCodeInputLayout,
                    R.string.account_setup_billing_address_postal_code_error_label_text,
                    R.string.zipcode_validation_error,
                    coroutineScope,
                    false,
                    defaultFavouriteCountry,
                    false,
                    MigrationUtils.isPostPaymentCountry(uiParams, (context as AbstractActivity).flowbirdRepository)
                )
            )

        if (genderInputLayout != null) {
            // The same instance is stored in the field and added to the set, so the full validate
            // and validateGenderInputField act on one validator for one field.
            genderValidator =
                EmptyInputLayoutValidator(
                    context,
                    genderInputLayout,
                    R.string.registration_gender_text_field_error_label_text,
                    coroutineScope
                )
            validators.add(
                genderValidator!!
            )
        }

        if (dateOfBirthLayout != null) {
            dateOfBirthValidator = EmptyInputLayoutValidator(
                context, dateOfBirthLayout, R.string.registration_dob_text_field_error_label_text, coroutineScope
            )
            validators.add(dateOfBirthValidator!!)
        }

    }

    /**
     * The base checks run first, and if they fail no field validator runs, so field errors are not
     * shown yet. onErrorAction goes only to the base check; the field validators are called
     * without it.
     */
    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        if (!super.validate(onErrorAction)) {
            return false
        }

        // Returning from inside forEach leaves validate at the first failing field, so later
        // fields keep whatever error state they already had.
        validators.forEach {
            if (!it.validate()) return false
        }

        return true
    }

    /**
     * The Boolean result is dropped, so the caller gets no pass or fail value; this only triggers
     * the field's own validation.
     */
    suspend fun validateDayOfBirthInputField() {
        dateOfBirthValidator?.validate()
    }

    suspend fun validateGenderInputField() {
        genderValidator?.validate()
    }
}
