package group.flowbird.mpp.fragments

import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.toLocalVehicle
import group.flowbird.mpp.rest.Rest
import java.io.IOException

// Without a local vehicle, the customer's vehicles are fetched, stored and a favorite is set before retrying.
suspend fun ParkingMapFragment.vehicleSyncSuspend(): IdentifiedVehicle? {
    // An existing favorite or default vehicle returns at once, so no request is made.
    getFavoriteOrDefaultVehicle()?.let { return it }
    flowbirdRepository.accountRepository.currentCustomer?.login?.let {
        // Without network nothing is fetched, as for a failed response.
        try { Rest.getVehicles(it, 1) } catch (e: IOException) { null }?.run {
            // A failed response or null body stores nothing, so the final lookup may still return
            // null.
            if (isSuccessful) {
                body()?.run {
                    flowbirdDBRepository.vehicleDao.insertAll(map { it.toLocalVehicle() })
                }
            }
        }
    }
    flowbirdDBRepository.vehicleDao.initFavorite()
    return getFavoriteOrDefaultVehicle()
}
