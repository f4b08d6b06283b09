/*
 * Implements the parking reads by running each Rest call through BaseRepository.safeApiCall and
 * turning the body into an app model with an injected mapper. All three methods go through
 * mapResult, so they treat failures alike. Parking options use ParkingOptionsMapper, and both
 * tariff calls use TariffGeneralInfoMapper.
 */
package group.flowbird.mpp.parking.data.repository

import group.flowbird.mpp.parking.data.repository.mapper.ParkingOptionsMapper
import group.flowbird.mpp.parking.data.repository.mapper.TariffGeneralInfoMapper
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.parking.data.repository.model.TariffGeneralInfo
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import javax.inject.Inject

/**
 * Asks the backend and maps its answers; a success without a body is an error.
 */
class ParkingRepositoryImpl @Inject constructor(
    private val parkingOptionsMapper: ParkingOptionsMapper,
    private val tariffGeneralInfoMapper: TariffGeneralInfoMapper
) : BaseRepository(), ParkingRepository {

    override suspend fun getParkingOptions(
        parkFacilityId: String,
        pndNumber: String,
        language: String,
        plate: String?,
        vehicleCategory: String?,
        startTime: String?,
        space: String?,
        noParkingRightsCheck: Boolean
    ): HttpResult<ParkingOptions> = mapResult(safeApiCall {
        // Arguments are forwarded in the interface's order, and the nullable ones reach Rest
        // unchanged.
        Rest.getParkingOptions(parkFacilityId, pndNumber, language, plate, vehicleCategory, startTime, space, noParkingRightsCheck)
    }, parkingOptionsMapper::map)

    override suspend fun getTariffs(
        facilityId: String,
        posId: String,
        userType: String,
        plate: String?,
        startTime: String?
    ): HttpResult<TariffGeneralInfo> =
        mapResult(safeApiCall { Rest.getTariffs(facilityId, posId, userType, plate, startTime) }, tariffGeneralInfoMapper::map)

    override suspend fun getExtendedTariffs(
        parkFacilityId: String,
        posNumber: String,
        extendData: OrderExtendData
    ): HttpResult<TariffGeneralInfo> =
        mapResult(safeApiCall { Rest.getExtendedTariffs(parkFacilityId, posNumber, extendData) }, tariffGeneralInfoMapper::map)

    /**
     * The status code and headers are kept in every branch. For example, a Success with code 200
     * and a null body gives an Error with a new ParkeonApiError, code 200 and the same headers. A
     * Success with a body gives a Success of map(body), and an Error is returned as it came. map
     * runs only on a non-null body.
     */
    private fun <R : Any, T> mapResult(result: HttpResult<R?>, map: (R) -> T): HttpResult<T> = when (result) {
        is HttpResult.Error -> result
        is HttpResult.Success -> result.data?.let { HttpResult.Success(map(it), result.code, result.headers) }
            ?: HttpResult.Error(group.flowbird.mpp.utils.errorManagement.ParkeonApiError(), result.code, result.headers)
    }
}
