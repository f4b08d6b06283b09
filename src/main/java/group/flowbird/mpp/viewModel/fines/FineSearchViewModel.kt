/*
 * Starts fine-related network work in viewModelScope and posts each HttpResult to its own LiveData
 * for the screen to observe. Each launched job is handed to ProgressBarJobUtils, which receives
 * the job. The payment time tracker is passed through to the analytics repository.
 */
package group.flowbird.mpp.viewModel.fines

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.fps.FinesOrderRequestData
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.pojo.searchFields.ParkFacility
import group.flowbird.mpp.repository.FineRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.analytics.PaymentTimeTracker
import kotlinx.coroutines.launch
import javax.inject.Inject

class FineSearchViewModel @Inject constructor(
	private val fineRepository: FineRepository,
	private val flowbirdRepository: FlowbirdRepository
) :
    ViewModel() {
    val fineOrderCreateResult = MutableLiveData<HttpResult<FineOrderConfirmation?>>()

	val parkFacilityWithFPSPaymentResult = MutableLiveData<HttpResult<List<ParkFacility>?>>()

    fun fineOrderCreate(
        fineId: String,
        vehiclePlate: String,
        vehicleCountryCode: String,
        parkFacilityId: String
    ) {
        ProgressBarJobUtils.manageProgressbarVisibility(
            viewModelScope.launch {
                // If there is no current customer or no favourite country code, Kotlin's nullable
                // toString() sends the text "null" as that field.
                val data = FinesOrderRequestData(
                    fineId,
                    flowbirdRepository.accountRepository.currentCustomer?.favouriteCountryCode.toString(),
                    vehiclePlate,
                    vehicleCountryCode,
                    parkFacilityId
                )
                // viewModelScope runs on the main dispatcher, so assigning value directly (not
                // postValue) is allowed here.
                fineOrderCreateResult.value = fineRepository.fineOrderCreate(data)
            }
        )
    }

	fun getParkFacilityWithFPSPayment() {
		ProgressBarJobUtils.manageProgressbarVisibility(
			viewModelScope.launch {
				// The result replaces any earlier one, so observers see only the latest lookup.
				parkFacilityWithFPSPaymentResult.value = fineRepository.getParkFacilityWithFPSPayment()
			}
		)
	}

	/**
	 * Stores the tracker in the analytics repository; this view model keeps no reference to it.
	 */
	fun initPaymentTimeTracker(tracker: PaymentTimeTracker) = flowbirdRepository.analyticsRepository.setPaymentTimeTracker(tracker)
}
