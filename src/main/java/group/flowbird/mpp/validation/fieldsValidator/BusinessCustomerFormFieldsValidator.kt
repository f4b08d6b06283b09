/*
 * Builds and runs field validation for a business customer form. The constructor picks a validator
 * for each field layout that is supplied, choosing variants from the favourite country code and
 * its validation strategy, and collects them in one list. validate() checks the optional
 * vehicle-count field first and then the list. requestFocusToFirstErrorField() moves focus to the
 * first listed field in error, and the date-of-birth and gender checks can also be run on their
 * own. Injection in the first init block must finish before the second init block reads the
 * repository.
 */
package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context
import android.text.InputType
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.ValidationModel
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getCountryValidation
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.Validator
import group.flowbird.mpp.validation.inputLayout.AlphanumericValidator
import group.flowbird.mpp.validation.inputLayout.CocTextInputValidator
import group.flowbird.mpp.validation.inputLayout.EmptyInputLayoutValidator
import group.flowbird.mpp.validation.inputLayout.PersonalNameFieldValidator
import group.flowbird.mpp.validation.inputLayout.SpecificCompanyIdentificationNumberValidator
import group.flowbird.mpp.validation.inputLayout.TextAlphaNumericValidator
import group.flowbird.mpp.validation.inputLayout.TextInputLayoutValidator
import group.flowbird.mpp.validation.inputLayout.VatTextInputValidator
import group.flowbird.mpp.validation.inputLayout.ZipCodeFieldValidator
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

/**
 * Each TextInputLayout parameter is optional; a null one gets no validator, so the same class
 * serves forms that show only some of these fields.
 */
