/*
 * Two reminder kinds, one-time and recurrent, with no attached data.
 */
package group.flowbird.mpp.enumeration

enum class ReminderType {
    OneTime,
    Recurrent
}
