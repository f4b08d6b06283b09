/*
 * A switch that loads a branded typeface asynchronously and swaps its layout text for a translated
 * version. The one-argument constructor delegates to the two-argument one, so initialize runs
 * exactly once per instance. It injects the lateinit managers, requests the font unless the family
 * is systemDefault in any casing, and stores the translated text. onFinishInflate writes that
 * text, and edit mode skips all of this.
 */
package group.flowbird.mpp.translation.model

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.provider.FontsContractCompat
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import javax.inject.Inject

/**
 * This class is to support the Switch typeface and it's text translated.
 */
open class MSwitch : SwitchCompat {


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

    private fun initialize(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

        // Must precede the reads of dynamicUiParamsManager and fontManager below, which would
        // otherwise be uninitialised lateinit fields.
        ApplicationParkeon.rootComponent?.inject(this)

        if (!isInEditMode) {
            val uiParams = dynamicUiParamsManager.retrieveUiParams()
            var style: TypedArray? = null

            if (!uiParams.fontFamily.equals("systemDefault", ignoreCase = true)) {

                if (defStyleAttr != 0) {
                    style = context.obtainStyledAttributes(
                        defStyleAttr,
                        intArrayOf(android.R.attr.textStyle)
                    )
                }

                fontManager.getFont(
                    uiParams.fontFamily,
                    attrs,
                    callback = callback
                )

                style?.recycle()
            }

            if (attrs != null)
                // With no attributes the stored text stays empty, and onFinishInflate then shows
                // an empty label.
                translatedText = DynamicViewUtils.getTranslatedText(attrs,"text",text as String)
        }
    }

    /**
     * Already set when initialize uses it, since secondary constructor bodies run after property
     * initialisers; it only assigns the delivered typeface to the switch.
     */
    internal var callback: FontsContractCompat.FontRequestCallback =
        object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface?) {
                this@MSwitch.typeface = typeface
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            this.text = this.translatedText
        }
    }
}
