/*
 * Forwards the callback to PoiRepository.getPoiConfig on each execute, holding nothing but the
 * repository.
 */
package lordeno.domain.usecases.poi

import lordeno.domain.TicketingResult
import lordeno.domain.repository.PoiRepository
import lordeno.response.error.GetPoiConfigError
import lordeno.response.model.poi.PoiConfig

class GetPoiConfigUseCase(
    private val repository: PoiRepository,
) {
    fun execute(result: (TicketingResult<PoiConfig, GetPoiConfigError>) -> Unit) {
        repository.getPoiConfig(result)
    }
}
