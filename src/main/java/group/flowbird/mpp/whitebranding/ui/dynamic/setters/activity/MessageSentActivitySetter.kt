/*
 * Styles the message-sent screen by painting the container with background100 and the status bar
 * with statusBarColor; the action bar is left as is.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

/**
 * Implémentation de [UiParamsSetter] permettant l'application du liste des paramètres de l'interface utilisateur([UiParams])
 * à un [MessageSentActivity].
 */
class MessageSentActivitySetter : ActivityWithActionBarUiParamsSetter() {

    /**
     * Has the same two effects as the inherited base pass, in reverse order; a missing container
     * leaves only the status bar change.
     */
    @Suppress("Duplicates")
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        activity.findViewById<View>(R.id.container)?.also { setBackgroundColorForView(it, uiParams.background100) }
        setStatusBarColor(activity, uiParams.statusBarColor)
    }
}
