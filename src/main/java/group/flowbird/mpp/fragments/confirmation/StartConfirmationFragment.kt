/*
 * Confirmation screen shown after a parking start. It has a bookmark button and an OK button, and
 * each records the same submit event with its own option value before acting. Click handling goes
 * through companion functions that receive the fragment as thisRef. Finishing announces a return
 * to the initial state.
 */
package group.flowbird.mpp.fragments.confirmation

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.utils.NotificationCenter

class StartConfirmationFragment : BaseConfirmationFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AuthenticatedActivity?)?.let { activity ->
            binding.run {
                addToBookmarkButton.setOnClickListener { clicked ->
                    onAddToBookmarkClick(this@StartConfirmationFragment, activity, clicked)
                }
                okButton.setOnClickListener { clicked ->
                    onOkClick(this@StartConfirmationFragment, clicked)
                }
            }
        }
    }

    override fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?) {
        NotificationCenter.notify(NotificationCenter.APPLY_INITIAL_STATE)
    }

    override val trackScreenNameResId = R.string.analytics_tag_park_start_confirmation

    override val downloadLinkAction: ((activity: AbstractActivity, view: View) -> Unit)? = null

    override fun getScreenTrackedParams(): List<Pair<Int, String>>? {
            (orderConfirmationModel as? OrderConfirmationJson)?.let {
                // A missing parking ticket compares null with the off-street class, so it counts
                // as on-street.
                val isOffStreet = it.parkingTicket?.clazz == PosClassType.OFF_STREET.cls
                return listOf(
                    Pair(R.string.analytics_tag_param_option_selected, if (isOffStreet) getString(R.string.analytics_tag_park_details_offstreet_pos) else getString(R.string.analytics_tag_park_details_onstreet_pos)),
                    Pair(R.string.analytics_tag_location_name, it.parkingTicket?.posLocation.toString())
                )
            }
            return null
        }

    private fun onTrackEvent(optionSelected: String) {
        val bundle = bundleOf(
            getString(R.string.analytics_tag_param_option_selected) to optionSelected
        )
        // Both buttons share this event name, and only the option-selected parameter tells them
        // apart.
        trackEvent(getString(R.string.analytics_tag_park_start_confirmation_submit), bundle)
    }

    companion object {

        @JvmStatic
        fun onAddToBookmarkClick(thisRef: StartConfirmationFragment, activity: AuthenticatedActivity, view: View) {
            val optionSelected = thisRef.getString(R.string.analytics_tag_park_start_confirmation_submit_favorites)
            thisRef.onTrackEvent(optionSelected)
            // Disabling clicks before creating the bookmark stops further taps from starting
            // another createBookmark.
            view.isClickable = false
            thisRef.createBookmark(activity)
        }

        @JvmStatic
        private fun onOkClick(thisRef: StartConfirmationFragment, view: View) {
            val optionSelected = thisRef.getString(R.string.ok)
            thisRef.onTrackEvent(optionSelected)
            thisRef.onBackFragmentPressed()
        }
    }
}
