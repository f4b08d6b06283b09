/*
 * Fetches the POI configuration from the API with nothing cached; empty or unparsable answers
 * become a Failure, other errors a FunctionalError holding GetPoiConfigError.
 */
package lordeno.data.repository

import lordeno.data.datasource.sdk.TicketingSdkPoiDataSource
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.repository.PoiRepository
import lordeno.domain.toTicketingResult
import lordeno.response.error.GetPoiConfigError
import lordeno.response.model.poi.PoiConfig

class RemoteOnlyPoiRepository(
    private val remote: TicketingSdkPoiDataSource,
) : PoiRepository {

    override fun getPoiConfig(result: (TicketingResult<PoiConfig, GetPoiConfigError>) -> Unit) {
        remote.getPoiConfig({ result(Success(it)) }) { result(it.toTicketingResult(::GetPoiConfigError)) }
    }
}
