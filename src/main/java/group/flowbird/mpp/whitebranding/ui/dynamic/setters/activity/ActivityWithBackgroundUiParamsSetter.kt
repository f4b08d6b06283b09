package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à un [AppCompatActivity] possédant un arrière-plan.
 */
abstract class ActivityWithBackgroundUiParamsSetter : ActivityUiParamsBehaviour {

    /**
     * This is the base step that subclasses reach through super. It sets the status bar first,
     * then the container background, which is skipped when R.id.container is absent.
     */
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        setStatusBarColor(activity, uiParams.statusBarColor)
        activity.findViewById<View>(R.id.container)?.also { setBackgroundColorForView(it, uiParams.background100) }
    }

    /**
     * Méthode permettant l'application d'une couleur sur la [StatusBar].
     * @param activity [AppCompatActivity] sur lequel les modification vont être appliquées.
     * @param color couleur à appliquer.
     */
    fun setStatusBarColor(activity: AppCompatActivity, color: Int) {
        // Window.statusBarColor needs API 21 or later. The value is a packed ARGB color int.
        activity.window.statusBarColor = color
    }
}
