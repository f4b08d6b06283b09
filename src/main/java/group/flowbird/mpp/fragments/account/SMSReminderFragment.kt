/*
 * Sets up the SMS reminder screen on the shared reminder base fragment, using the current
 * customer's SMS settings and SMS acknowledgement flag. It returns no hourly or long-term delay
 * holder, but it still seeds its date holders from the saved SMS delays. getNotificationsChanges
 * writes the result into the third channel position. Once the view exists, the reminder controls
 * are hidden from members and employees who may not edit SMS notifications.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.View
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.ChannelReminderType
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.model.pojo.backup.ChannelNotificationData
import kotlin.Pair

class SMSReminderFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_preferences_notify_sms
) : BaseReminderFragment() {
    override fun getChannelReminderType() = ChannelReminderType.SMS

    override fun getReminderDelayHourly(): DateHolder? = null

    override fun getReminderDelayLongTerm(): DateHolder? = null

    override fun isRecurrentReminderChecked() = viewModel.currentCustomer?.isReminderRecurrentSMS

    override fun isReminderChecked() = viewModel.currentCustomer?.isSMSReminder

    override fun getScreenTrackedParams(): List<Pair<Int, String>>? {
        return arrayListOf(Pair(R.string.analytics_tag_param_notification_type, getString(R.string.analytics_tag_param_email)))
    }

    /**
     * These are the same defaults as on the push screen when no SMS value is saved: 15 minutes,
     * then 1 day 0 hours, then a recurrence every 0 h 30 min.
     */
    override fun initDateHolders() {
        delayHourlyDateHolder.minute = viewModel.currentCustomer?.reminderDelayHourlySMS?.minute ?: 15
        delayLongTermDateHolder.day = viewModel.currentCustomer?.reminderDelayLongTermSMS?.day ?: 1
        delayLongTermDateHolder.hour = viewModel.currentCustomer?.reminderDelayLongTermSMS?.hour ?: 0
        recurrentHourlyDateHolder.hour = viewModel.currentCustomer?.reminderRecurrentHourlySMS?.hour ?: 0
        recurrentHourlyDateHolder.minute = viewModel.currentCustomer?.reminderRecurrentHourlySMS?.minute ?: 30
    }

    override fun isConfirmationChecked(): Boolean? {
        return viewModel.currentCustomer?.isAcknowledgeSMS
    }

    /**
     * Only the third channel slot is filled here. The parking summary checkbox supplies the last
     * flag, which the push screen fixes to false.
     */
    override fun getNotificationsChanges(customer: CustomerModel): AccountNotificationData {
        return AccountNotificationData(
            customer.isAcceptOffersEmail,
            customer.isAcceptOffersPush,
            customer.defaultUserTypeCategory,
            null,
            null,
            ChannelNotificationData(
                binding.cbReminderBeforeExpiry.checkBox.isChecked,
                delayHourlyDateHolder.minute,
                delayLongTermDateHolder.day,
                delayLongTermDateHolder.hour,
                binding.cbRecurrentReminder.checkBox.isChecked,
                recurrentHourlyDateHolder.hour,
                recurrentHourlyDateHolder.minute,
                binding.cbSummaryOfParking.checkBox.isChecked
            )
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no current customer, both views keep the visibility set in the layout.
        val customer = flowbirdRepository.accountRepository.currentCustomer
        if(customer != null){
            // Members and employees may edit only when canEditSMSNotifications is exactly true, so
            // null counts as not allowed. Every other category may always edit.
            val canEditAcknowledges = when(customer.category) {
                CustomerCategory.MEMBER, CustomerCategory.EMPLOYEE -> (customer.person.canEditSMSNotifications == true)
                else -> true
            }
            // The reminder controls and the no-access message are always shown as opposites.
            binding.reminderContainer.visibility = if(canEditAcknowledges) View.VISIBLE else View.GONE
            binding.tvNoAccessGranted.visibility = if(canEditAcknowledges) View.GONE else View.VISIBLE
        }
    }
}
