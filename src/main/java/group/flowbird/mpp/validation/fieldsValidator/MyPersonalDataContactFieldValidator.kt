/*
 * Builds a list of field validators from whichever layouts are passed, then runs every one of them
 * and combines the results. The first and last names go through PersonalNameFieldValidator. The
 * date of birth and gender only need to be filled in. A null context or null layouts simply leave
 * validators out of the list.
 */
package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.Validator
import group.flowbird.mpp.validation.inputLayout.EmptyInputLayoutValidator
import group.flowbird.mpp.validation.inputLayout.PersonalNameFieldValidator
import group.flowbird.mpp.validation.inputLayout.TextInputLayoutValidator

/**
 * Validates the contact part of the personal data screen: first and last name, and the date of
 * birth and gender when their fields are given. Every field is checked, so each shows its error.
 */
class MyPersonalDataContactFieldValidator(
    context: Context?,
    firstNameInputLayout: TextInputLayout?,
    lastNameInputLayout: TextInputLayout?,
    dateOfBirthInputLayout: TextInputLayout?,
    genderInputLayout: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
) : Validator {

    /**
     * The list order sets the check order: first name, last name, date of birth, then gender. A
     * layout passed as null has no entry.
     */
    private val validators = mutableListOf<TextInputLayoutValidator>()

    /**
     * The list is filled once, at construction. Layouts added to the screen later are not picked
     * up.
     */
    init {
        // With a null context the list stays empty, so validate always returns true.
        if (context != null) {
            firstNameInputLayout?.let {
                validators.add(PersonalNameFieldValidator(context, it,
                    R.string.business_registration_responsible_first_name_missing_error_message, coroutineScope, true))
            }
            lastNameInputLayout?.let {
                validators.add(PersonalNameFieldValidator(context, it,
                    R.string.business_registration_responsible_last_name_missing_error_message, coroutineScope, true))
            }
            dateOfBirthInputLayout?.let {
                validators.add(EmptyInputLayoutValidator(context, it,
                    R.string.registration_dob_text_field_error_label_text, coroutineScope))
            }
            genderInputLayout?.let {
                validators.add(EmptyInputLayoutValidator(context, it,
                    R.string.registration_gender_text_field_error_label_text, coroutineScope))
            }
        }
    }

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        var valid = true
        // Failures do not short-circuit, so every field gets to show its error. An empty list
        // yields true. onErrorAction is passed on to each validator unchanged.
        validators.forEach { if (!it.validate(onErrorAction)) valid = false }
        return valid
    }
}
