/*
 * Paints only the container with background100; the status bar and action bar are not touched,
 * because setParams replaces the inherited pass without calling it.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

class MainActivitySetter : ActivityWithActionBarUiParamsSetter() {
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        activity.findViewById<View>(R.id.container)?.also { setBackgroundColorForView(it, uiParams.background100) }
    }
}
