package group.flowbird.mpp.viewModel.parkingmap

import androidx.lifecycle.ViewModel
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.parking.data.repository.model.UserType
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegateImpl
import javax.inject.Inject

/**
 * The user types a parking place offers (resident, visitor...), one of which the order uses.
 */
class StatusListViewModel @Inject constructor(
    private val repository: FlowbirdRepository,
    interactor: ParkingInteractor,
) : ViewModel(), ParkingViewModelDelegate by ParkingViewModelDelegateImpl(interactor, repository) {

    /**
     * Takes [userType] itself for the order in progress (several types may share a category) and
     * goes on with its options.
     */
    fun selectUserType(userType: UserType, noParkingRightsCheck: Boolean) {
        (repository.accountRepository.defaultParkingOrder as? Order)?.updateStatus(userType.id, userType.label)
        handleParkingOptions(false, noParkingRightsCheck, null)
    }
}
