package group.flowbird.mpp.viewModel.parkingmap

import androidx.lifecycle.ViewModel
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegateImpl
import java.time.LocalDateTime
import javax.inject.Inject

/**
 * One parking product and its options.
 */
class ProductViewModel @Inject constructor(
    repository: FlowbirdRepository,
    interactor: ParkingInteractor,
) : ViewModel(), ParkingViewModelDelegate by ParkingViewModelDelegateImpl(interactor, repository) {

    /** Asks for the options of a start at [startTime], checking parking rights. */
    fun updateParkingOptions(startTime: LocalDateTime?) {
        updateParkingOptions(startTime, false)
    }
}
