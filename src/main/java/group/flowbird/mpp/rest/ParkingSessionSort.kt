/*
 * Sort directions whose toString returns "asc" or "desc" instead of the enum name.
 */
package group.flowbird.mpp.rest

enum class ParkingSessionSort(val type: String) {
    /**
     * ascendant
     */
    ASCENDANT("asc"),

    /**
     * descendant
     */
    DESCENDANT("desc");

    override fun toString(): String {
        return type
    }
}
