/*
 * Confirmation screen for a fine payment that reuses BaseConfirmationFragment and changes only the
 * amount label, the finish action and the receipt download. Finishing posts a NotificationCenter
 * message carrying bottom-navigation data for the sessions tab with the history list. The download
 * starts only for a confirmed order and runs in the activity's lifecycle scope.
 */
package group.flowbird.mpp.fragments.confirmation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.fragments.BaseMySessionsFragment
import group.flowbird.mpp.fragments.FinePaymentFragment
import group.flowbird.mpp.fragments.tickets.history.HistoryListFragment
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils
import kotlinx.coroutines.launch

class FinesConfirmationFragment : BaseConfirmationFragment() {

    override val trackScreenNameResId: Int = R.string.firebase_analytics_screen_user_profile_parking_confirmation_screen

    /**
     * Both parameters are ignored, and the outcome depends only on the posted notification.
     */
    override fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?) {
        // Switch to the sessions tab showing the history list
        NotificationCenter.notify(
            5,
            NoTitleActivity.BottomNavData(
                R.id.sessions,
                BaseMySessionsFragment.createArguments(HistoryListFragment::class.java.canonicalName)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base screen's paid-amount label is replaced with the fine amount wording.
        binding.paidAmountLabel.text = getString(R.string.fps_proposal_fine_amount)
    }

    override val downloadLinkAction: ((AbstractActivity, View) -> Unit)? = { activity, _ ->
        if (orderConfirmationModel?.orderStatus == "confirmed") {
            with(ProgressBarJobUtils) {
                // lifecycleScope cancels the download when the activity is destroyed. The launched
                // Job goes to manageProgressbarVisibility, an extension made available by
                // with(ProgressBarJobUtils).
                activity.lifecycleScope.launch {
                    FinePaymentFragment.downloadPdfCall(
                        activity,
                        orderConfirmationModel!!.orderId,
                        activity.flowbirdRepository.accountRepository.currentCustomer
                    )
                }.manageProgressbarVisibility()
            }
        }
    }
}
