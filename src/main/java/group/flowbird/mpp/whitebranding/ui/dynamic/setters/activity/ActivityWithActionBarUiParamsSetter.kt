package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à un [AppCompatActivity] possédant une [ActionBar].
 */
abstract class ActivityWithActionBarUiParamsSetter : ActivityWithBackgroundUiParamsSetter() {

    /**
     * ActionBar only accepts a Drawable for its background, so the plain color is wrapped in a
     * ColorDrawable.
     */
    private fun setActionBarBackgroundColor(actionBar: ActionBar, color: Int) {
        actionBar.setBackgroundDrawable(ColorDrawable(color))
    }

    private fun setActionBarBackgroundDrawable(actionBar: ActionBar, drawable: Drawable) {
        actionBar.setBackgroundDrawable(drawable)
    }

    /**
     * Nothing happens when there is no action bar or the title is null.
     */
    private fun setActionBarTitleColor(actionBar: ActionBar?, color: Int) {
        actionBar?.title?.let {
            val spanString = SpannableString(actionBar.title)
            // The span covers the whole title, from 0 to its length. Running this again on an
            // already spanned title adds one more span over the same range.
            spanString.setSpan(ForegroundColorSpan(color), 0, spanString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            actionBar.title = spanString
        }
    }

    /**
     * Méthode permettant l'application de la couleur associée à la [StatusBar](couleur de fond de la [StatusBar] de l'appareil)
     * définie au niveau des paramètres de l'interface utilisateur.
     * @param activity [AppCompatActivity] sur lequel les modification vont être appliquées.
     * @param uiParams [UiParams] liste des paramètres de l'interface utilisateur à appliquer.
     */
    protected fun setColorForStatusBar(activity: AppCompatActivity, uiParams: UiParams) = setStatusBarColor(activity, uiParams.statusBarColor)

    /**
     * Méthode permettant l'affichage l'icône du logo dans la [ActionBar].
     * @param activity [AppCompatActivity] sur lequel les modification vont être appliquées.
     * @param isShowLogo [Boolean] Boléen indiquant si l'icône du logo dans la [ActionBar] doit être affichée ou non.
     */
    protected fun setDisplayLogoInActionBar(activity: AppCompatActivity, isShowLogo : Boolean){
        // Both flags take the same value, so the logo and the home area are always shown or hidden
        // together.
        activity.supportActionBar?.apply {
            setDisplayUseLogoEnabled(isShowLogo)
            setDisplayShowHomeEnabled(isShowLogo)
        }
    }

    /**
     * Méthode permettant l'application des paramètres propres à l'[ActionBar] présent au niveau d'un [AppCompatActivity].
     * @param activity [AppCompatActivity] sur lequel les modification vont être appliquées.
     * @param uiParams [UiParams] liste des paramètres de l'interface utilisateur à appliquer.
     */
    protected fun setUpActionBarParams(activity : AppCompatActivity, uiParams : UiParams){
        // supportActionBar is null when the activity has no action bar, and then nothing is
        // applied.
        activity.supportActionBar?.let {
            // The gradient takes precedence, and navigationBarTintColor is ignored while
            // navBarGradientEnabled is true.
            if(uiParams.navBarGradientEnabled){
                setActionBarBackgroundDrawable(it, UiParamsSetter.getLinearGradientDrawable(uiParams.navBarGradientFirstColor, uiParams.navBarGradientSecondColor))
            } else {
                setActionBarBackgroundColor(it, uiParams.navigationBarTintColor)
            }
            // The title is recolored whether the background is a gradient or a plain color.
            setActionBarTitleColor(it, uiParams.navigationBarTextColor)
        }
    }
}
