/*
 * Gson target for the stored globalReducer JSON; only currentUser is read.
 */
package group.flowbird.mpp.asyn_storage.model

internal data class GlobalReducer(
    val currentUser: YBUser?
)
