package group.flowbird.mpp.viewModel.parkingmap

import androidx.lifecycle.ViewModel
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegateImpl
import javax.inject.Inject

/**
 * Parking paid by space number.
 */
class ParkingPayBySpaceViewModel @Inject constructor(
    private val repository: FlowbirdRepository,
    interactor: ParkingInteractor,
) : ViewModel(), ParkingViewModelDelegate by ParkingViewModelDelegateImpl(interactor, repository) {

    /** Starts the order in progress for [space], now; without an order in progress nothing happens. */
    fun initParkingBySpace(space: String) {
        val order = repository.accountRepository.defaultParkingOrder as? Order ?: return
        initParkingBySpace(order, null, space, false)
    }
}
