package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à la classe [NewPasswordActivity].
 */
class NewPasswordActivitySetter : ActivityWithTabLayoutUiParamsSetter() {

    /**
     * The status bar and action bar are not set here, and setUpTabLayout is not called. With the
     * gradient disabled, the tab layout background is left as it is.
     */
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        // Application du dégradé sur le fond du tabLayout si activé
        if (uiParams.navBarGradientEnabled) {
            // The view is looked up as a plain View, and its whole background is replaced by the
            // gradient.
            activity.findViewById<View>(R.id.tabLayout)?.also { tabLayout ->
                tabLayout.background = UiParamsSetter.getLinearGradientDrawable(uiParams.navBarGradientFirstColor, uiParams.navBarGradientSecondColor)
            }
        }

        activity.findViewById<View>(R.id.container)?.also { setBackgroundColorForView(it, uiParams.background100) }
    }
}
