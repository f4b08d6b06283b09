/*
 * A radio button that loads a branded typeface asynchronously and replaces its layout text with a
 * translated version. The one-argument constructor delegates to the two-argument one, so
 * initialize runs exactly once per instance. initialize injects dependencies, starts the font
 * request and stores the translated text, which onFinishInflate then displays; edit mode skips all
 * of it.
 */
package group.flowbird.mpp.translation.model

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.provider.FontsContractCompat
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import javax.inject.Inject

/**
 * Custom radio button to set font and make the text translated.
 */
open class MRadioButton : AppCompatRadioButton {

    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    @Inject
    lateinit var fontManager: FontManager

    private var translatedText: CharSequence = ""

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initialize(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs, defStyleAttr)
    }

    /**
     * Initialize translated text and set typeface to the corresponding view
     */
    private fun initialize(context: Context, attrs: AttributeSet?, defStyle: Int) {
        ApplicationParkeon.rootComponent?.inject(this)

        if (!isInEditMode) {
            val uiParams = dynamicUiParamsManager.retrieveUiParams()

            // The check ignores case, so systemDefault in any casing keeps the platform font; no
            // text style is passed to the font manager here.
            if (!uiParams.fontFamily.equals("systemDefault", ignoreCase = true)) {

                fontManager.getFont(
                    uiParams.fontFamily,
                    attrs,
                    callback = callback
                )
            }

            // Without attributes translatedText stays empty, and onFinishInflate then sets an
            // empty label.
            if (attrs != null)
                this.translatedText = DynamicViewUtils.getTranslatedText(attrs, "text", this.text as String)
        }

    }

    /**
     * Although declared after the constructors, it is initialised before initialize runs, because
     * secondary constructor bodies execute after all property initialisers.
     */
    internal var callback: FontsContractCompat.FontRequestCallback =
        object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface?) {
                this@MRadioButton.typeface = typeface
            }
        }

    /**
     *  Set translated text to the corresponding view
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            this.text = this.translatedText
        }
    }
}
