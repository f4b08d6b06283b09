package group.flowbird.mpp.viewModel.evPayments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.ev.EvOrderDataRequest
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.arrive.Vehicle
import group.flowbird.mpp.model.pojo.map.pos.ChargingPoint
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegateImpl
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The duration picker of an electric vehicle charging order: the charge of the order's vehicle on
 * the picked outlet, for the chosen duration.
 */
class EvCircularPaymentsViewModel @Inject constructor(
    repository: FlowbirdRepository,
    paymentMethodsRepository: PaymentMethodsRepository,
    interactor: ParkingInteractor,
) : ViewModel(), ParkingViewModelDelegate by ParkingViewModelDelegateImpl(interactor, repository) {

    private val evOrderChannel = Channel<HttpResult<OrderConfirmationJson>>(Channel.BUFFERED)

    /** The created EV order, ready to be paid, or why it was refused; once each. */
    val evOrder: Flow<HttpResult<OrderConfirmationJson>> = evOrderChannel.receiveAsFlow()

    /** Creates the charging order of [order]'s vehicle at its place on [chargingPoint], for the order's duration. */
    fun createEvOrder(order: Order, chargingPoint: ChargingPoint) {
        val request = EvOrderDataRequest(
            "hourly",
            pos = order.area?.pndUrl,
            posLabel = order.area?.label,
            parkingTicketTransactionCount = "1",
            vehicle = order.car?.let { Vehicle(it.plate, it.countryPlate, it.label) },
            evChargingOutletId = chargingPoint.id,
            duration = order.duration,
        )
        viewModelScope.launch {
            evOrderChannel.send(BaseRepository.safeApiCall { Rest.evOrderCreate(order, false, request) })
        }.manageProgressbarVisibility()
    }
}
