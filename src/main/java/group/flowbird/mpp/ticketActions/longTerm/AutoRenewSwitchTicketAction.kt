/*
 * Binds a switch to an order's auto-renewal state: the switch is visible only for renewable orders
 * and shows the stored flag. A user toggle is undone at once and a confirmation popup opens. The
 * switch moves only when the server reply reaches onRenewalUpdate.
 */
package group.flowbird.mpp.ticketActions.longTerm

import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner

import group.flowbird.mpp.activities.AbstractActivity

class AutoRenewSwitchTicketAction(
    activity: AbstractActivity,
    orderAutoRenewUpdateData: OrderAutoRenewUpdateData,
    private val autoRenewalSwitch: SwitchCompat,
    lifecycleOwner: LifecycleOwner
) : AbstractAutoRenewTicketAction(activity, orderAutoRenewUpdateData, lifecycleOwner) {

    override fun initActionsViews() {
        autoRenewalSwitch.visibility = if (orderAutoRenewUpdateData.isRenewable) View.VISIBLE else View.GONE
        setSwitchChecked(orderAutoRenewUpdateData.autoRenewal)
    }

    override fun onRenewalUpdate(newAutoRenewalValue: Boolean) {
        setSwitchChecked(newAutoRenewalValue)
    }

    // The listener is detached so that setting the state programmatically does not trigger it
    private fun setSwitchChecked(newValue: Boolean) {
        autoRenewalSwitch.setOnCheckedChangeListener(null)
        autoRenewalSwitch.isChecked = newValue
        autoRenewalSwitch.setOnCheckedChangeListener { button, isChecked ->
            onSwitchCheckedChanged(this, button, isChecked)
        }
    }

    companion object {

        /**
         * Entry point for the switch listener, which forwards to the private handler.
         */
        fun onSwitchCheckedChanged(autoRenewSwitchTicketAction: AutoRenewSwitchTicketAction, button: CompoundButton, isChecked: Boolean) {
            handleSwitchChecked(autoRenewSwitchTicketAction, button, isChecked)
        }

        // Restores the current state; the change is only applied once the user confirms it
        private fun handleSwitchChecked(
            autoRenewSwitchTicketAction: AutoRenewSwitchTicketAction,
            button: CompoundButton,
            @Suppress("UNUSED_PARAMETER") isChecked: Boolean
        ) {
            // Resetting first keeps the switch matching the stored flag if the popup is cancelled.
            // For example, with the stored flag false, a tap turns the switch on and this line
            // turns it back off.
            autoRenewSwitchTicketAction.setSwitchChecked(autoRenewSwitchTicketAction.orderAutoRenewUpdateData.autoRenewal)
            // Passes the shared data object, so the popup works out the new value from its current
            // flag.
            autoRenewSwitchTicketAction.displayConfirmSwitchAutoRenewalDialog(autoRenewSwitchTicketAction.orderAutoRenewUpdateData)
        }

    }

}
