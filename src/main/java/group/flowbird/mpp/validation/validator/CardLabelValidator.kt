/*
 * Rejects card labels that contain more than ten digits. Because it extends OnTextChangeValidator,
 * it re-runs on every text change and shows a translated error on the layout.
 */
package group.flowbird.mpp.validation.validator

import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlin.text.Regex

class CardLabelValidator(
    val input: TextInputLayout,
    coroutineScope: LifecycleCoroutineScope
) : OnTextChangeValidator(input, coroutineScope) {

    private val labelRegex: Regex by lazy(LabelRegexFactory)

    @Suppress("MagicNumber")
    private val maxDigits = 10

    override suspend fun validate(onErrorAction: ((ParkeonApiError) -> Unit)?): Boolean {
        val textValue = input.editText?.text?.toString()

        val totalDigits = textValue?.countDigits() ?: 0
        // Null or empty text always passes. A label like "Card 12345678901" has 11 digits, which
        // is more than maxDigits, so it gets the error and returns false.
        if (textValue != null && textValue.isNotEmpty() && (totalDigits > maxDigits || textValue.matches(labelRegex))) {
            input.error =  DynamicViewUtils.getTranslatedText(input.context, R.string.payment_add_card_wrong_label_error_text)
            return false
        }

        input.error = null
        return true
    }

    private fun CharSequence.countDigits(): Int = fold(0) { sum, char ->
        sum + if (char.isDigit()) 1 else 0
    }

    private object LabelRegexFactory : () -> Regex {
        /**
         * Matches any text in which eleven digits can be reached with non-digits between them,
         * that is, text with at least eleven digits. It is built lazily on first use.
         */
        override fun invoke(): Regex = Regex("^(([\\D])*\\d){11}.*\$")
    }
}
