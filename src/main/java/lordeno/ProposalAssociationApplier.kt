/*
 * Finds the product matching an association's code and operator, copies the association's
 * parameter values onto it and passes it on, or reports ProposalNotFound.
 */
package lordeno

import lordeno.response.ErrorMsg
import lordeno.response.model.Product
import lordeno.response.model.ProductsData
import lordeno.response.model.ProposalPoiAssociation

class ProposalAssociationApplier(
    private val onError: (ErrorMsg) -> Unit,
    private val association: ProposalPoiAssociation,
    private val onProductFound: (Product) -> Unit
) {

    fun applyProposalAssociation(
        productsData: ProductsData,
        @Suppress("UNUSED_PARAMETER") mainCategoryName: String,
        @Suppress("UNUSED_PARAMETER") categoryName: String
    ) {
        // Only the first product matching both code and operatorId is used. setValue runs for
        // every pair before onProductFound is called.
        productsData.allProducts.firstOrNull {
            it.code == association.code && it.operatorId == association.operatorId
        }?.also { product ->
            association.parametersValues.forEach { (k, v) -> product.setValue(k, v) }
            onProductFound(product)
        } ?: onError(ErrorMsg.ProposalNotFound(""))
    }
}
