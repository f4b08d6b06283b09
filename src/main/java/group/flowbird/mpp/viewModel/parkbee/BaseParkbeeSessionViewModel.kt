package group.flowbird.mpp.viewModel.parkbee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.Doors
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.DataState
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.launch

/**
 * A Parkbee garage session step: the order waiting for confirmation, the door picked to pass
 * through, and the confirmation that opens it.
 */
abstract class BaseParkbeeSessionViewModel(
    protected val flowbirdRepository: FlowbirdRepository,
) : ViewModel() {

    /** The order this step confirms, as stored when the step opened. */
    val initialOrder: LiveData<OrderConfirmationJson> =
        MutableLiveData<OrderConfirmationJson>().apply {
            (flowbirdRepository.accountRepository.orderConfirmation as? OrderConfirmationJson)?.let { value = it }
        }

    private val selectedDoorData = MutableLiveData<Doors?>()
    val selectedDoor: LiveData<Doors?>
        get() = selectedDoorData

    private val orderConfirmationState = MutableLiveData<DataState<OrderConfirmationJson?>?>()
    val orderConfirmationDataState: LiveData<DataState<OrderConfirmationJson?>?>
        get() = orderConfirmationState

    fun selectDoor(door: Doors?) {
        selectedDoorData.value = door
    }

    /** Clears the last outcome so it is not handled twice. */
    fun resetState() {
        orderConfirmationState.value = null
    }

    /** Confirms the order through the selected door; without an order or a door nothing is sent. */
    protected fun confirmThroughSelectedDoor() {
        val order = initialOrder.value ?: return
        val door = selectedDoorData.value ?: return
        val billingAccountId = flowbirdRepository.accountRepository.billingAccount?.id
        orderConfirmationState.value = DataState.Loading
        viewModelScope.launch {
            orderConfirmationState.value = when (val result = BaseRepository.safeApiCall {
                Rest.confirmOrder(order.orderId, door.id, order.platform, billingAccountId, false)
            }) {
                is HttpResult.Success -> DataState.Success(result.data)
                is HttpResult.Error -> DataState.Error(result.parkeonApiError)
            }
        }
    }
}
