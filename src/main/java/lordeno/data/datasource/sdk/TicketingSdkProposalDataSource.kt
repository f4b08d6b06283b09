/*
 * Requests proposals for a basket from the connection, either all of them, narrowed by filter
 * products, or by category, and sends updated proposals back. Each answer's data string becomes
 * ProductsData, or a Product for an update.
 */
package lordeno.data.datasource.sdk

import lordeno.connection.TicketingConnection
import lordeno.response.ErrorMsg
import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.Basket
import lordeno.response.model.Product
import lordeno.response.model.ProductsData
import utils.getDataForProposalsFilter
import utils.successStringInput

class TicketingSdkProposalDataSource(private val connection: TicketingConnection) {

    private fun productsCallback(description: String, success: (ProductsData) -> Unit, error: (ErrorMsg) -> Unit) =
        successStringInput(description, success, error) { it.dataAsStringFromResponse()?.let(::ProductsData) }

    /**
     * With filter products, only the proposals of the first filter product's type and third party
     * are asked for.
     */
    fun getProposals(basket: Basket, filterProducts: List<Product>?, operatorId: String?, success: (ProductsData) -> Unit, error: (ErrorMsg) -> Unit) {
        val body = basketBody(basket)
        // A null list and an empty list are treated alike: no type or adapter is sent and the
        // given operator id is used.
        if (filterProducts.isNullOrEmpty()) {
            connection.getProposals(body, null, null, operatorId, productsCallback("Get proposals", success, error), error)
            // Return keeps the filtered request from also being sent.
            return
        }
        // On the filtered path the caller's operatorId is not sent; the third-party operator id
        // from the filter product goes in its place. If a needed value is absent, the error
        // callback gets an UnknownError naming it and nothing is requested.
        filterProducts.getDataForProposalsFilter(
            { type, adapterId, thirdPartyOperatorId ->
                connection.getProposals(body, type, adapterId, thirdPartyOperatorId, productsCallback("Get proposals", success, error), error)
            },
            { missing -> error(ErrorMsg.UnknownError("$missing is absent in filter product")) }
        )
    }

    fun getProposalsByCategory(basket: Basket, mainCategoryName: String, categoryName: String, operatorId: String?, success: (ProductsData) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.getProposalsByCategory(
            basketBody(basket),
            mainCategoryName,
            categoryName,
            operatorId,
            productsCallback("Get proposals by category", success, error),
            error
        )
    }

    fun updateProposal(proposal: Product, success: (Product) -> Unit, error: (ErrorMsg) -> Unit) {
        connection.updateProposal(
            """{"proposal":${proposal.jsonDataAsString}}""",
            successStringInput("Update proposal", success, error) { it.dataAsStringFromResponse()?.let(::Product) },
            error
        )
    }

    private fun basketBody(basket: Basket) = """{"basket":${basket.jsonDataAsString}}"""
}
