/*
 * An error handler bound to one LinkedService: any ErrorMsg, whatever its content, appends that
 * service to the shared mutable list.
 */
package lordeno

import lordeno.response.ErrorMsg
import lordeno.response.model.LinkedService

internal class LinkedServiceAppender(
    private val list: MutableList<LinkedService>,
    private val service: LinkedService
) : (ErrorMsg) -> Unit {

    private fun collectFailedService(error: ErrorMsg) {
        // Each call appends again, so repeated errors add the same service more than once.
        list.add(service)
    }

    override operator fun invoke(p1: ErrorMsg) {
        collectFailedService(p1)
    }
}
