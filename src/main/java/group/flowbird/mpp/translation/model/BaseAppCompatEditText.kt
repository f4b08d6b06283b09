/*
 * Gives each inheriting text field the injected branding parameters, a font chosen from them, a
 * translated hint, and keyboard handling on focus. Each constructor injects its dependencies,
 * reads uiParams and only then loads attributes, because font and hint handling depend on the
 * branding values. The hint is stored in hintText and written back in onFinishInflate. Fonts are
 * delivered through fontCallback, which applies the typeface by default.
 */
package group.flowbird.mpp.translation.model

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import com.google.android.material.textfield.TextInputEditText
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

abstract class BaseAppCompatEditText : TextInputEditText {

    protected val uiParams: UiParams

    @Inject
    lateinit var dynamicUiParamsManager: DynamicUiParamsManager
    @Inject
    lateinit var fontManager: FontManager

    private  var textStyle: Int = 0
    private  var hintText = ""
    private var fontCallback: FontRequestCallback = object : FontRequestCallback(){
        override fun onTypefaceRetrieved(typeface: Typeface) {
            setTypeface(typeface)
        }
    }
    /**
     * If rootComponent is null, the inject call is skipped and reading the lateinit
     * dynamicUiParamsManager throws.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        ApplicationParkeon.rootComponent?.inject(this)
        uiParams = dynamicUiParamsManager.retrieveUiParams()
        loadAttributes(attrs)
        setupFocusListener()
        maxLines = 1
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        ApplicationParkeon.rootComponent?.inject(this)
        uiParams = dynamicUiParamsManager.retrieveUiParams()
        loadAttributes(attrs, defStyle)
        setupFocusListener()
        maxLines = 1
    }

    private fun loadAttributes(attrs: AttributeSet?, defStyle: Int = 0) {
        // Falls back to Typeface.NORMAL (0) when the attribute is absent. The value is kept for
        // the later font requests in setInputType.
        textStyle = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", Typeface.NORMAL)?:0
        if (!isInEditMode) {
            if (!uiParams.fontFamily.equals("systemDefault", ignoreCase = true)) {
                var textAppearance: TypedArray? = null
                // The style is consulted only when a nonzero defStyle was passed, and the typed
                // array is recycled once getFont returns.
                if (defStyle != 0) {
                    textAppearance = context.obtainStyledAttributes(defStyle, intArrayOf(android.R.attr.textStyle))
                }
                fontManager.getFont(dynamicUiParamsManager.retrieveUiParams().fontFamily, attrs, textAppearance, null, fontCallback)
                textAppearance?.recycle()
            }
            // If no hint was set, hintText stays empty, so onFinishInflate sets the hint to an
            // empty string.
            if (hint != null) {
                hintText = DynamicViewUtils.getTranslatedText(attrs, "hint", hint.toString()).toString()
            }
        }
    }


    private fun setupFocusListener() {
        // Assigning another onFocusChangeListener elsewhere replaces this one, and the keyboard
        // then no longer shows or hides on focus.
        onFocusChangeListener = OnFocusChangeListener{ view, hasFocus ->  onFocusChanged(view,hasFocus)}
    }



    private fun onFocusChanged(view: View, hasFocus: Boolean){
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)

        } else {
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }


    /**
     * Runs only after XML inflation, so a field built in code keeps its untranslated hint.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!isInEditMode) {
            hint = hintText
        }
    }

    /**
     * Each input type change requests the font again with the stored textStyle. The result goes
     * through whichever callback is set at that moment.
     */
    override fun setInputType(type: Int) {
        super.setInputType(type)
        if (!isInEditMode) {
            if (!uiParams.fontFamily.equals("systemDefault", ignoreCase = true)) {
                fontManager.getFont(uiParams.fontFamily, textStyle, null, fontCallback)
            }
        }
    }

    var callback: FontRequestCallback
        get() = fontCallback
        set(value) {fontCallback = value}

    companion object {
         /**
          * The single empty state set matches every view state, so this drawable is shown
          * regardless of focus or press.
          */
         fun getThemedEditTextBackground(context: Context): StateListDrawable {
            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(intArrayOf(),
                    AppCompatResources.getDrawable(context, R.drawable.edit_text_background_invisible))
            return stateListDrawable
        }
    }
}
