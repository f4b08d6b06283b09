/*
 * Sets up the push-notification reminder screen by answering the base reminder fragment's hooks
 * with the current customer's push settings. initDateHolders seeds the three date holders and the
 * base class drives the controls. getNotificationsChanges then reads the checkboxes and holders
 * back into an AccountNotificationData in which only the push channel is filled.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.enumeration.ChannelReminderType
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.model.pojo.backup.ChannelNotificationData
import kotlin.Pair

class PushReminderFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_preferences_notify_push
) : BaseReminderFragment() {
    override fun getChannelReminderType() = ChannelReminderType.Push

    override fun getReminderDelayHourly() = viewModel.currentCustomer?.reminderDelayHourlyPush

    override fun getReminderDelayLongTerm() = viewModel.currentCustomer?.reminderDelayLongTermPush

    override fun isRecurrentReminderChecked() = viewModel.currentCustomer?.isReminderRecurrentPush

    override fun isReminderChecked() = viewModel.currentCustomer?.isReminderPush

    /**
     * Push has no confirmation setting, so this returns a fixed false instead of a customer value.
     */
    override fun isConfirmationChecked(): Boolean = false

    override fun getScreenTrackedParams(): List<Pair<Int, String>>? {
        return arrayListOf(Pair(R.string.analytics_tag_param_notification_type, getString(R.string.analytics_tag_param_push)))
    }

    /**
     * When there is no customer or no saved push value, the defaults are a 15 minute hourly delay,
     * a long-term delay of 1 day 0 hours, and a recurrence every 0 h 30 min.
     */
    override fun initDateHolders() {
        delayHourlyDateHolder.minute = viewModel.currentCustomer?.reminderDelayHourlyPush?.minute ?: 15
        delayLongTermDateHolder.day = viewModel.currentCustomer?.reminderDelayLongTermPush?.day ?: 1
        delayLongTermDateHolder.hour = viewModel.currentCustomer?.reminderDelayLongTermPush?.hour ?: 0
        recurrentHourlyDateHolder.hour = viewModel.currentCustomer?.reminderRecurrentHourlyPush?.hour ?: 0
        recurrentHourlyDateHolder.minute = viewModel.currentCustomer?.reminderRecurrentHourlyPush?.minute ?: 30
    }

    /**
     * The offer flags and user category are copied unchanged from the customer. The push channel
     * data goes in the first of the three channel positions and the other two stay null. Its last
     * flag, which the SMS screen takes from the parking summary checkbox, is fixed to false.
     */
    override fun getNotificationsChanges(customer: CustomerModel): AccountNotificationData {
        return AccountNotificationData(
            customer.isAcceptOffersEmail,
            customer.isAcceptOffersPush,
            customer.defaultUserTypeCategory,
            ChannelNotificationData(
                binding.cbReminderBeforeExpiry.checkBox.isChecked,
                delayHourlyDateHolder.minute,
                delayLongTermDateHolder.day,
                delayLongTermDateHolder.hour,
                binding.cbRecurrentReminder.checkBox.isChecked,
                recurrentHourlyDateHolder.hour,
                recurrentHourlyDateHolder.minute,
                false
            ),
            null,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is shown only when the screen is opened with a callback. It becomes the
        // default toolbar only if the host activity is an AuthenticatedActivity.
        if (isWithCallback) {
            binding.toolbar.root.visibility = View.VISIBLE
            (activity as? AuthenticatedActivity)?.setDefaultToolbar(binding.toolbar.root)
        }
    }


}
