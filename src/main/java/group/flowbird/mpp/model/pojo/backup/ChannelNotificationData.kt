/*
 * Holds one channel's reminder and confirmation settings. AccountNotificationData formats the Int
 * fields into duration strings.
 */
package group.flowbird.mpp.model.pojo.backup

data class ChannelNotificationData(
    var isReminder: Boolean,
    val hourlyMinutesDelay: Int,
    val longTermDaysDelay: Int,
    val longTermHoursDelay: Int,
    val isRecurrentReminder: Boolean,
    val recurrentHourlyHours: Int,
    val recurrentHourlyMinutes: Int,
    var isConfirmation: Boolean
)
