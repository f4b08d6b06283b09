/*
 * Colors the account setup screen: the container background takes background100 and the setup
 * account link text takes textActionColor.
 */
package group.flowbird.mpp.whitebranding.ui.dynamic.setters.activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

class AccountSetupActivitySetter:ActivityWithActionBarUiParamsSetter() {
    /**
     * Does not call super, so the status bar and action bar keep their existing colors; each view
     * missing from the layout is skipped.
     */
    override fun setParams(activity: AppCompatActivity, uiParams: UiParams) {
        activity.findViewById<View>(R.id.container)?.also { setBackgroundColorForView(it, uiParams.background100) }
        activity.findViewById<TextView>(R.id.setupAccountLink)?.also { it.applyTextColor(uiParams.textActionColor) }
    }
}
