/*
 * A text input layout that translates its hint from the XML attributes and, unless the brand's
 * font family is the system default, asks the font manager for that font. When the font arrives,
 * it is applied to the layout and its edit text. Every constructor goes through init, which
 * injects the two managers first. The UI parameters are read from the manager on each access.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.provider.FontsContractCompat
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

/**
 * Text input layout whose hint is translated and whose texts take the brand's font.
 */
open class MTextInputLayout : TextInputLayout {

    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    @Inject
    lateinit var fontManager: FontManager

    /**
     * Fetched from the manager on every read, so injection must have happened first.
     */
    val uiParams: UiParams
        get() = dynamicUiParamsManager.retrieveUiParams()

    private var typefaceCallback = object : FontsContractCompat.FontRequestCallback() {
        override fun onTypefaceRetrieved(typeface: Typeface?) {
            // Sets the font on the layout's own texts and on the inner edit text, if one is
            // attached by then.
            this@MTextInputLayout.typeface = typeface
            editText?.typeface = typeface
        }
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // With no root component, nothing is injected, and the check below then skips both
        // translation and font loading.
        ApplicationParkeon.rootComponent?.inject(this)
        // The layout editor's preview keeps the hint and font of the XML.
        if (isInEditMode || !::dynamicUiParamsManager.isInitialized) return
        hint = DynamicViewUtils.getTranslatedText(attrs, "hint", hint?.toString() ?: "")
        // The value systemDefault means no custom font is requested.
        if (uiParams.fontFamily != "systemDefault") {
            fontManager.getFont(uiParams.fontFamily, attrs, null, callback = typefaceCallback)
        }
    }
}
