/*
 * Confirmation screen for a vehicle plate update. Finishing announces the updated plate and then
 * selects the sessions tab, passing no arguments about which list to open.
 */
package group.flowbird.mpp.fragments.confirmation

import android.view.View

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.utils.NotificationCenter

class PlateUpdateConfirmationFragment : BaseConfirmationFragment() {

    override val trackScreenNameResId = R.string.firebase_analytics_screen_user_profile_update_confirmation_screen

    override val downloadLinkAction: ((activity: AbstractActivity, view: View) -> Unit)? = null

    override fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?) {
        NotificationCenter.notify(NotificationCenter.ON_VEHICLE_PLATE_UPDATED)
        NotificationCenter.notify(NotificationCenter.ON_SELECT_BOTTOM_NAV, NoTitleActivity.BottomNavData(R.id.sessions))
    }
}
