package group.flowbird.mpp.repository

import group.flowbird.mpp.model.fps.FinesOrderRequestData
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.pojo.searchFields.ParkFacility
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest

/**
 * The backend calls of the fine (FPS) payment screens.
 */
class FineRepository : BaseRepository() {

    /** Creates the order that pays the fine. */
    suspend fun fineOrderCreate(data: FinesOrderRequestData): HttpResult<FineOrderConfirmation?> =
        safeApiCall { Rest.fineOrderCreateJson(data) }

    /** The park facilities where fines can be paid in the app. */
    suspend fun getParkFacilityWithFPSPayment(): HttpResult<List<ParkFacility>?> =
        safeApiCall { Rest.getParkFacilityWithFPSPayment() }
}
