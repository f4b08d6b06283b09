package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à un [VerifyNewPhoneActivity].
 */
class VerifyNewPhoneActivitySetter : ActivityWithActionBarUiParamsSetter() {

    @Suppress("Duplicates")
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        // Only the status bar is themed, so the container and action bar keep their layout colors.
        setColorForStatusBar(activity, uiParams)
    }
}
