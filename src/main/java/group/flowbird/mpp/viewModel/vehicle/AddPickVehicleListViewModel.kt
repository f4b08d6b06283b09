package group.flowbird.mpp.viewModel.vehicle

import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.repository.VehicleRepository
import javax.inject.Inject

/**
 * The vehicle list a vehicle is picked from, for instance for a new parking session.
 */
class AddPickVehicleListViewModel @Inject constructor(
    vehicleRepository: VehicleRepository,
    flowbirdRepository: FlowbirdRepository,
) : VehicleListViewModel(vehicleRepository, flowbirdRepository)
