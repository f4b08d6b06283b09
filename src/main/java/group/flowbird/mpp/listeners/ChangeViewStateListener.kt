package group.flowbird.mpp.listeners

import android.view.View
import android.widget.CompoundButton

/**
 * Enables [view] while the compound button it listens to is checked, and disables it otherwise.
 */
class ChangeViewStateListener(private val view: View) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        view.isEnabled = isChecked
    }
}
