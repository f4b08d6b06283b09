/*
 * Confirmation for a stopped session. Its finishing hook posts the same ticket-stopped event and
 * code-5 sessions-history navigation as StopConfirmationFragment. It has no download link and adds
 * no view setup or event tracking of its own.
 */
package group.flowbird.mpp.fragments.confirmation

import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.fragments.BaseMySessionsFragment
import group.flowbird.mpp.fragments.tickets.history.HistoryListFragment
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.utils.NotificationCenter

class StopSessionConfirmationFragment : BaseConfirmationFragment() {

    override fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?) {
        NotificationCenter.notify(NotificationCenter.ON_TICKET_STOPPED)
        NotificationCenter.notify(
            5,
            NoTitleActivity.BottomNavData(
                R.id.sessions,
                BaseMySessionsFragment.createArguments(
                    HistoryListFragment::class.java.canonicalName
                )
            )
        )
    }

    override val downloadLinkAction: ((AbstractActivity, View) -> Unit)?
        get() = null

    /**
     * Resource id of the analytics screen name reported for this confirmation.
     */
    override val trackScreenNameResId: Int
        get() = R.string.firebase_analytics_screen_user_profile_stop_confirmation_screen
}