class BusinessCustomerFormFieldsValidator(
    context: Context,
    uiParams: UiParams,
    companyNameTextInputField: TextInputLayout?,
    identificationNumberTextInputField: TextInputLayout?,
    vatNumberTextInputField: TextInputLayout?,
    houseNumberTextInputField: TextInputLayout?,
    addressTextInputField: TextInputLayout?,
    zipCodeTextInputField: TextInputLayout?,
    cityTextInputField: TextInputLayout?,
    firstNameTextInputField: TextInputLayout?,
    lastNameTextInputField: TextInputLayout?,
    dateOfBirthInputField: TextInputLayout?,
    genderPickInputField: TextInputLayout?,
    numberOfVehicleInputField: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope
) : Validator {

    /**
     * Set by the component in the first init block. If rootComponent is null it stays unset, and
     * the second init block then throws UninitializedPropertyAccessException when it reads it.
     */
    @Inject
    lateinit var flowbirdRepository: FlowbirdRepository

    init {
        ApplicationParkeon.rootComponent?.inject(this)
    }

    /**
     * Returns the same list instance as validatorList, in the order validators were added, and
     * never includes the vehicle-count validator.
     */
    val validators: List<TextInputLayoutValidator>
        get() = validatorList

    /**
     * When false, validate() still runs the vehicle-count validator, so its error can show, but
     * ignores its result.
     */
    var validateNumberOFVehicle: Boolean = false

    /**
     * Must stay declared above the second init block: Kotlin runs property initialisers and init
     * blocks top to bottom, so declaring it below would leave it null when the constructor adds
     * validators.
     */
    private val validatorList: MutableList<TextInputLayoutValidator> = mutableListOf()

    /**
     * Kept in this field as well as added to validatorList, so validateDayOfBirthInputField can
     * run it alone; null when no date-of-birth field was passed.
     */
    private var dateOfBirthValidator: EmptyInputLayoutValidator? = null

    /**
     * Same arrangement as dateOfBirthValidator, for the gender field.
     */
    private var genderValidator: EmptyInputLayoutValidator? = null

    /**
     * Never added to validatorList: only validate() runs it, under the validateNumberOFVehicle
     * rule, and requestFocusToFirstErrorField skips it.
     */
    private var numberOfVehicleValidator: AlphanumericValidator? = null

    init {
        // The favourite country decides the house-number rule below and the validation strategy.
        // The strategy may be null, in which case identification and VAT numbers fall back to
        // TextAlphaNumericValidator.
        val countryCode =
            ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
        val validationStrategy =
            context.getCountryValidation(countryCode)

        if (companyNameTextInputField != null) {
            validatorList.add(
                EmptyInputLayoutValidator(
                    context,
                    companyNameTextInputField,
                    R.string.business_registration_company_name_missing_error_message,
                    coroutineScope
                )
            )
        }
        if (identificationNumberTextInputField != null) {
            validatorList.add(
                createIdentificationNumberValidator(
                    context,
                    identificationNumberTextInputField,
                    validationStrategy?.coc,
                    coroutineScope
                )
            )
        }
        if (vatNumberTextInputField != null) {
            validatorList.add(
                createVatNumberValidator(
                    context,
                    vatNumberTextInputField,
                    validationStrategy?.vat,
                    coroutineScope
                )
            )
        }
        // The house-number field gets a validator only for Nordic country codes; elsewhere it may
        // be shown but is never checked.
        if (houseNumberTextInputField != null && ParkeonUtils.isNordicCountryCode(countryCode)) {
            validatorList.add(
                EmptyInputLayoutValidator(
                    context,
                    houseNumberTextInputField,
                    R.string.business_registration_address_missing_error_message,
                    coroutineScope,
                    true
                )
            )
        }
        if (addressTextInputField != null) {
            validatorList.add(
                EmptyInputLayoutValidator(
                    context,
                    addressTextInputField,
                    R.string.business_registration_address_missing_error_message,
                    coroutineScope,
                    true
                ),
            )
        }
        if (zipCodeTextInputField != null) {
            // This check reads uiParams.defaultFavouriteCountry rather than countryCode, which may
            // differ. A US default gets ZipCodeFieldValidator with a separate format error
            // message.
            if (ParkeonUtils.isUSCountryCode(uiParams.defaultFavouriteCountry)) {
                validatorList.add(
                    ZipCodeFieldValidator(
                        context,
                        zipCodeTextInputField,
                        R.string.account_setup_billing_address_postal_code_error_label_text,
                        R.string.zipcode_validation_error,
                        coroutineScope
                    )
                )
            } else {
                // Every non-US default only gets an alphanumeric check for the postal code.
                validatorList.add(
                    AlphanumericValidator(
                        context,
                        zipCodeTextInputField,
                        R.string.business_registration_postal_code_missing_error_message,
                        coroutineScope,
                        true
                    ),
                )
            }
        }
        if (cityTextInputField != null) {
            validatorList.add(
                EmptyInputLayoutValidator(
                    context,
                    cityTextInputField,
                    R.string.business_registration_company_locality_address_missing_error_message,
                    coroutineScope,
                    true
                ),
            )
        }
        if (firstNameTextInputField != null) {
            validatorList.add(
                PersonalNameFieldValidator(
                    context,
                    firstNameTextInputField,
                    R.string.business_registration_responsible_first_name_missing_error_message,
                    coroutineScope,
                    true
                ),
            )
        }
        if (lastNameTextInputField != null) {
            validatorList.add(
                PersonalNameFieldValidator(
                    context,
                    lastNameTextInputField,
                    R.string.business_registration_responsible_last_name_missing_error_message,
                    coroutineScope,
                    true
                ),
            )
        }
        // !== is an identity check; compared with null it behaves like !=.
        if (dateOfBirthInputField !== null) {
            dateOfBirthValidator = EmptyInputLayoutValidator(
                context,
                dateOfBirthInputField,
                R.string.registration_dob_text_field_error_label_text,
                coroutineScope
            )
            validatorList.add(
                dateOfBirthValidator!!
            )
        }
        if (genderPickInputField !== null) {
            genderValidator = EmptyInputLayoutValidator(
                context,
                genderPickInputField,
                R.string.registration_gender_text_field_error_label_text,
                coroutineScope
            )
            validatorList.add(
                genderValidator!!
            )
        }
        // Created but not listed; see numberOfVehicleValidator.
        if (numberOfVehicleInputField != null) {
            numberOfVehicleValidator = AlphanumericValidator(
                context,
                numberOfVehicleInputField,
                R.string.business_registration_number_vehicles_missing_error_message,
                coroutineScope
            )
        }
    }

    /**
     * isSpecific true switches the keyboard to plain text without suggestions and uses
     * SpecificCompanyIdentificationNumberValidator. A false or null isSpecific uses
     * CocTextInputValidator with the model, and a null model uses TextAlphaNumericValidator.
     */
    private fun createIdentificationNumberValidator(
        context: Context,
        textInputField: TextInputLayout,
        validationModel: ValidationModel?,
        coroutineScope: LifecycleCoroutineScope
    ): TextInputLayoutValidator {
        return if (validationModel != null) {
            if (validationModel.isSpecific == true) {
                // The input type is changed on the field's EditText while the validator is built;
                // when the layout has no EditText the change is skipped.
                textInputField.editText?.inputType =
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_TEXT
                SpecificCompanyIdentificationNumberValidator(
                    context, textInputField,
                    coroutineScope = coroutineScope,
                    true
                )
            } else {
                CocTextInputValidator(
                    context, textInputField,
                    true, validationModel,
                    coroutineScope = coroutineScope,
                )
            }
        } else {
            TextAlphaNumericValidator(
                context,
                textInputField,
                coroutineScope = coroutineScope,
                true
            )
        }
    }

    /**
     * VAT numbers get a model-driven VatTextInputValidator when the country defines a vat model,
     * and otherwise the generic TextAlphaNumericValidator.
     */
    private fun createVatNumberValidator(
        context: Context,
        textInputField: TextInputLayout,
        validationModel: ValidationModel?,
        coroutineScope: LifecycleCoroutineScope
    ): TextInputLayoutValidator {
        return if (validationModel != null) {
            VatTextInputValidator(
                context, textInputField,
                true, validationModel,
                coroutineScope = coroutineScope
            )
        } else {
            TextAlphaNumericValidator(
                context,
                textInputField,
                coroutineScope = coroutineScope,
                true
            )
        }
    }

    /**
     * Request focus to the first field with error
     */
    fun requestFocusToFirstErrorField() {
        // The order of validatorList decides which field wins. For example, if both city and last
        // name are in error, the city field gets focus because it was added first.
        val firstEditTextWithError = validatorList.firstOrNull { it.hasError() }?.editText
        firstEditTextWithError?.requestFocus()
    }

    /**
     * Returns true only if the counted vehicle check passes and every listed validator passes. A
     * failing counted vehicle check returns false before any listed field is checked.
     */
    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        // The vehicle count field is always validated, but only counts when enabled
        val numberOfVehicleFieldValid = numberOfVehicleValidator?.run {
            val validatorResult = validate()
            if (validateNumberOFVehicle)
                validatorResult
            else
                true
        } ?: true
        if (!numberOfVehicleFieldValid)
            return false

        // all() stops at the first validator that returns false, so the fields after it are not
        // validated on that call. For example, a failing company name leaves every later field
        // unchecked.
        return validatorList.all { it.validate() }
    }

    /**
     * Runs only the date-of-birth check; returns true when the form has no such field.
     */
    suspend fun validateDayOfBirthInputField(): Boolean {
        return dateOfBirthValidator?.validate() ?: true
    }

    /**
     * Runs only the gender check; returns true when the form has no gender field.
     */
    suspend fun validateGenderInputField(): Boolean {
        return genderValidator?.validate() ?: true
    }
}
