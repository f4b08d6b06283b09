package group.flowbird.mpp.model.epurse

/**
 * The kinds of e-purse operations the operation list can be filtered on; UNDEFINED means all.
 * The string is the backend's operation type.
 */
enum class EPurseOperationType(private val type: String) {
    UNDEFINED(""),
    PARKING("payment"),
    TOP_UP("topUp");

    override fun toString() = type
}
