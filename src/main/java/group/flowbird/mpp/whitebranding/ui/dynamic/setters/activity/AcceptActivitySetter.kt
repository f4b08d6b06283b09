/*
 * Styles the accept screen from UiParams in three passes: the inherited base pass colors the
 * status bar and container, then the action bar is styled, then the accept button if the layout
 * has one.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à un [AppCompatActivity].
 */
class AcceptActivitySetter : ActivityWithActionBarUiParamsSetter() {

    @Suppress("Duplicates")
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        super.setParams(activity, uiParams)
        setUpActionBarParams(activity, uiParams)

        // A missing button is skipped silently; otherwise its background comes from the main theme
        // and its text takes primaryButton100.
        activity.findViewById<Button>(R.id.acceptButton)?.let {
            it.applyMainThemeButtonBackground(uiParams)
            it.applyTextColor(uiParams.primaryButton100)
        }
    }
}
