/*
 * Routes an update-proposal TicketingResult to the success callback with the Product, or to the
 * error callback with an ErrorMsg.
 */
package lordeno

import lordeno.domain.FunctionalError
import lordeno.domain.Failure
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.response.ErrorMsg
import lordeno.response.error.UpdateProposalError
import lordeno.response.model.Product

class ProductResultHandler(
    private val successCallback: (Product) -> Unit,
    private val errorCallback: (ErrorMsg) -> Unit
)
{
    fun onProductResult(ticketingResult: TicketingResult<Product, UpdateProposalError>)
    {
        when (ticketingResult)
        {
            is Success -> successCallback(ticketingResult.data)
            is FunctionalError -> errorCallback(ticketingResult.error.errorMsg)
            is Failure -> errorCallback(ErrorMsg.JsonParse("Failed to update proposal"))
        }
    }
}
