package group.flowbird.mpp.viewModel.parkingmap

import androidx.lifecycle.ViewModel
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegateImpl
import javax.inject.Inject

/**
 * The parking products offered at a place.
 */
class ProductListViewModel @Inject constructor(
    repository: FlowbirdRepository,
    interactor: ParkingInteractor,
) : ViewModel(), ParkingViewModelDelegate by ParkingViewModelDelegateImpl(interactor, repository)
