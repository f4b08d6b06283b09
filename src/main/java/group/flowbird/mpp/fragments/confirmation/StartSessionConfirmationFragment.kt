/*
 * Confirmation screen for a started parking session. Its finish step only notifies code 5 with
 * data that selects the sessions tab and names the active parking list as the one to open.
 */
package group.flowbird.mpp.fragments.confirmation

import android.view.View

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.fragments.ActiveParkingListFragment
import group.flowbird.mpp.fragments.BaseMySessionsFragment
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.utils.NotificationCenter

class StartSessionConfirmationFragment : BaseConfirmationFragment() {

    override val trackScreenNameResId: Int = R.string.firebase_analytics_screen_user_profile_parking_confirmation_screen

    override fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?) {
        NotificationCenter.apply {
            // Only listeners registered for the literal value 5 receive this bottom navigation
            // data.
            notify(
                5,
                NoTitleActivity.BottomNavData(
                    R.id.sessions,
                    BaseMySessionsFragment.createArguments(ActiveParkingListFragment::class.java.canonicalName)
                )
            )
        }
    }

    /**
     * This screen offers no download link action.
     */
    override val downloadLinkAction: ((activity: AbstractActivity, view: View) -> Unit)? = null
}
