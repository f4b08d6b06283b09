/*
 * Builds one validator per billing-address field and runs them in a fixed order, stopping at the
 * first failure. Validators are created in init only when the context is non-null and its field
 * layout is non-null; otherwise they stay null. A null validator is handled differently per field:
 * a missing zip validator passes, while missing house, address, city or country validators fail.
 * The zip validator can be swapped after construction through initZipValidator.
 */
package group.flowbird.mpp.validation.fieldsValidator

import android.content.Context

import androidx.lifecycle.LifecycleCoroutineScope

import com.google.android.material.textfield.TextInputLayout

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.Validator
import group.flowbird.mpp.validation.inputLayout.EmptyInputLayoutValidator
import group.flowbird.mpp.validation.inputLayout.HouseValidator
import group.flowbird.mpp.validation.inputLayout.TextInputLayoutValidator
import group.flowbird.mpp.validation.inputLayout.ZipCodeFieldValidator

class BillingAddressStepFieldValidator(
    context: Context?, tiZipCode: TextInputLayout?,
    tiHouse: TextInputLayout?,
    val tiAddress: TextInputLayout?,
    val tiCity: TextInputLayout?,
    tiCountry: TextInputLayout?,
    coroutineScope: LifecycleCoroutineScope,
    defaultFavoriteCountry: String = "",
    isBusinessUser: Boolean,
    addressAutoCompleteActive: Boolean
) : Validator {

    var houseValidator: EmptyInputLayoutValidator? = null
    private var addressValidator: EmptyInputLayoutValidator? = null
    private var cityValidator: EmptyInputLayoutValidator? = null
    private var countryValidator: EmptyInputLayoutValidator? = null
    var zipCodeValidator: TextInputLayoutValidator? = null

    /**
     * Returns true when the field's edit text can be focused neither by keyboard nor by touch.
     */
    private fun isUnfocusable(inputLayout: TextInputLayout?): Boolean {

        // A layout without an edit text counts as focusable, so its field is still validated.
        val editText = inputLayout?.editText ?: return false

        return !editText.isFocusable && !editText.isFocusableInTouchMode
    }


    /**
     * With a null context every validator stays null, and validate then fails at the house check.
     */
    init {
        (context as AbstractActivity?)?.let { activity ->

            tiZipCode?.let {
                // The post-payment flag is computed once here from the activity's UI parameters
                // and repository, so later changes to either are not seen by this validator.
                zipCodeValidator = ZipCodeFieldValidator(
                    activity,
                    tiZipCode,
                    R.string.account_setup_billing_address_postal_code_error_label_text,
                    R.string.zipcode_validation_error,
                    coroutineScope,
                    false, defaultFavoriteCountry,
                    isBusinessUser, MigrationUtils.isPostPaymentCountry(
                        activity.uiParams,
                        activity.flowbirdRepository
                    )
                )
            }

            tiHouse?.let {
                houseValidator = HouseValidator(
                    activity,
                    tiHouse,
                    R.string.account_setup_billing_house_number_error_label_text,
                    coroutineScope,
                    defaultFavoriteCountry,
                    addressAutoCompleteActive
                )
            }
            tiAddress?.let {
                addressValidator = EmptyInputLayoutValidator(
                    activity,
                    tiAddress,
                    R.string.account_setup_billing_address_address_error_label_text,
                    coroutineScope
                )
            }
            tiCity?.let {
                cityValidator = EmptyInputLayoutValidator(
                    activity,
                    tiCity,
                    R.string.account_setup_billing_address_city_error_label_text,
                    coroutineScope
                )
            }
            tiCountry?.let {
                countryValidator = EmptyInputLayoutValidator(
                    activity,
                    tiCountry,
                    R.string.my_account_information_choose_country,
                    coroutineScope
                )
            }
        }
    }

    /**
     * Replaces whatever zip validator init created; the next validate call uses the new one.
     */
    fun initZipValidator(validator: TextInputLayoutValidator) {
        zipCodeValidator = validator
    }

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        //billing address
        if (zipCodeValidator?.validate() == false)
            return false

        // Comparing with true makes a null house validator fail the whole form.
        if (houseValidator?.validate() != true) {
            return false
        }

        // Address and city are only checked when at least one of them can be focused
        if (!isUnfocusable(tiAddress) || !isUnfocusable(tiCity)) {
            // For example, if the address field is focusable but the city field is not, both
            // address and city are still validated. Only when both are unfocusable are they
            // skipped, leaving the country check to decide.
            if (addressValidator?.validate() != true) {
                return false
            }
            if (cityValidator?.validate() != true) {
                return false
            }
        }
        // A null country validator yields false, so validation succeeds only when a country
        // validator exists and passes.
        return countryValidator?.validate() ?: false
    }
}
