/*
 * A text view that applies the font family chosen in the injected UI params and replaces its
 * android:text with the translation found for that resource. Construction injects the managers,
 * requests the font, whose typeface callback sets on the view, and keeps the translation until
 * onFinishInflate writes it.
 */
package group.flowbird.mpp.translation.model

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.provider.FontsContractCompat
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import javax.inject.Inject

/**
 * Text view that shows the translation held for its android:text resource and applies the
 * branded font.
 */
open class MTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context!!, attrs, defStyle) {

    /**
     * Set only when attrs are given and outside the layout editor; read once in onFinishInflate.
     */
    private var translatedText: CharSequence? = null

    internal var callback: FontsContractCompat.FontRequestCallback =
        object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface?) {
                this@MTextView.typeface = typeface
            }
        }

    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    @Inject
    lateinit var fontManager: FontManager

    init {
        // Comes first because the lines below read both lateinit fields.
        ApplicationParkeon.rootComponent?.inject(this)

        if (!isInEditMode) {
            val uiParams = dynamicUiParamsManager.retrieveUiParams()
            if (!uiParams.fontFamily.equals("systemDefault", ignoreCase = true)) {
                var style: TypedArray? = null
                // A defStyle of 0 means no default style, so no textStyle is read and getFont gets
                // a null style.
                if (defStyle != 0) {
                    style = this.context.obtainStyledAttributes(defStyle, intArrayOf(android.R.attr.textStyle))
                }
                fontManager.getFont(uiParams.fontFamily, attrs, style, callback = callback)
                style?.recycle()
            }
            // Views built in code have no attributes: their text is set by the caller.
            if (attrs != null) {
                // The text already inflated from attrs goes along as the third argument.
                translatedText = DynamicViewUtils.getTranslatedText(attrs, "text", text.toString())
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            translatedText?.let { text = it }
        }
    }
}
