/*
 * A button that shows its layout text through the translation lookup, loads a branded typeface
 * asynchronously and turns side compound drawables into inline image spans. The init block injects
 * dependencies, requests the font and computes the translated text. onFinishInflate later writes
 * that text and only then moves the drawables into it. The font arrives through callback, which
 * assigns the view's typeface, and edit mode skips translation and styling.
 */
package group.flowbird.mpp.translation.model

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.provider.FontsContractCompat
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import javax.inject.Inject

/**
 * We use this button to moveDrawablesIntoText and make the text translated.
 */
class MButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatButton(context, attrs, defStyle) {
    private var translatedText: CharSequence = ""

    /**
     * Declared above the init block so it is already initialised when applyFontAndTranslation
     * hands it to the font manager, because Kotlin runs property initialisers and init blocks in
     * source order.
     */
    internal var callback: FontsContractCompat.FontRequestCallback = object : FontsContractCompat.FontRequestCallback() {
        override fun onTypefaceRetrieved(typeface: Typeface?) {
            this@MButton.typeface = typeface
        }
    }

    init {

        applyFontAndTranslation(attrs, defStyle)
    }

    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager

    @Inject
    lateinit var fontManager: FontManager

    private fun applyFontAndTranslation(attrs: AttributeSet?, defStyleAttr: Int) {

        // Fills the two lateinit fields, which are read right after, so this must come first.
        ApplicationParkeon.rootComponent?.inject(this)

        if (!isInEditMode) {
            var style: TypedArray? = null
            if (dynamicUiParamsManager.retrieveUiParams().fontFamily != "systemDefault") {
                // The text style is looked up only for a non-zero default style, and the array is
                // recycled once getFont has received it.
                if (defStyleAttr != 0) {
                    style = context.obtainStyledAttributes(
                        defStyleAttr,
                        intArrayOf(android.R.attr.textStyle)
                    )
                }

                fontManager.getFont(
                    dynamicUiParamsManager.retrieveUiParams().fontFamily,
                    attrs,
                    style,
                    callback = callback
                )

                style?.recycle()
            }

            // Passes the text the superclass already applied from the layout, with the attribute
            // name text, to the translation lookup; the result is shown only in onFinishInflate.
            translatedText = DynamicViewUtils.getTranslatedText(attrs, "text", text as String)

        }
    }

    /**
     * Places the left and right compound drawables inside the text as image spans.
     */
    private fun moveDrawablesIntoText() {
        val newText = SpannableString(this.text)

        var updateMade = false

        // The array is ordered left, top, right, bottom; only left and right move into the text,
        // and top and bottom are handed back unchanged.
        val drawables: Array<Drawable?> = compoundDrawables
        val left = drawables[0]
        if (left != null) {
            val span = ImageSpan(left)
            newText.setSpan(span, 0, 0, 0)
            drawables[0] = null
            updateMade = true
        }

        val right = drawables[2]
        if (right != null) {
            val span = ImageSpan(right)
            // Example: for the label Pay the left icon is placed at offset 0 and the right icon at
            // offset 3, the end of the text.
            newText.setSpan(span, this.text.length, this.text.length, 0)
            drawables[2] = null
            updateMade = true
        }

        if (updateMade) setCompoundDrawablesWithIntrinsicBounds(
            drawables[0],
            drawables[1],
            drawables[2],
            drawables[3]
        )

        var relativeUpdateMade = false

        // The relative set is ordered start, top, end, bottom and is handled the same way, so
        // start and end drawables also end up inside the text.
        val relativeDrawables: Array<Drawable?> = compoundDrawablesRelative
        val relativeLeft = relativeDrawables[0]
        if (relativeLeft != null) {
            val span = ImageSpan(relativeLeft)
            newText.setSpan(span, 0, 0, 0)
            relativeDrawables[0] = null
            relativeUpdateMade = true
        }

        val relativeRight = relativeDrawables[2]
        if (relativeRight != null) {
            val span = ImageSpan(relativeRight)
            newText.setSpan(span, this.text.length, this.text.length, 0)
            relativeDrawables[2] = null
            relativeUpdateMade = true
        }

        if (relativeUpdateMade) this.setCompoundDrawablesRelativeWithIntrinsicBounds(
            relativeDrawables[0],
            relativeDrawables[1],
            relativeDrawables[2],
            relativeDrawables[3]
        )

        if (updateMade || relativeUpdateMade) text = newText
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            // Must run before moveDrawablesIntoText, which builds its spans from this.text; in the
            // reverse order the spans would sit on the untranslated label and then be overwritten.
            this.text = translatedText
            moveDrawablesIntoText()
        }
    }
}
