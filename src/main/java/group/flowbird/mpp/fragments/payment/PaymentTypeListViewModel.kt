package group.flowbird.mpp.fragments.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.country.CountryRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The payment types a customer may add or pick, and the creation of the third-party accounts
 * (e-purse, PayPal, smooth payment...) chosen among them.
 */
class PaymentTypeListViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository,
    private val countryRepository: CountryRepository,
) : ViewModel() {

    private val acceptedPaymentMethods = MutableLiveData<List<PaymentMethodInterface>?>()

    private val thirdPartyPaymentChannel = Channel<Pair<PaymentTypeUiModel, PaymentMethodModel?>>(Channel.BUFFERED)

    private val errorChannel = Channel<ParkeonApiError>(Channel.BUFFERED)
    val error: Flow<ParkeonApiError> = errorChannel.receiveAsFlow()

    /** The methods offered; null when they could not be read. */
    fun getAcceptedPaymentMethods(): LiveData<List<PaymentMethodInterface>?> = acceptedPaymentMethods

    /** The type just set up, with its new account. */
    fun getThirdPartyPaymentUpdateListener(): Flow<Pair<PaymentTypeUiModel, PaymentMethodModel?>> =
        thirdPartyPaymentChannel.receiveAsFlow()

    /**
     * Uses the methods handed to the screen; without them, those of the customer's payment
     * service providers are read.
     */
    fun initPaymentTypeUiList(paymentMethods: List<PaymentMethodInterface>?) {
        if (paymentMethods != null) {
            acceptedPaymentMethods.value = paymentMethods
            return
        }
        val customer = flowbirdRepository.accountRepository.currentCustomer
        val pspIds = customer?.defaultPspReference?.joinToString(",")
        if (customer == null || pspIds.isNullOrEmpty()) {
            acceptedPaymentMethods.value = null
            return
        }
        viewModelScope.launch {
            acceptedPaymentMethods.value = when (val result = BaseRepository.safeApiCall { Rest.getPspDetails(pspIds, customer) }) {
                is HttpResult.Success -> result.data
                is HttpResult.Error -> null
            }
        }
    }

    /** The uid of the customer's account of [paymentMethodType], if the customer has one. */
    fun getUidIfExist(paymentMethodType: PaymentMethodType): String? =
        flowbirdRepository.accountRepository.paymentMethods
            ?.firstOrNull { PaymentMethodType.findForPaymentMethod(it) == paymentMethodType }?.uid

    /**
     * Opens an account of the chosen type with its payment service provider. The customer's
     * payment methods are read again so that the new one is known when [isPickMode] returns it.
     */
    fun createThirdPartyPaymentAccount(paymentTypeUiModel: PaymentTypeUiModel, isPickMode: Boolean) {
        viewModelScope.launch { createAccount(paymentTypeUiModel, isPickMode) }
    }

    /** Closes the customer's existing account of that type, then opens a new one. */
    fun deleteAndCreatePaymentAccount(paymentTypeUiModel: PaymentTypeUiModel, isPickMode: Boolean) {
        viewModelScope.launch {
            val uid = paymentTypeUiModel.uid ?: getUidIfExist(paymentTypeUiModel.paymentType)
            if (uid != null) {
                val deleted = BaseRepository.safeApiCall { Rest.deletePaymentAccount(uid, true, false) }
                if (deleted is HttpResult.Error) {
                    errorChannel.send(deleted.parkeonApiError)
                    return@launch
                }
                paymentTypeUiModel.uid = null
            }
            createAccount(paymentTypeUiModel, isPickMode)
        }
    }

    private suspend fun createAccount(paymentTypeUiModel: PaymentTypeUiModel, isPickMode: Boolean) {
        val model = PaymentMethodModel().apply {
            cls = paymentTypeUiModel.paymentType.types.first()
            isDefault = false
            data.pspId = paymentTypeUiModel.pspId
            data.psp = paymentTypeUiModel.psp
        }
        when (val result = BaseRepository.safeApiCall { Rest.createPaymentAccount(model) }) {
            is HttpResult.Success -> {
                val created = result.data
                created?.uid?.let { paymentTypeUiModel.uid = it }
                if (isPickMode) refreshPaymentMethods(flowbirdRepository.accountRepository.currentCustomer?.login)
                thirdPartyPaymentChannel.send(paymentTypeUiModel to created)
            }
            is HttpResult.Error -> errorChannel.send(result.parkeonApiError)
        }
    }

    private suspend fun refreshPaymentMethods(login: String?) {
        login ?: return
        val result = BaseRepository.safeApiCall { Rest.getPaymentMethodsSuspend(login, null, null, false) }
        if (result is HttpResult.Success) {
            flowbirdRepository.accountRepository.paymentMethods = result.data?.let { ArrayList(it) }
        }
    }
}
