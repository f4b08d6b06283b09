package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à la classe [WhooshRegistrationActivity].
 */
class WhooshRegistrationActivitySetter : ActivityWithTabLayoutUiParamsSetter() {
    /**
     * These are the same steps as the base setParams. The action bar and the tab layout are not
     * themed here.
     */
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        setStatusBarColor(activity, uiParams.statusBarColor)
        activity.findViewById<View>(R.id.container)?.also { setBackgroundColorForView(it, uiParams.background100) }
    }
}
