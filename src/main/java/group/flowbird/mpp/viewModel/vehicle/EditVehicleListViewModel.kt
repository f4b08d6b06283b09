/*
 * Lets the list screen delete, reorder, look up and save vehicles for the signed-in customer,
 * using the login and repository it inherits from VehicleListViewModel. Each call runs in
 * viewModelScope. Deletion and reordering publish the repository's HttpResult as it comes, errors
 * included, so observers handle success and failure themselves.
 */
package group.flowbird.mpp.viewModel.vehicle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.model.pojo.vehicle.toIdentifiedVehicle
import group.flowbird.mpp.repository.VehicleRepository
import group.flowbird.mpp.rest.HttpResult
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The vehicle list in edit mode: removing, reordering and changing vehicles.
 */
class EditVehicleListViewModel @Inject constructor(
    vehicleRepository: VehicleRepository,
    flowbirdRepository: FlowbirdRepository,
) : VehicleListViewModel(vehicleRepository, flowbirdRepository) {

    val deleteResult = MutableLiveData<HttpResult<Unit>>()
    val reorderedResult = MutableLiveData<HttpResult<Unit>>()
    val findVehicleWithId = MutableLiveData<IdentifiedVehicle?>()

    /** Nothing is sent for an empty selection. */
    fun deleteVehicles(vehicleIds: Set<Int>) {
        // Without a signed-in customer nothing is sent, and deleteResult keeps its last value.
        val login = login ?: return
        if (vehicleIds.isEmpty()) return
        viewModelScope.launch {
            deleteResult.value = vehicleRepository.deleteVehicles(login, vehicleIds.toSet())
        }
    }

    fun reorderVehicles(orderedIds: List<Int>) {
        val login = login ?: return
        viewModelScope.launch {
            // The ids are sent in the order given, with no check for an empty list.
            reorderedResult.value = vehicleRepository.reorderVehicles(login, orderedIds)
        }
    }

    fun getVehicleById(vehicleId: Int) {
        viewModelScope.launch {
            // Needs no login: the repository looks the vehicle up by id alone.
            findVehicleWithId.value = vehicleRepository.getVehicleById(vehicleId)
        }
    }

    fun updateVehicle(vehicle: LocalVehicle) {
        val login = login ?: return
        viewModelScope.launch {
            // The result of this update is not published, so no observer hears whether it
            // succeeded.
            vehicleRepository.updateVehicle(login, vehicle.toIdentifiedVehicle())
        }
    }
}
