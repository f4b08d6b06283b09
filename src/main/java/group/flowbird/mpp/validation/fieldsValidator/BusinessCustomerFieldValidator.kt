/*
 * Validates a business customer form by building one validator for each input layout that is
 * supplied and running them all together. The constructor creates validators only for non-null
 * fields. COC and VAT pick their validator kind from the per-country rules, while the other four
 * fields use an emptiness check with a field-specific message. validate runs every present
 * validator without stopping at the first failure, and returns false if any of them fails. The
 * focus helpers read only the four emptiness validators' hasError state, in a fixed order.
 */
package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.model.CountryValidationModel
import group.flowbird.mpp.model.ValidationModel
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.Validator
import group.flowbird.mpp.validation.inputLayout.CocTextInputValidator
import group.flowbird.mpp.validation.inputLayout.EmptyInputLayoutValidator
import group.flowbird.mpp.validation.inputLayout.SpecificCompanyIdentificationNumberValidator
import group.flowbird.mpp.validation.inputLayout.TextAlphaNumericValidator
import group.flowbird.mpp.validation.inputLayout.TextInputLayoutValidator
import group.flowbird.mpp.validation.inputLayout.VatTextInputValidator

class BusinessCustomerFieldValidator(
    context: Context,
    private val countryValidationModel: CountryValidationModel?,
    companyNameInputField: TextInputLayout?,
    cocTextInputField: TextInputLayout?,
    vatNumberTextInputField: TextInputLayout?,
    addressInputField: TextInputLayout?,
    postalCodeInputField: TextInputLayout?,
    cityInputField: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope
) : Validator {

    /**
     * Each validator stays null when its layout was not supplied. A null validator is skipped in
     * validate, because null?.validate() == false evaluates to false, so a missing field never
     * fails the form.
     */
    private var cocValidator: TextInputLayoutValidator? = null
    private var vatValidator: TextInputLayoutValidator? = null
    private var companyNameValidator: EmptyInputLayoutValidator? = null
    private var addressValidator: EmptyInputLayoutValidator? = null
    private var postalCodeValidator: EmptyInputLayoutValidator? = null
    private var cityValidator: EmptyInputLayoutValidator? = null

    init {
        if (cocTextInputField != null) {
            // If countryValidationModel is null, countryValidationModel?.coc is also null, and
            // createCocValidator falls back to the alphanumeric validator.
            cocValidator = createCocValidator(
                context,
                cocTextInputField,
                countryValidationModel?.coc,
                coroutineScope
            )
        }

        if (vatNumberTextInputField != null) {
            vatValidator = createVatValidator(
                context,
                vatNumberTextInputField,
                countryValidationModel?.vat,
                coroutineScope
            )
        }

        if (companyNameInputField != null) {
            companyNameValidator = EmptyInputLayoutValidator(
                context,
                companyNameInputField,
                R.string.business_registration_company_name_missing_error_message,
                coroutineScope
            )
        }

        if (addressInputField != null) {
            addressValidator = EmptyInputLayoutValidator(
                context,
                addressInputField,
                R.string.business_registration_address_missing_error_message,
                coroutineScope
            )
        }

        if (postalCodeInputField != null) {
            postalCodeValidator = EmptyInputLayoutValidator(
                context,
                postalCodeInputField,
                R.string.business_registration_postal_code_missing_error_message,
                coroutineScope
            )
        }

        if (cityInputField != null) {
            cityValidator = EmptyInputLayoutValidator(
                context,
                cityInputField,
                R.string.business_registration_company_locality_address_missing_error_message,
                coroutineScope
            )
        }
    }

    /**
     * Chooses the COC validator in three cases: a model with isSpecific true gets the specific
     * company-identification validator, any other model gets the model-driven COC validator, and
     * no model gets the alphanumeric validator.
     */
    private fun createCocValidator(
        context: Context,
        textInputField: TextInputLayout,
        validationModel: ValidationModel?,
        coroutineScope: LifecycleCoroutineScope
    ): TextInputLayoutValidator {
        return if (validationModel != null) {
            // Compared with true because isSpecific is nullable, so a null flag is handled the
            // same as false.
            if (validationModel.isSpecific == true) {
                // The input type is set on the layout's EditText before the validator is built,
                // giving plain text with no keyboard suggestions. If the layout has no EditText,
                // the safe call skips this step.
                textInputField.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                SpecificCompanyIdentificationNumberValidator(context, textInputField, coroutineScope, true)
            } else {
                CocTextInputValidator(context, textInputField, true, validationModel, coroutineScope)
            }
        } else {
            TextAlphaNumericValidator(context, textInputField, coroutineScope, true)
        }
    }

    /**
     * VAT has only two cases: with a country model it uses the model-driven VAT validator, and
     * without one it uses the alphanumeric validator.
     */
    private fun createVatValidator(
        context: Context,
        textInputField: TextInputLayout,
        validationModel: ValidationModel?,
        coroutineScope: LifecycleCoroutineScope
    ): TextInputLayoutValidator {
        return if (validationModel != null) {
            VatTextInputValidator(context, textInputField, true, validationModel, coroutineScope)
        } else {
            TextAlphaNumericValidator(context, textInputField, coroutineScope, true)
        }
    }

    fun getFirstErrorEditText(): EditText? {
        // The checks run in the order company name, address, postal code, city, and the first
        // field with an error wins. COC and VAT errors are not checked here, so if only those
        // fields fail the result is null.
        return when {
            companyNameValidator?.hasError() == true -> companyNameValidator?.editText
            addressValidator?.hasError() == true -> addressValidator?.editText
            postalCodeValidator?.hasError() == true -> postalCodeValidator?.editText
            cityValidator?.hasError() == true -> cityValidator?.editText
            else -> null
        }
    }


    /**
     * Request focus to the first field (EditText) that has an error among the validator fields.
     * If no field has an error, no action is taken.
     */
    fun requestFocusToFirstErrorField() {
        getFirstErrorEditText()?.requestFocus()
    }

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        // The result starts as true and is only ever set to false, so one failing validator is
        // enough to make the whole form invalid.
        var isValidated = true
        // Every check is a separate if with no early return, so all validators run and each can
        // show its own error. Later failures do not change the result once it is false.
        if (companyNameValidator?.validate() == false) {
            isValidated = false
        }
        if (addressValidator?.validate() == false) {
            isValidated = false
        }
        if (postalCodeValidator?.validate() == false) {
            isValidated = false
        }
        if (cityValidator?.validate() == false) {
            isValidated = false
        }
        if (cocValidator?.validate() == false) {
            isValidated = false
        }
        if (vatValidator?.validate() == false) {
            isValidated = false
        }
        return isValidated
    }
}
