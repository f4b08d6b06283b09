/*
 * Styles the authenticated screen: the content frame background, then the action bar background
 * and title, then the status bar.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à un [AppCompatActivity].
 */
class AuthenticatedActivitySetter : ActivityWithActionBarUiParamsSetter() {
    /**
     * Overrides the base pass without calling it, so the container view is not painted here; the
     * content_frame view gets background100 instead, when present.
     */
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        activity.findViewById<View>(R.id.content_frame)
            ?.also { setBackgroundColorForView(it, uiParams.background100) }
        setUpActionBarParams(activity, uiParams)
        setColorForStatusBar(activity, uiParams)
    }
}
