package group.flowbird.mpp.viewModel.parkbee

import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.repository.parkbee.ParkbeeSessionRepository
import javax.inject.Inject

/**
 * Ends a Parkbee session: the exit order is confirmed and the chosen exit door opens.
 */
class ParkbeeStopSessionViewModel @Inject constructor(
    flowbirdRepository: FlowbirdRepository,
    private val parkbeeSessionRepository: ParkbeeSessionRepository,
) : BaseParkbeeSessionViewModel(flowbirdRepository) {

    fun stopSession() = confirmThroughSelectedDoor()
}
