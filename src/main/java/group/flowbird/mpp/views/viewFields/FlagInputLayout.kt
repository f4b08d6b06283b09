package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import group.flowbird.mpp.translation.model.DynamicViewUtils

class FlagInputLayout : BaseCountryCodeView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Resolves the message through the application context, not the view's context.
     */
    private fun getTranslatedErrorText(@StringRes resId: Int): String =
        DynamicViewUtils.getTranslatedText(context.applicationContext, resId, "").toString()

    /** Validate input by the default validation rules and show error message if input is invalid.
     * @return True if input is valid. False otherwise. */
    fun validate(@StringRes emptyValueErrorMessageResId: Int): Boolean {
        var isValid = true
        // Clears any earlier error first, so valid input removes a stale message.
        error = null

        // A missing edit text counts as empty, and so does whitespace-only input.
        val isEditTextEmpty = editText?.text?.isBlank() ?: true
        if (isEditTextEmpty) {
            error = getTranslatedErrorText(emptyValueErrorMessageResId)
            isValid = false
        }
        return isValid
    }

}
