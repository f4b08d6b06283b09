/*
 * Inflates a toolbar header, installs it as the host activity's support action bar and styles it
 * from lazily resolved UiParams: a gradient or solid background, title and right-text colors, a
 * logo or an app-name title, and a tinted navigation icon. The action bar is wired only when the
 * context is an AbstractActivity and the view is not in edit mode, so back-button setup and font
 * styling depend on that path having run. Titles pass through applyFontToText, which spans them
 * with a font from the activity's FontManager and may upper-case them. Back-arrow and right-text
 * clicks go through companion functions that just invoke the caller's lambda.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable

class HeaderToolbar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    val toolbar: Toolbar
    private var fontManager: FontManager? = null

    /**
     * uiParams is resolved through this lazy on its first read, so the initializer runs only when
     * setupActionBar or a setter first needs a value.
     */
    private val uiParamsLazy = lazy(HeaderToolbarUiParamsInitializer.instance)

    private val uiParams by uiParamsLazy

    /**
     * Stays null unless setupActionBar ran; then setEnableBackButton skips the up-button flags and
     * only tints the icon and sets the listener.
     */
    private var actionBar: ActionBar? = null

    val rightTextToolbar: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.header_toolbar, this, true)

        toolbar = view.findViewById(R.id.toolbar)
        val imageToolbar: ImageView? = view.findViewById(R.id.imageToolbar)

        // The layout's image slot is always hidden; the nullable type tolerates a layout without
        // it.
        imageToolbar?.visibility = GONE

        rightTextToolbar = view.findViewById(R.id.rightTextToolbar)

        // Outside an AbstractActivity, or in the layout preview, the toolbar stays unstyled and
        // fontManager stays null, so later titles get no custom font.
        if (!isInEditMode && context is AbstractActivity) {
            val activity: AppCompatActivity = context
            setupActionBar(activity, context.fontManager)
        }
    }

    fun setDisableRightTextOK() {
        rightTextToolbar.visibility = GONE
    }

    fun setEnableBackButton(onBack: () -> Unit) {
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // The icon is tinted again here because enabling home-as-up can supply a navigation icon
        // that did not exist when setupActionBar tinted it.
        val navigationIcon = toolbar.navigationIcon
        toolbar.navigationIcon = navigationIcon?.applyTintColorOnDrawable(uiParams.primaryButton100)
        toolbar.setNavigationOnClickListener { setBackClickListener(it, onBack) }
    }

    fun setEnableRightTextOK(listener: () -> Unit) {
        rightTextToolbar.visibility = VISIBLE
        rightTextToolbar.setOnClickListener {
            setClickListenerOnView(it, listener)
        }
    }

    fun setTextTitleWithoutLogo(text: CharSequence) {
        setTitleText(text)
        toolbar.logo = null
    }

    private fun setupActionBar(activity: AppCompatActivity?, fontManager: FontManager?) {
        this.fontManager = fontManager

        activity?.setSupportActionBar(toolbar)
        actionBar = activity?.supportActionBar

        // With the gradient enabled, the background runs left to right from the first to the
        // second color with square corners; otherwise it is one flat color.
        if (uiParams.navBarGradientEnabled) {
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                    uiParams.navBarGradientFirstColor,
                    uiParams.navBarGradientSecondColor
                )
            )
            gradientDrawable.cornerRadius = 0f
            toolbar.background = gradientDrawable
        } else {
            toolbar.setBackgroundColor(uiParams.navigationBarTintColor)
        }
        // Both titles are blanked so the activity label never shows; a real title is set below
        // only when the logo is disabled.
        actionBar?.title = ""
        activity?.title = ""

        toolbar.setTitleTextColor(uiParams.primaryButton100)
        rightTextToolbar.setTextColor(uiParams.primaryButton100)

        // Either the logo icon or the app name is shown in the header, never both from this
        // method.
        if (uiParams.isNavBarLogoEnabled) {
            activity?.supportActionBar?.setIcon(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ico_actionbar
                )
            )
        } else {
            val title = applyFontToText(context.getText(R.string.general_app_name), uiParams)
            toolbar.title = title
        }

        val navigationIcon = toolbar.navigationIcon
        toolbar.navigationIcon = navigationIcon?.applyTintColorOnDrawable(
            uiParams.primaryButton100
        )
    }

    private fun setTitleText(text: CharSequence) {
        val title = applyFontToText(text, uiParams)
        // Text is applied only when hosted in an AbstractActivity; in any other context the call
        // leaves the title unchanged.
        if (context != null && context is AbstractActivity) {
            toolbar.title = title
        }
    }

    private fun applyFontToText(text: CharSequence, uiParams: UiParams): CharSequence {
        // Holds the text to return; the font callback replaces it, e.g. "Parking" becomes a
        // spanned "Parking", or "PARKING" when upper-casing is forced.
        var sBuilder: CharSequence = text

        // The "systemDefault" family, or a null fontManager, returns the text unchanged, and then
        // no upper-casing happens either.
        if (uiParams.fontFamily != "systemDefault") {
            fontManager?.getFont(
                fontFamily = uiParams.fontFamily,
                fontWeight = null,
                fontStyle = null,
                typefaceCallback = { typeface, _, _, _ ->
                    val result = SpannableString.valueOf(sBuilder.toString())
                    val openSanSpannable = CustomTypefaceSpan(typeface)
                    result.setSpan(
                        openSanSpannable, 0, result.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    sBuilder = result
                    if (uiParams.isNavBarTextForceUpperCase) {
                        // uppercase
                        val spannedUpperCase = sBuilder.toString()
                        // uppercase() is locale-independent, and the same span object is reapplied
                        // over the whole new string.
                        val resultUpperCase = SpannableString.valueOf(spannedUpperCase.uppercase())
                        resultUpperCase.setSpan(
                            openSanSpannable,
                            0,
                            resultUpperCase.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        sBuilder = resultUpperCase
                    }
                }
            )
        }
        // The spanned result is returned only if getFont ran the callback before returning;
        // otherwise the original text comes back.
        return sBuilder
    }

    companion object {
        /** The right text button's click, dispatched through com.batch.android.click.FragmentClickListener. */
        @JvmStatic
        fun handleFragmentClick(view: View, listener: () -> Unit) = setClickListenerOnView(view, listener)

        /** The back arrow's click, dispatched through com.batch.android.click.NavigationClickListener. */
        @JvmStatic
        fun handleNavigationClick(view: View, onBack: () -> Unit) = setBackClickListener(view, onBack)

        /**
         * The view argument is ignored; the click just runs the listener.
         */
        private fun setClickListenerOnView(view: View, listener: () -> Unit) {
            listener.invoke()
        }

        private fun setBackClickListener(view: View, onBack: () -> Unit) {
            onBack.invoke()
        }
    }
}
