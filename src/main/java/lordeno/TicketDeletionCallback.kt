/*
 * Converts a Boolean deletion outcome into either the deleted ticket's id or an error.
 */
package lordeno

import lordeno.response.ErrorMsg

internal class TicketDeletionCallback(
    private val callback: (String) -> Unit,
    private val ticketId: String,
    private val errorCallback: (ErrorMsg) -> Unit
) : (Boolean) -> Unit {

    private fun notifyDeletion(result: Boolean) {
        // A true result sends the stored ticketId to callback, and a false result sends an
        // UnknownError to errorCallback, so exactly one of them runs per call.
        if (result) {
            callback(ticketId)
        } else {
            errorCallback(ErrorMsg.UnknownError(
                "Failed to delete ticket"
            ))
        }
    }

    override operator fun invoke(p1: Boolean) {
        notifyDeletion(p1)
    }
}
