/*
 * The channels a reminder can be sent through: push, email or SMS.
 */
package group.flowbird.mpp.enumeration

enum class ChannelReminderType {
    Push,
    Email,
    SMS,
}
