package group.flowbird.mpp.viewModel.evPayments

import androidx.lifecycle.ViewModel
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegateImpl
import javax.inject.Inject

/**
 * The duration picker of an electric vehicle charging order.
 */
class EvCircularPaymentsViewModel @Inject constructor(
    repository: FlowbirdRepository,
    private val paymentMethodsRepository: PaymentMethodsRepository,
    interactor: ParkingInteractor,
) : ViewModel(), ParkingViewModelDelegate by ParkingViewModelDelegateImpl(interactor, repository)
