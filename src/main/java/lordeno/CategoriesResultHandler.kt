/*
 * Maps a categories TicketingResult onto either the success callback or the error callback, so
 * that callers receive categories data or an ErrorMsg.
 */
package lordeno

import lordeno.domain.FunctionalError
import lordeno.domain.Failure
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.response.ErrorMsg
import lordeno.response.error.GetCategoriesError
import lordeno.response.model.CategoriesData

class CategoriesResultHandler(
    private val successCallback: (CategoriesData) -> Unit,
    private val errorCallback: (ErrorMsg) -> Unit
)
{
    fun onCategoriesResult(ticketingResult: TicketingResult<CategoriesData, GetCategoriesError>)
    {
        when (ticketingResult)
        {
            is Success -> successCallback(ticketingResult.data)
            is FunctionalError -> ticketingResult.data?.let(successCallback) ?: errorCallback(ticketingResult.error.errorMsg)
            is Failure -> errorCallback(ErrorMsg.JsonParse("Failed to retrieve categories"))
        }
    }
}
