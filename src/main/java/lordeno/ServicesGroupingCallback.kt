/*
 * Internal callback that groups the services list by city through the connection and delivers the
 * map to callback.
 */
package lordeno

import lordeno.response.model.Product
import lordeno.response.model.ServicesData

internal class ServicesGroupingCallback(
    private val callback: (Map<String, List<Product>>) -> Unit,
    private val connection: TicketingConnectionInvoke
)
{
    fun onServices(servicesData: ServicesData) { servicesData.services.let(connection::groupServicesByCity).let(callback) }
}
