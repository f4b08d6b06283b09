/*
 * Feeds the email channel's settings into BaseReminderFragment. The checkbox states come from the
 * current customer's email flags, and the delay pickers start from the customer's stored email
 * delays, with fixed defaults when those are missing. On save, getNotificationsChanges reads the
 * checkboxes and pickers back and places them in the email slot of an AccountNotificationData.
 */
package group.flowbird.mpp.fragments.account

import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.ChannelReminderType
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.model.pojo.backup.ChannelNotificationData

class EmailReminderFragment(override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_preferences_notify_email) :
    BaseReminderFragment() {

    override fun getChannelReminderType() = ChannelReminderType.Email

    /**
     * Both delay getters return null for email; the pickers are seeded in initDateHolders instead.
     */
    override fun getReminderDelayHourly(): DateHolder? {
        return null
    }

    override fun getReminderDelayLongTerm(): DateHolder? {
        return null
    }

    override fun isConfirmationChecked(): Boolean? {
        return viewModel.currentCustomer?.isConfirmationEmail
    }

    override fun isRecurrentReminderChecked(): Boolean? {
        return viewModel.currentCustomer?.isReminderRecurrentEmail
    }

    override fun isReminderChecked(): Boolean? {
        return viewModel.currentCustomer?.isEmailReminder
    }

    /**
     * Tags screen tracking with the notification-type parameter set to the email label.
     */
    override fun getScreenTrackedParams(): List<Pair<Int, String>>? {
        return arrayListOf(
            Pair(
                R.string.analytics_tag_param_notification_type,
                getString(R.string.analytics_tag_param_email)
            )
        )
    }

    override fun initDateHolders() {
        // Each field falls back when the customer or its stored email value gives null: 15 minutes
        // hourly, 1 day 0 hours long-term, and a recurrence of 0 h 30 min. For example, with no
        // customer loaded, the recurrent picker shows 0 h 30.
        delayHourlyDateHolder.minute = viewModel.currentCustomer?.reminderDelayHourlyEmail?.minute?: 15
        delayLongTermDateHolder.day = viewModel.currentCustomer?.reminderDelayLongTermEmail?.day?: 1
        delayLongTermDateHolder.hour = viewModel.currentCustomer?.reminderDelayLongTermEmail?.hour?: 0
        recurrentHourlyDateHolder.hour = viewModel.currentCustomer?.reminderRecurrentHourlyEmail?.hour ?: 0
        recurrentHourlyDateHolder.minute = viewModel.currentCustomer?.reminderRecurrentHourlyEmail?.minute ?: 30
    }

    /**
     * Values come from the on-screen checkboxes and pickers, not from the customer's saved flags.
     */
    override fun getNotificationsChanges(customer: CustomerModel): AccountNotificationData {
        val emailData = ChannelNotificationData(
            isReminder = binding.cbReminderBeforeExpiry.checkBox.isChecked,
            hourlyMinutesDelay = delayHourlyDateHolder.minute,
            longTermDaysDelay = delayLongTermDateHolder.day,
            longTermHoursDelay = delayLongTermDateHolder.hour,
            isRecurrentReminder = binding.cbRecurrentReminder.checkBox.isChecked,
            recurrentHourlyHours = recurrentHourlyDateHolder.hour,
            recurrentHourlyMinutes = recurrentHourlyDateHolder.minute,
            isConfirmation = binding.cbSummaryOfParking.checkBox.isChecked,
        )
        // Only emailData is built here; the offer flags and user type category are copied
        // unchanged from customer, and the other two positions get null.
        return AccountNotificationData(
            customer.isAcceptOffersEmail,
            customer.isAcceptOffersPush,
            customer.defaultUserTypeCategory,
            null,
            emailData,
            null,
        )
    }
}
