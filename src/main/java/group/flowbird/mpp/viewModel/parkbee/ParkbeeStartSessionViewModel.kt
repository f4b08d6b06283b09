package group.flowbird.mpp.viewModel.parkbee

import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.repository.parkbee.ParkbeeSessionRepository
import javax.inject.Inject

/**
 * Starts a Parkbee session: the entry order is confirmed and the chosen entry door opens.
 */
class ParkbeeStartSessionViewModel @Inject constructor(
    flowbirdRepository: FlowbirdRepository,
    private val parkbeeSessionRepository: ParkbeeSessionRepository,
) : BaseParkbeeSessionViewModel(flowbirdRepository) {

    fun startSession() = confirmThroughSelectedDoor()
}
