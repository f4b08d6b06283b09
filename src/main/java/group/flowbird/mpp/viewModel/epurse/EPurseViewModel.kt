/*
 * Holds the e-purse screens' state in LiveData and sends one-off events (errors, the 3-D Secure
 * requirement, auto top-up results) through buffered Channels exposed with receiveAsFlow. Each
 * event goes to one collector once and waits in the buffer while none collects.
 * getInitialEPursePaymentMethod loads the account into ePursePaymentMethod. setTopUpMethod raises
 * the changed flag, and a successful updateAutoPaymentMethod clears it and republishes the
 * account. getSavedPaymentMethods reloads all methods and picks the e-purse out by the uid set
 * with setAccUID. The request calls that open progressDialog close it after either outcome.
 */
package group.flowbird.mpp.viewModel.epurse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.PaymentSecurityRequirement
import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.epurse.CreateOrderTopUpReqModel
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ThreeDSecureChecker
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The e-purse screens of one activity: the e-purse account, topping it up and its automatic
 * recharge. The account uid survives process death in the saved state.
 */
class EPurseViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository,
    private val savedStateHandle: SavedStateHandle,
    private val paymentMethodsRepository: PaymentMethodsRepository,
) : ViewModel() {

    /**
     * Null until setAccUID stores a uid under KEY_ACC_UID; both the read and the write go through
     * savedStateHandle.
     */
    val accUID: LiveData<String?> = savedStateHandle.getLiveData(KEY_ACC_UID)
    fun setAccUID(uid: String) {
        savedStateHandle[KEY_ACC_UID] = uid
    }

    /**
     * Written by the initial load and by a successful patch; the error branch of
     * updateAutoPaymentMethod reads it to restore the switch.
     */
    private val ePursePaymentMethodData = MutableLiveData<PaymentMethodModel>()
    val ePursePaymentMethod: LiveData<PaymentMethodModel>
        get() = ePursePaymentMethodData

    /** The e-purse account as found again among the reloaded payment methods. */
    val updatedEPurseData = MutableLiveData<PaymentMethodModel>()

    /**
     * A send suspends only once the default buffer is full; each update reaches one collector.
     */
    private val updatedAutoTopUpChannel = Channel<PaymentMethodModel>(Channel.BUFFERED)
    val updatedEPurseAutoTopUp: Flow<PaymentMethodModel> = updatedAutoTopUpChannel.receiveAsFlow()

    private val autoDataUpdatedChannel = Channel<Boolean>(Channel.BUFFERED)
    fun getAutoDataUpdated(): Flow<Boolean> = autoDataUpdatedChannel.receiveAsFlow()

    private val autoTopUpSwitchChannel = Channel<Boolean>(Channel.BUFFERED)
    /** Whether automatic recharge is on, as the back end holds it after a change was sent. */
    fun getAutoTopUpSwitchFeedback(): Flow<Boolean> = autoTopUpSwitchChannel.receiveAsFlow()

    /**
     * Starts false; setTopUpMethod sets it and only a successful patch clears it.
     */
    private val topUpDataChanged = MutableLiveData(false)
    /** True once a top-up method was chosen and not yet saved. */
    fun isTopUpDataChanged(): LiveData<Boolean> = topUpDataChanged

    private val topUpOrderCreatedData = MutableLiveData<OrderConfirmationJson>()
    val topUpOrderCreated: LiveData<OrderConfirmationJson>
        get() = topUpOrderCreatedData

    val topUpPaymentMethod = MutableLiveData<PaymentMethodModel?>()

    private val savedPaymentMethodsData = MutableLiveData<List<PaymentMethodModel>?>()
    /**
     * Without this JVM name the property's getter would be getSavedPaymentMethods, clashing with
     * the function of that name.
     */
    @get:JvmName("savedPaymentMethodsData")
    val savedPaymentMethods: LiveData<List<PaymentMethodModel>?>
        get() = savedPaymentMethodsData

    val progressDialog = MutableLiveData<Boolean?>()

    private val threeDSChannel = Channel<PaymentSecurityRequirement>(Channel.BUFFERED)
    val threeDSRequirement: Flow<PaymentSecurityRequirement> = threeDSChannel.receiveAsFlow()

    private val deleteEPurseData = MutableLiveData<Boolean>()
    val deleteEPurse: LiveData<Boolean>
        get() = deleteEPurseData
    /**
     * Set only on a successful delete, so it keeps the flag of the last one.
     */
    private var isDefaultDeleted = false

    private val callErrorChannel = Channel<ParkeonApiError>(Channel.BUFFERED)
    val callError: Flow<ParkeonApiError> = callErrorChannel.receiveAsFlow()

    private val callErrorResIdChannel = Channel<Int>(Channel.BUFFERED)
    val callErrorResId: Flow<Int> = callErrorResIdChannel.receiveAsFlow()

    /** Whether the e-purse removed last was the default payment method. */
    fun isDefaultPaymentMethod(): Boolean = isDefaultDeleted

    fun getInitialEPursePaymentMethod(uid: String) {
        viewModelScope.launch {
            // A success whose data is null goes to callErrorResId with the default message id, so
            // the screen still hears of the failure.
            when (val result = BaseRepository.safeApiCall { Rest.getPaymentAccount(uid, emptyMap()) }) {
                is HttpResult.Success -> result.data?.let { ePursePaymentMethodData.value = it }
                    ?: callErrorResIdChannel.send(ParkeonApiError.DEFAULT_ERROR_MESSAGE_ID)
                is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
            }
        }
    }

    fun deleteEPurse(uid: String, isDefault: Boolean) {
        viewModelScope.launch {
            // The two false flags are sent as they stand.
            when (val result = BaseRepository.safeApiCall { Rest.deletePaymentAccount(uid, false, false) }) {
                is HttpResult.Success -> {
                    // Recorded before deleteEPurse turns true, so an observer reacting to it reads
                    // the right value from isDefaultPaymentMethod.
                    isDefaultDeleted = isDefault
                    deleteEPurseData.value = true
                }
                is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
            }
        }
    }

    fun topUpOrderCreate(request: CreateOrderTopUpReqModel) {
        // Set synchronously before the request, and cleared after both branches.
        progressDialog.value = true
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.topUpOrderCreate(request) }) {
                is HttpResult.Success -> result.data?.let { topUpOrderCreatedData.value = it }
                is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
            }
            progressDialog.value = false
        }
    }

    /** Reloads the customer's payment methods, and with them the e-purse account. */
    fun getSavedPaymentMethods() {
        progressDialog.value = true
        viewModelScope.launch {
            when (val result = paymentMethodsRepository.requestPaymentMethods()) {
                is HttpResult.Success -> {
                    val methods = result.data
                    // The account gets its own ArrayList copy; null data stores null there too.
                    flowbirdRepository.accountRepository.paymentMethods = methods?.let { ArrayList(it) }
                    savedPaymentMethodsData.value = methods
                    // The uid != null test keeps a method with no uid from matching while accUID
                    // is still null; with no match, updatedEPurseData keeps its old value.
                    methods?.firstOrNull { it.uid != null && it.uid == accUID.value }?.let { updatedEPurseData.value = it }
                }
                is HttpResult.Error -> callErrorChannel.send(result.parkeonApiError)
            }
            progressDialog.value = false
        }
    }

    /** Saves the automatic recharge settings of the e-purse account [uid]. */
    fun updateAutoPaymentMethod(uid: String, patches: List<PatchReqModel>) {
        progressDialog.value = true
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.patchPaymentMethod(uid, patches) }) {
                is HttpResult.Success -> result.data?.let { updated ->
                    topUpDataChanged.value = false
                    ePursePaymentMethodData.value = updated
                    // The order matters to observers: the flag is cleared and the account
                    // republished, then the updated model is sent, then the switch state read from
                    // it, and finally true on getAutoDataUpdated.
                    updatedAutoTopUpChannel.send(updated)
                    autoTopUpSwitchChannel.send(updated.data.autoRecharge?.isActive == true)
                    autoDataUpdatedChannel.send(true)
                }
                is HttpResult.Error -> {
                    // The switch is sent back to the state of the last known account. For example,
                    // if the user turned it on, the patch fails and the account had it off, false
                    // is sent.
                    autoTopUpSwitchChannel.send(ePursePaymentMethodData.value?.data?.autoRecharge?.isActive == true)
                    callErrorChannel.send(result.parkeonApiError)
                }
            }
            progressDialog.value = false
        }
    }

    /**
     * Only marks the change locally; nothing is sent until updateAutoPaymentMethod runs.
     */
    fun setTopUpMethod(paymentMethod: PaymentMethodModel) {
        topUpPaymentMethod.value = paymentMethod
        topUpDataChanged.value = true
    }

    /** Keeps the method chosen before; it is published again so the screen redraws it. */
    fun onSetTopUpMethodCancelled() {
        // Setting the same value still notifies every active observer of topUpPaymentMethod.
        topUpPaymentMethod.value = topUpPaymentMethod.value
    }

    /** A method of a third-party type, which the provider completes while paying. */
    fun initThirdPartyPaymentMethodModel(paymentType: PaymentMethodType) {
        // first() throws if the type lists no classes.
        setTopUpMethod(PaymentMethodModel().apply { cls = paymentType.types.first() })
    }

    /** Publishes the extra check the chosen card needs for this order's accepted card types. */
    fun check3DS(paymentMethod: PaymentMethodModel, typesAccepted: List<CardPayment>) {
        // trySend does not suspend, so this can run outside a coroutine; if the buffer is full,
        // the requirement is dropped.
        threeDSChannel.trySend(ThreeDSecureChecker(paymentMethod, typesAccepted).securityRequirement)
    }

    companion object {
        private const val KEY_ACC_UID = "accUID"
    }
}
