/*
 * Validates a postal code by country. US, FR and CA have patterns, and a business user in a
 * post-payment country must fill the field even when the country has no pattern. Blank input gets
 * the empty-value message, and text that fails its country's pattern gets errorMessageResId. Every
 * other case passes, so a country that has no pattern and no business rule accepts anything.
 */
package group.flowbird.mpp.validation.inputLayout

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError

open class ZipCodeFieldValidator @JvmOverloads constructor(
    context: Context,
    textInputLayout: TextInputLayout?,
    @StringRes val emptyValueErrorMessageResId: Int,
    @StringRes val errorMessageResId: Int,
    coroutineScope: LifecycleCoroutineScope,
    afterFocusChangeValidation: Boolean = true,
    val country: String = "",
    val isBusinessUser: Boolean = false,
    val isPostPaymentCountry: Boolean = false
) :
    TextInputLayoutValidator(context, textInputLayout, coroutineScope, afterFocusChangeValidation) {

    companion object {
        /**
         * matches tests the whole text. So for US and FR, "12345" passes, while "1234" and
         * "12345-6789" fail. CA accepts forms like "A1B 2C3", with an optional space or hyphen in
         * the middle.
         */
        private val countryPatterns = mapOf(
            "US" to "[0-9]{5,}".toRegex(),
            "FR" to "[0-9]{5,}".toRegex(),
            "CA" to "^[ABCEGHJ-NPRSTVXY]\\d[ABCEGHJ-NPRSTV-Z][- ]?\\d[ABCEGHJ-NPRSTV-Z]\\d$".toRegex()
        )
    }

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        textInputLayout?.error = null
        // A country missing from the map gives null, which leaves only the business-user rule.
        val zipCodePattern = countryPatterns[country]
        return when {
            (zipCodePattern != null || (isBusinessUser && isPostPaymentCountry)) && editText == null -> false
            (zipCodePattern != null || (isBusinessUser && isPostPaymentCountry)) && (editText?.text.isNullOrBlank()) -> {
                textInputLayout?.error = getResourceString(emptyValueErrorMessageResId)
                false
            }
            // Reached only with non-blank text, because blank text already returned at the
            // previous branch when a pattern exists.
            zipCodePattern != null && editText?.text?.matches(zipCodePattern) == false -> {
                textInputLayout?.error = getResourceString(errorMessageResId)
                false
            }
            else -> true
        }
    }
}
