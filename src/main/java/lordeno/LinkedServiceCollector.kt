/*
 * A Boolean result handler bound to one LinkedService: a false result appends that service to the
 * shared list, and a true result leaves the list untouched.
 */
package lordeno

import lordeno.response.model.LinkedService

internal class LinkedServiceCollector(
    private val list: MutableList<LinkedService>,
    private val service: LinkedService
) : (Boolean) -> Unit {

    private fun collectUnsuccessful(isSuccess: Boolean) {
        if (!isSuccess) {
            list.add(service)
        }
    }

    override operator fun invoke(p1: Boolean) {
        collectUnsuccessful(p1)
    }
}
