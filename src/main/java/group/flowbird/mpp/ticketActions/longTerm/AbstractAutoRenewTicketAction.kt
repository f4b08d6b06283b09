/*
 * Shows a confirmation popup for switching an order's auto-renewal, and on confirm sends the
 * inverted flag to the server inside the lifecycle scope. A successful reply updates the shared
 * OrderAutoRenewUpdateData in place, calls the subclass hook onRenewalUpdate, broadcasts the
 * change and records a tracking event. An error reply shows an alert instead. Subclasses set up
 * their own views and call displayConfirmSwitchAutoRenewalDialog to start this flow.
 */
package group.flowbird.mpp.ticketActions.longTerm

import android.content.DialogInterface

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.InitUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.XhtmlUtils
import group.flowbird.mpp.views.Popup

import kotlinx.coroutines.launch

abstract class AbstractAutoRenewTicketAction(
    protected val activity: AbstractActivity,
    protected val orderAutoRenewUpdateData: OrderAutoRenewUpdateData,
    private val lifecycleOwner: LifecycleOwner
) {

    abstract fun initActionsViews()

    abstract fun onRenewalUpdate(newAutoRenewalValue: Boolean)

    private fun onConfirmSwitchClicked(
        isAutoRenewal: Boolean,
        orderAutoRenewUpdateData: OrderAutoRenewUpdateData,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        // The new value inverts the state captured when the popup was built, not the state at
        // click time.
        val newAutoRenew = !isAutoRenewal
        sendAutoRenewUpdate(newAutoRenew, orderAutoRenewUpdateData.orderId)
    }

    private fun sendAutoRenewUpdate(newAutoRenew: Boolean, orderId: String) {
        activity.displayProgressDialog()

        // The request body is an XHTML document built for the new flag and turned into a string
        // before the coroutine starts.
        val updateMessage = XhtmlUtils.documentToString(
            InitUtils.initEmptyOrderToModifyAutorenewal(activity, newAutoRenew).documentRef
        )

        lifecycleOwner.lifecycleScope.launch {
            val response = BaseRepository.safeApiCall {
                // Falls back to the full order id when getShortId returns null.
                Rest.updateAutoRenew(getShortId(orderId) ?: orderId, updateMessage)
            }

            if (response is HttpResult.Success) {
                // A success without data leaves the stored state and the views unchanged, but the
                // progress dialog is still hidden below.
                if (response.data != null) {
                    val newValue = response.data.autoRenewal
                    orderAutoRenewUpdateData.autoRenewal = newValue
                    onRenewalUpdate(newValue)
                    NotificationCenter.notify(NotificationCenter.ON_AUTO_RENEW_ACTION, orderAutoRenewUpdateData)
                    trackAutoRenewEvent(newValue)
                }
            } else if (response is HttpResult.Error) {
                activity.displayAlertDialog(response.parkeonApiError.messageId)
            }

            // Reached after success, error or empty data, closing the progress dialog opened at
            // the start of this method.
            activity.hideProgressDialog()

        }
    }

    private fun trackAutoRenewEvent(
        autoRenew: Boolean
    ) {
        val category = activity.getString(R.string.stats_category_conditioned_feature)
        val action = activity.getString(R.string.stats_action_select)
        val label = activity.getString(R.string.stats_label_enable_autorenewal)
        // Sends the value 1 when renewal was enabled and 0 when it was disabled.
        activity.trackEvent(category, action, label, if (autoRenew) 1L else 0L)
    }

    protected fun displayConfirmSwitchAutoRenewalDialog(orderAutoRenewUpdateData: OrderAutoRenewUpdateData) {
        val isAutoRenewal = orderAutoRenewUpdateData.autoRenewal
        val popup = Popup(activity, activity.uiParams)
        // Warns about disabling when renewal is currently on, and about enabling when it is off.
        if (isAutoRenewal)
            popup.setMessage(R.string.parking_auto_renewal_disable_alert_message)
        else
            popup.setMessage(R.string.parking_auto_renewal_enable_alert_message)

        popup.setPositiveButton(R.string.general_confirm) { dialogInterface: DialogInterface, i: Int ->
            onConfirmSwitchClicked(
                isAutoRenewal,
                orderAutoRenewUpdateData,
                dialogInterface,
                i
            )
        }
        popup.setNegativeButton(R.string.general_cancel)

        // Skips showing the popup while the activity is finishing.
        if (!activity.isFinishing) {
            popup.show()
        }
    }
}
