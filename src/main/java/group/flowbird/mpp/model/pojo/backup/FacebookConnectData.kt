package group.flowbird.mpp.model.pojo.backup

/**
 * The customer's Facebook link as it was before a change, kept to restore it when the change
 * fails.
 */
data class FacebookConnectData(
    val facebookUserId: String?,
    val firstName: String?,
    val lastName: String?
)
