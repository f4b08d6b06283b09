/*
 * A check box that requests its font family from the injected font manager and shows the
 * translation found for its android:text attribute. The constructor injects both managers, asks
 * for the font, whose typeface comes back through callback, and stores the translation;
 * onFinishInflate then writes that translation over the inflated text.
 */
package group.flowbird.mpp.translation.model

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.provider.FontsContractCompat
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

/**
 * Check box with the branded font and its android:text translated.
 */
open class MCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    private var translatedText: CharSequence? = null

    /**
     * The font manager is handed this callback; a retrieved typeface, null included, is set on
     * this view.
     */
    internal var callback: FontsContractCompat.FontRequestCallback =
        object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface?) {
                this@MCheckBox.typeface = typeface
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
            // A family of "systemDefault", in any letter case, keeps the theme font and requests
            // nothing.
            if (!uiParams.fontFamily.equals("systemDefault", ignoreCase = true)) {
                var style: TypedArray? = null
                if (defStyleAttr != 0) {
                    style = context.obtainStyledAttributes(defStyleAttr, intArrayOf(android.R.attr.textStyle))
                }
                fontManager.getFont(uiParams.fontFamily, attrs, style, callback = callback)
                // Recycled as soon as getFont returns; style stays null, and nothing is recycled,
                // when defStyleAttr is 0.
                style?.recycle()
            }
            if (attrs != null) {
                translatedText = DynamicViewUtils.getTranslatedText(attrs, "text", text.toString())
            }
        }
    }

    /** The injected UI params, or null while nothing was injected (in the layout editor). */
    fun getUiParams(): UiParams? =
        if (::dynamicUiParamsManager.isInitialized) dynamicUiParamsManager.retrieveUiParams() else null

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            // A null translation, as for a box built without attributes, leaves the inflated text
            // as it is.
            translatedText?.let { text = it }
        }
    }
}
