/*
 * Matches the stored linked services against loaded ServicesData and reports the matching
 * products, or reports an error when nothing matches.
 */
package lordeno

import lordeno.response.ErrorMsg
import lordeno.response.model.LinkedService
import lordeno.response.model.Product
import lordeno.response.model.ServicesData

internal class LinkedServicesResolver(
    private val linkedServices: List<LinkedService>,
    private val callback: (List<Product>) -> Unit,
    private val errorCallback: (ErrorMsg) -> Unit
) : (ServicesData) -> Unit {

    private fun resolveLinkedServices(serviceData: ServicesData) {
        // Each linked service maps to the first entry whose code and operatorId both equal its
        // own. Unmatched services are dropped, so the result follows the order of linkedServices.
        val services = linkedServices
            .mapNotNull { linkedService ->
                serviceData.services.find {
                    it.code == linkedService.code && it.operatorId == linkedService.operatorId
                }
            }
        // An empty result, including one from an empty linkedServices list, goes to errorCallback,
        // while even a single match counts as success.
        if (services.isNotEmpty()) {
            callback(services)
        } else {
            errorCallback(ErrorMsg.UnknownError("Linked service was not found"))
        }
    }

    override operator fun invoke(p1: ServicesData) {
        resolveLinkedServices(p1)
    }
}
