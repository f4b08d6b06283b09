/*
 * A MaterialButton that, outside the layout preview and once injected, replaces its text with the
 * translation found from its XML attributes. It also requests the brand font, which is applied
 * only when the font callback delivers it.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.provider.FontsContractCompat
import com.google.android.material.button.MaterialButton
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import javax.inject.Inject

/**
 * Material button whose text is translated and drawn in the brand's font.
 */
open class MMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyle) {

    @Inject
    lateinit var fontManager: FontManager

    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    /**
     * The typeface arrives through this callback, possibly after construction, and replaces
     * whatever typeface the button had.
     */
    private val typefaceCallback = object : FontsContractCompat.FontRequestCallback() {
        override fun onTypefaceRetrieved(typeface: Typeface?) {
            this@MMaterialButton.typeface = typeface
        }
    }

    init {
        // Without a root component nothing is injected. Both lateinit fields then stay unset, and
        // the check below skips all translation and font work.
        ApplicationParkeon.rootComponent?.inject(this)
        // The layout editor's preview keeps the text and font of the XML.
        if (!isInEditMode && ::dynamicUiParamsManager.isInitialized) {
            // The "text" attribute is looked up for a translation, with the current text, or ""
            // when there is none, as the fallback.
            text = DynamicViewUtils.getTranslatedText(attrs, "text", text?.toString() ?: "")
            val fontFamily = dynamicUiParamsManager.retrieveUiParams().fontFamily
            // With "systemDefault" no font is requested, and the button keeps the typeface from
            // its style.
            if (fontFamily != "systemDefault") {
                fontManager.getFont(fontFamily, attrs, null, callback = typefaceCallback)
            }
        }
    }
}
