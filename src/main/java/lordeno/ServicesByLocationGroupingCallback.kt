/*
 * Groups the received services by city via connection.groupServicesByCity and passes the resulting
 * city-to-products map to callback.
 */
package lordeno

import lordeno.response.model.Product
import lordeno.response.model.ServicesData

class ServicesByLocationGroupingCallback(
    private val callback: (Map<String, List<Product>>) -> Unit,
    private val connection: TicketingConnectionInvoke
)
{
    fun onServices(servicesData: ServicesData) { servicesData.services.let(connection::groupServicesByCity).let(callback) }
}
