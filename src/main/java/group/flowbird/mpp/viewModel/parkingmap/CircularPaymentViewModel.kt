/*
 * Loads tariff lists for a new or extended parking order, sends order extensions, and hands the
 * shared parking flow to ParkingViewModelDelegateImpl, which Kotlin delegation builds from the
 * same interactor and repository. Each network method launches on viewModelScope. It publishes a
 * non-null successful body to its own LiveData and any error to the one callError, and passes the
 * launched job to manageProgressbarVisibility. The two small overloads at the end fix extra
 * arguments of the delegate's calls, so the screen passes fewer values.
 */
package group.flowbird.mpp.viewModel.parkingmap

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.OrderExtendModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.parking.data.repository.model.TariffGeneralInfo
import group.flowbird.mpp.parking.domain.ParkingInteractor
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegate
import group.flowbird.mpp.parking.presentation.ParkingViewModelDelegateImpl
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The duration picker of a new or extended parking order: the tariffs of the place, and the order
 * built from the chosen duration.
 */
class CircularPaymentViewModel @Inject constructor(
    private val repository: FlowbirdRepository,
    private val interactor: ParkingInteractor,
) : ViewModel(), ParkingViewModelDelegate by ParkingViewModelDelegateImpl(interactor, repository) {

    /**
     * Filled only by getTariffs, while extendTariffList is filled only by getExtendedTariffs, so a
     * screen can observe new-order and extension tariffs apart.
     */
    val tariffList = MutableLiveData<TariffGeneralInfo>()
    val extendTariffList = MutableLiveData<TariffGeneralInfo>()

    /** The extended order, ready to be paid. */
    val orderConfirmation = MutableLiveData<OrderConfirmationJson>()

    /**
     * All three calls share this one error holder, so an observer cannot tell from the value alone
     * which request failed.
     */
    val callError = MutableLiveData<ParkeonApiError>()

    fun getTariffs(facilityId: String, posId: String, userType: String, plate: String?, startTime: String?) {
        viewModelScope.launch {
            // A success with a null body leaves tariffList unchanged and sets no error, so the
            // screen sees neither an update nor a failure.
            when (val result = interactor.getTariffs(facilityId, posId, userType, plate, startTime)) {
                is HttpResult.Success -> result.data?.let { tariffList.value = it }
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    fun getExtendedTariffs(parkFacilityId: String, posNumber: String, extendData: OrderExtendData) {
        viewModelScope.launch {
            // extendData describes the order being extended. Results go to extendTariffList, while
            // errors go to the same callError as new-order tariffs.
            when (val result = interactor.getExtendedTariffs(parkFacilityId, posNumber, extendData)) {
                is HttpResult.Success -> result.data?.let { extendTariffList.value = it }
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    fun callOrderExtend(order: OrderExtendModel, originalOrderId: String) {
        viewModelScope.launch {
            // Calls Rest directly through safeApiCall instead of the interactor. originalOrderId
            // identifies the order being extended, and a non-null confirmation lands in
            // orderConfirmation.
            when (val result = BaseRepository.safeApiCall { Rest.callOrderExtend(order, originalOrderId) }) {
                is HttpResult.Success -> result.data?.let { orderConfirmation.value = it }
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    /** Asks for the options of a start at [startTime], checking parking rights. */
    fun updateParkingOptions(startTime: LocalDateTime?) {
        // The delegate's second argument is fixed at false, so a caller of this overload can never
        // set it.
        updateParkingOptions(startTime, false)
    }

    /** Confirms the order without forcing a possible duplicate. */
    fun initParkingOrderConfirmation(order: Order, isNoControlSelected: Boolean) {
        // The delegate's second argument is fixed at false, and isNoControlSelected goes through
        // unchanged as the third argument.
        initParkingOrderConfirmation(order, false, isNoControlSelected)
    }
}
