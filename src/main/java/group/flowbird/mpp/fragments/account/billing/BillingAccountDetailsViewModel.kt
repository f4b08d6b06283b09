/*
 * Loads a billing account's payment record and changes its invoice delivery method with a JSON
 * patch. A load's result reaches observers through paymentMethodLiveData, which keeps the latest
 * one for each new observer. Each update's result is sent into a buffered channel that is read as
 * a flow, so each outcome goes to one collector once and is not replayed. Both calls run in
 * viewModelScope, so they stop when the view model is cleared.
 */
package group.flowbird.mpp.fragments.account.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.PatchOperation
import group.flowbird.mpp.rest.Rest
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A billing account's invoice delivery method (paper, email, SMS) and its change.
 */
class BillingAccountDetailsViewModel @Inject constructor(
    private val repository: PaymentMethodsRepository,
) : ViewModel() {

    /**
     * Holds the latest load's success or error. It is set from viewModelScope, which runs on the
     * main thread, so assigning value directly is allowed.
     */
    val paymentMethodLiveData = MutableLiveData<HttpResult<PaymentMethodModel>>()

    /**
     * Buffered, so a result sent while nothing collects waits for the next collector instead of
     * being lost.
     */
    private val paymentMethodUpdatedChannel = Channel<HttpResult<*>>(Channel.BUFFERED)
    /** The outcome of each saved change. */
    val paymentMethodUpdated: Flow<HttpResult<*>> = paymentMethodUpdatedChannel.receiveAsFlow()

    fun getPaymentMethod(uid: String) {
        viewModelScope.launch {
            paymentMethodLiveData.value = BaseRepository.safeApiCall { Rest.getPaymentAccount(uid, emptyMap()) }
        }
    }

    fun updatePaymentMethod(uid: String, deliveryMethod: String) {
        viewModelScope.launch {
            // The patch holds one REPLACE operation on /data/deliveryMethod. The repository's
            // result, success or error, is sent as it is.
            paymentMethodUpdatedChannel.send(
                repository.updatePaymentMethod(
                    uid,
                    listOf(PatchReqModel(PatchOperation.REPLACE.toString(), "/data/deliveryMethod", deliveryMethod))
                )
            )
        }
    }
}
