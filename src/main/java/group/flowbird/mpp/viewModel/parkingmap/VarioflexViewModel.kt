package group.flowbird.mpp.viewModel.parkingmap

import androidx.lifecycle.ViewModel
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegateImpl
import javax.inject.Inject

/**
 * Varioflex garages, paid with the number of the ticket taken at the entrance.
 */
class VarioflexViewModel @Inject constructor(
    private val repository: FlowbirdRepository,
    interactor: ParkingInteractor,
) : ViewModel(), ParkingViewModelDelegate by ParkingViewModelDelegateImpl(interactor, repository) {

    /** Creates the order in progress for [ticketId]; without an order in progress nothing happens. */
    fun orderCreate(ticketId: String) {
        val order = repository.accountRepository.defaultParkingOrder as? Order ?: return
        initParkingBySpace(order, null, ticketId, false)
    }
}
