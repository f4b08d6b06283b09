/*
 * Stored user fields that AsyncStorage exposes as yBUser after a fetch.
 */
package group.flowbird.mpp.asyn_storage.model

data class YBUser(
    val token: String,
    val accountType: String,
    val username: String
)
