/*
 * Starts a PayPal account creation with this ViewModel as the callback, reads the payment methods
 * a payment service provider offers, and removes a payment account. After a successful PayPal
 * addition or removal, the payment methods are reloaded and stored on the account repository.
 * Errors from every path are funnelled into one buffered channel that the screen collects as the
 * error flow. The class is open: ThankYouViewModel extends it without adding anything.
 */
package group.flowbird.mpp.viewModel.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.model.models.DefaultPaymentMethod
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.payment.thirdParties.paypal.PayPalPaymentPlatform
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The welcome screen's payment actions: adding a PayPal account, reading the payment service
 * provider's methods and removing the migrated e-purse.
 */
open class BaseThankYouViewModel @Inject constructor(
    protected val flowbirdRepository: FlowbirdRepository,
    protected val paymentMethodsRepository: PaymentMethodsRepository,
) : ViewModel(), ThirdPartyPaymentCallBack {

    /**
     * With receiveAsFlow, each error goes to a single collector exactly once. Unlike LiveData, an
     * error is not replayed to an observer that subscribes again. send only suspends once the
     * buffer is full.
     */
    private val errorChannel = Channel<ParkeonApiError>(Channel.BUFFERED)
    val error: Flow<ParkeonApiError> = errorChannel.receiveAsFlow()

    /** The type of the payment method a third party has just added. */
    val addThirdPartyMethodResult = MutableLiveData<PaymentMethodType?>()

    /**
     * This ViewModel is passed as the ThirdPartyPaymentCallBack, so the result comes back through
     * onSuccess or onError below, not through a return value.
     */
    fun createPayPalAcc(pspId: String, activity: AbstractActivity, fragment: AbstractFragment) {
        val platform = PayPalPaymentPlatform(activity, fragment, pspId, this)
        viewModelScope.launch { platform.pay(false) }
    }

    /** Gives null when there is no signed-in customer or the request fails. */
    fun getPspData(pspId: String, onResult: (List<DefaultPaymentMethod>?) -> Unit) {
        // Without a customer, the callback runs at once, before this method returns. Otherwise it
        // runs later, from the coroutine, once the request has finished.
        val customer = flowbirdRepository.accountRepository.currentCustomer ?: return onResult(null)
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getPspDetails(pspId, customer) }) {
                is HttpResult.Success -> onResult(result.data)
                is HttpResult.Error -> {
                    // The error goes to the flow first, and then the caller still gets null, so a
                    // waiting caller is never left without an answer.
                    errorChannel.send(result.parkeonApiError)
                    onResult(null)
                }
            }
        }
    }

    /** Removes the payment account with a refund of its balance, then reloads the cached list. */
    fun deletePaymentMethod(uid: String) {
        viewModelScope.launch {
            // Once the removal succeeds, the account repository's cached list is reloaded. A
            // failed removal only reports the error.
            when (val result = BaseRepository.safeApiCall { Rest.deletePaymentAccount(uid, false, true) }) {
                is HttpResult.Success -> refreshPaymentMethods()
                is HttpResult.Error -> errorChannel.send(result.parkeonApiError)
            }
        }
    }

    /**
     * This is protected so that subclasses can reload too. On success, the data is copied into a
     * new ArrayList; null data leaves the account's list null.
     */
    protected suspend fun refreshPaymentMethods() {
        when (val result = paymentMethodsRepository.requestPaymentMethods()) {
            is HttpResult.Success -> flowbirdRepository.accountRepository.paymentMethods = result.data?.let { ArrayList(it) }
            is HttpResult.Error -> errorChannel.send(result.parkeonApiError)
        }
    }

    /**
     * These three hooks do nothing here. The PayPal result is handled only in onSuccess and the
     * two onError methods.
     */
    override fun beforeSendingOrderToThirdPartySdk() {
    }

    override fun afterSendingOrderToThirdPartySdk() {
    }

    override fun startEnqueryRequest() {
    }

    /**
     * The PayPal type is posted first. The reload then runs in its own coroutine, so the cached
     * list holds the new account only after that request completes.
     */
    override fun onSuccess(orderConfirmation: ConfirmationModel) {
        addThirdPartyMethodResult.value = PaymentMethodType.PAYPAL
        viewModelScope.launch { refreshPaymentMethods() }
    }

    /**
     * trySend is used because this callback is not a suspend function. It returns at once instead
     * of waiting for room or for a collector.
     */
    override fun onError(error: ParkeonApiError) {
        errorChannel.trySend(error)
    }

    /**
     * The message resource id is wrapped in a ParkeonApiError so this error reaches the screen
     * through the same flow as API errors.
     */
    override fun onError(errorMessageId: Int, isTransactionError: Boolean) {
        errorChannel.trySend(ParkeonApiError("", 0, errorMessageId))
    }
}
