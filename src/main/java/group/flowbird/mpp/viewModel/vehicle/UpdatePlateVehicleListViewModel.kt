package group.flowbird.mpp.viewModel.vehicle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.order.OrderModifyCarPlate
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.repository.VehicleRepository
import group.flowbird.mpp.rest.HttpResult
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The vehicle list a new vehicle is picked from for a running order's plate change.
 */
class UpdatePlateVehicleListViewModel @Inject constructor(
    vehicleRepository: VehicleRepository,
    flowbirdRepository: FlowbirdRepository,
) : VehicleListViewModel(vehicleRepository, flowbirdRepository) {

    /** The outcome, with whether the change was forced. */
    val updatePlateResult = MutableLiveData<Pair<HttpResult<OrderConfirmationJson>, Boolean>>()

    fun updatePlate(order: OrderModifyCarPlate, orderId: String, force: Boolean) {
        viewModelScope.launch {
            updatePlateResult.value = vehicleRepository.updatePlate(order, orderId, force) to force
        }
    }
}
