/*
 * Styles the selection screen: the status bar, the container background and the action bar, all
 * from UiParams.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à un [SelectionActivity].
 */
class SelectionActivitySetter : ActivityWithActionBarUiParamsSetter() {

    @Suppress("Duplicates")
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        // The inherited base pass sets the status bar to statusBarColor and the container to
        // background100.
        super.setParams(activity, uiParams)
        // The action bar gets the gradient when navBarGradientEnabled is set, else
        // navigationBarTintColor, and its title, if any, takes navigationBarTextColor.
        setUpActionBarParams(activity, uiParams)
        activity.findViewById<View>(R.id.container)?.also { setBackgroundColorForView(it, uiParams.background100) }
    }
}
