/*
 * Backs the payment methods screen. It loads the list through PaymentMethodsRepository and caches
 * it on the account repository. Removal is two steps: a plain delete that the back end refuses
 * with 422 lands in onRemoveMethodError, and the screen may then call again with force. PayPal
 * addition passes this ViewModel to PayPalPaymentPlatform as the callback and remembers the
 * interaction mode for onSuccess. One-shot results travel through buffered channels exposed as
 * flows, and lasting state through LiveData.
 */
package group.flowbird.mpp.viewModel.account

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.model.models.DefaultPaymentMethod
import group.flowbird.mpp.model.models.PaymentMethodModel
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
 * The customer's payment methods list: loading it, removing a method and adding a PayPal account.
 */
class PaymentMethodsRecyclerViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository,
    private val paymentMethodRepository: PaymentMethodsRepository,
) : ViewModel(), ThirdPartyPaymentCallBack {

    /** A removal the back end refused because the method is still in use; it may be forced. */
    data class RemoveMethodError(val paymentMethodUid: String, val isDefault: Boolean, val message: String)

    /**
     * The list can only be set inside this class; screens observe the read-only
     * paymentMethodsData.
     */
    private val paymentMethodsMutable = MutableLiveData<ArrayList<PaymentMethodModel>>()
    val paymentMethodsData: LiveData<ArrayList<PaymentMethodModel>>
        get() = paymentMethodsMutable

    /**
     * Each channel here delivers an item once, to one collector, and does not replay it after
     * resubscription.
     */
    private val errorChannel = Channel<ParkeonApiError>(Channel.BUFFERED)
    val error: Flow<ParkeonApiError> = errorChannel.receiveAsFlow()

    /**
     * This carries exceptions thrown while reloading the list. Failures the repository reports as
     * HttpResult.Error go to error instead.
     */
    private val responseErrorChannel = Channel<Throwable>(Channel.BUFFERED)
    val responseError: Flow<Throwable> = responseErrorChannel.receiveAsFlow()

    /**
     * Each successful PayPal addition emits an Intent that carries the method type and interaction
     * mode as string extras.
     */
    private val addMethodIntentChannel = Channel<Intent?>(Channel.BUFFERED)
    val addMethodIntentResult: Flow<Intent?> = addMethodIntentChannel.receiveAsFlow()

    /** The type of the payment method just added. */
    val addMethodResult = MutableLiveData<PaymentMethodType?>()

    /** Sends whether the removed method was the default one. */
    private val removedChannel = Channel<Boolean>(Channel.BUFFERED)
    /**
     * The Boolean is the isDefault the caller passed to deletePaymentAccount; it is not read back
     * from the server.
     */
    val paymentAccountRemovedSuccess: Flow<Boolean> = removedChannel.receiveAsFlow()

    /**
     * Because this is LiveData, the latest refusal stays held and reaches an observer that
     * subscribes after it was set.
     */
    val onRemoveMethodError = MutableLiveData<RemoveMethodError>()

    /**
     * This is kept between createPayPalAcc and the later onSuccess callback, where its name goes
     * into the Intent. If it is null, the extra is null.
     */
    private var payPalMode: PaymentMethodInteractionMode? = null

    /**
     * Reloads the list and stores it on the account. The two flags only tell why the list is
     * reloaded after a removal.
     */
    fun requestPaymentMethods(isAfterDelete: Boolean = false, isDefaultDeleted: Boolean = false) {
        // Each call starts its own coroutine. If calls overlap, the last response to arrive
        // decides the list.
        viewModelScope.launch {
            try {
                when (val result = paymentMethodRepository.requestPaymentMethods()) {
                    is HttpResult.Success -> {
                        // Null data becomes an empty list. The same ArrayList instance is stored
                        // on the account and published to observers.
                        val methods = ArrayList(result.data.orEmpty())
                        flowbirdRepository.accountRepository.paymentMethods = methods
                        paymentMethodsMutable.value = methods
                    }
                    is HttpResult.Error -> errorChannel.send(result.parkeonApiError)
                }
            } catch (e: Exception) {
                // Exceptions that escape the repository call are reported through responseError
                // instead of ending the coroutine unhandled.
                responseErrorChannel.send(e)
            }
        }
    }

    /**
     * A refusal because the method is still linked (422) is offered to be forced; other failures
     * go to [error].
     */
    fun deletePaymentAccount(uid: String, isDefault: Boolean, isForce: Boolean) {
        viewModelScope.launch {
            // isForce is forwarded as given; the third argument is always false here.
            when (val result = BaseRepository.safeApiCall { Rest.deletePaymentAccount(uid, isForce, false) }) {
                is HttpResult.Success -> removedChannel.send(isDefault)
                is HttpResult.Error -> {
                    val apiError = result.parkeonApiError
                    // Example: the first attempt has isForce false and the back end answers 422.
                    // The screen gets RemoveMethodError(uid, isDefault, message) and may retry
                    // with isForce true. A 422 on that forced retry goes to error, so the offer
                    // cannot repeat forever.
                    if (!isForce && apiError.errorCode == UNPROCESSABLE_ENTITY) {
                        onRemoveMethodError.value = RemoveMethodError(uid, isDefault, apiError.clearMessage)
                    } else {
                        errorChannel.send(apiError)
                    }
                }
            }
        }
    }

    /** Nothing is started without an activity. */
    fun createPayPalAcc(
        pspId: String,
        mode: PaymentMethodInteractionMode?,
        activity: AbstractActivity?,
        fragment: AbstractFragment,
    ) {
        // Without an activity the method returns before the mode is stored, so payPalMode keeps
        // its earlier value.
        activity ?: return
        payPalMode = mode
        val platform = PayPalPaymentPlatform(activity, fragment, pspId, this)
        viewModelScope.launch { platform.pay(false) }
    }

    /** Gives null when there is no signed-in customer or the request fails. */
    fun getPspData(pspId: String, onResult: (List<DefaultPaymentMethod>?) -> Unit) {
        // Without a customer, the callback runs at once. Otherwise it runs from the coroutine
        // after the request.
        val customer = flowbirdRepository.accountRepository.currentCustomer ?: return onResult(null)
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getPspDetails(pspId, customer) }) {
                is HttpResult.Success -> onResult(result.data)
                is HttpResult.Error -> {
                    // The error is sent before the caller gets null, so both the flow and the
                    // callback learn of the failure.
                    errorChannel.send(result.parkeonApiError)
                    onResult(null)
                }
            }
        }
    }

    /**
     * These three hooks do nothing here. Only onSuccess and the onError methods act on the PayPal
     * result.
     */
    override fun beforeSendingOrderToThirdPartySdk() {
    }

    override fun afterSendingOrderToThirdPartySdk() {
    }

    override fun startEnqueryRequest() {
    }

    /**
     * The type is posted to addMethodResult and also emitted as an Intent, so both LiveData
     * observers and flow collectors hear about the addition. The list is not reloaded here.
     */
    override fun onSuccess(orderConfirmation: ConfirmationModel) {
        addMethodResult.value = PaymentMethodType.PAYPAL
        addMethodIntentChannel.trySend(
            Intent().putExtra(KEY_PAYMENT_METHOD_TYPE, PaymentMethodType.PAYPAL.name)
                .putExtra(KEY_INTERACTION_MODE, payPalMode?.name)
        )
    }

    /**
     * trySend is used because this callback cannot suspend. It returns at once instead of waiting
     * for a collector.
     */
    override fun onError(error: ParkeonApiError) {
        errorChannel.trySend(error)
    }

    /**
     * The message resource id is wrapped in a ParkeonApiError so it travels through the same error
     * flow as API errors.
     */
    override fun onError(errorMessageId: Int, isTransactionError: Boolean) {
        errorChannel.trySend(ParkeonApiError("", 0, errorMessageId))
    }

    /**
     * 422 is the HTTP status Unprocessable Entity. The two keys are the extra names that a
     * receiver of the Intent must read with these exact strings.
     */
    companion object {
        private const val UNPROCESSABLE_ENTITY = 422
        private const val KEY_PAYMENT_METHOD_TYPE = "PaymentMethodType"
        private const val KEY_INTERACTION_MODE = "PaymentMethodInteractionMode"
    }
}
