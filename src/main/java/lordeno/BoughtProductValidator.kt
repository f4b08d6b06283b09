/*
 * Turns a product-validation response into a fetched bought product. The response goes to
 * errorIfEmptyDataOrNext together with an empty-response message, a continuation and
 * errorCallback. The continuation asks the connection for the bought product using the ids given
 * at construction, and sends the result to boughtProductCallback.
 */
package lordeno

import lordeno.response.ErrorMsg
import lordeno.response.model.datablock.BoughtProduct
import utils.doLambdaError
import utils.errorIfEmptyDataOrNext

class BoughtProductValidator(
    private val errorCallback: (ErrorMsg) -> Unit,
    private val connection: TicketingConnectionInvoke,
    private val dataBlockId: String,
    private val dataBlockOperatorId: String?,
    private val customerId: String?,
    private val boughtProductCallback: (BoughtProduct) -> Unit
)
{
    fun onValidatedResponse(validateProductResult: String)
    {
        errorIfEmptyDataOrNext(validateProductResult,
            "Validate bought product response is empty",
            { _ ->
                connection.getBoughtProduct(dataBlockId, dataBlockOperatorId, customerId, { boughtProduct ->
                    boughtProductCallback(boughtProduct)
                }) { errorMsg -> errorMsg doLambdaError errorCallback }
            },
            errorCallback
        )
    }
}
