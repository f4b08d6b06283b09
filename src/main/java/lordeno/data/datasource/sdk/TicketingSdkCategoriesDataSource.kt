/*
 * Requests an operator's categories and parses the answer's data string into CategoriesData, with
 * the same error callback used for parsing and connection failures.
 */
package lordeno.data.datasource.sdk

import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.CategoriesData
import utils.successStringInput

class TicketingSdkCategoriesDataSource(private val connection: TicketingConnection) {

    /**
     * A null operator id is passed through as is.
     */
    fun getCategories(operatorId: String?, success: (CategoriesData) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.getCategories(
            operatorId,
            successStringInput("Get categories", success, error) { it.dataAsStringFromResponse()?.let(::CategoriesData) },
            error
        )
    }
}
