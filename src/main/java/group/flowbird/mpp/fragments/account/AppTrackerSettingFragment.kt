/*
 * Shows a screen with three checkboxes and one button, under a header fragment whose toolbar is
 * installed only when the host is an AuthenticatedActivity. Whenever any checkbox changes, the
 * button is enabled. Pressing the button sends a back press to the host activity.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.AppTrackerSettingFragmentBinding
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AppTrackerSettingFragmentSetter

class AppTrackerSettingFragment constructor(override val trackScreenNameResId: Int? = null) :
    HeaderAbstractFragment(),
    CompoundButton.OnCheckedChangeListener {
    override val headerStringResId = R.string.my_account_preferences_app_tracker_settings_item_text
    /**
     * This cast only holds because initViewBinding inflates an AppTrackerSettingFragmentBinding.
     */
    private val settingsBinding get() = binding as AppTrackerSettingFragmentBinding


    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return AppTrackerSettingFragmentBinding.inflate(inflater, container, false)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AuthenticatedActivity)?.setDefaultToolbar(
            settingsBinding.toolbar.root
        )
        AppTrackerSettingFragmentSetter().setParams(binding, uiParams)

        // The fragment itself is the listener for all three checkboxes, so each of them reaches
        // onCheckedChanged.
        with(settingsBinding) {
            button.setOnClickListener { navigateBack(it) }
            checkBoxEssential.setOnCheckedChangeListener(this@AppTrackerSettingFragment)
            checkBoxTrackers.setOnCheckedChangeListener(this@AppTrackerSettingFragment)
            checkBoxAnalytical.setOnCheckedChangeListener(this@AppTrackerSettingFragment)
        }

    }


    /**
     * Does nothing when the fragment has no activity.
     */
    private fun navigateBack(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Toggling any checkbox either way enables the button, and nothing here disables it again.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        settingsBinding.button.isEnabled = true
    }


}
