package group.flowbird.mpp.rest

enum class ParkingSessionMode(val modeId: String) {
    /**
     * Active parking sessions
     */
    ACTIVE("active"),

    /**
     * Upcoming parking sessions
     */
    UPCOMING("upcoming"),

    UNDETERMINED("");

    /**
     * String interpolation yields the wire value, not the enum name.
     */
    override fun toString(): String {
        return modeId
    }
}
