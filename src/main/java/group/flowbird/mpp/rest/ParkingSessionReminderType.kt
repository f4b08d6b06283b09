/*
 * Names the SMS and push reminder types; toString returns the type string, so PUSH prints as
 * "push".
 */
package group.flowbird.mpp.rest

enum class ParkingSessionReminderType(val type: String) {
    /**
     * SMS type
     */
    SMS("SMS"),

    /**
     * Push type
     */
    PUSH("push");

    override fun toString(): String {
        return type
    }
}
