/*
 * Declares the backend reads behind the parking screens: the options at a point of sale, and the
 * tariffs for a new or an extended order. Each one suspends and returns its answer wrapped in an
 * HttpResult.
 */
package group.flowbird.mpp.parking.data.repository

import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import group.flowbird.mpp.parking.data.repository.model.TariffGeneralInfo
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData

/**
 * What can be bought at a point of sale.
 */
interface ParkingRepository {

    /**
     * Plate, vehicle category, start time and space may be null; the no-parking-rights-check flag
     * must always be given.
     */
    suspend fun getParkingOptions(
        parkFacilityId: String,
        pndNumber: String,
        language: String,
        plate: String?,
        vehicleCategory: String?,
        startTime: String?,
        space: String?,
        noParkingRightsCheck: Boolean
    ): HttpResult<ParkingOptions>

    suspend fun getTariffs(
        facilityId: String,
        posId: String,
        userType: String,
        plate: String?,
        startTime: String?
    ): HttpResult<TariffGeneralInfo>

    /**
     * An extension takes the running order's data in place of a user type, plate and start time.
     */
    suspend fun getExtendedTariffs(
        parkFacilityId: String,
        posNumber: String,
        extendData: OrderExtendData
    ): HttpResult<TariffGeneralInfo>
}
