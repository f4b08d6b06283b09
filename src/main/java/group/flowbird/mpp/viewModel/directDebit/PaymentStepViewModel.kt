package group.flowbird.mpp.viewModel.directDebit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.directDebit.LegalEntity
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The account setup's payment step: the customer's payment methods and legal entity.
 */
class PaymentStepViewModel @Inject constructor(
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val flowbirdRepository: FlowbirdRepository,
) : ViewModel() {

    val paymentMethodLiveData = MutableLiveData<HttpResult<List<PaymentMethodModel>>>()
    val legalEntityLiveData = MutableLiveData<LegalEntity?>()
    val errorMessage = MutableLiveData<ParkeonApiError>()

    /** A successful list is also kept on the account. */
    fun getPaymentMethods() {
        viewModelScope.launch {
            val result = paymentMethodsRepository.requestPaymentMethods()
            if (result is HttpResult.Success) {
                flowbirdRepository.accountRepository.paymentMethods = result.data?.let { ArrayList(it) }
            }
            paymentMethodLiveData.value = result
        }.manageProgressbarVisibility()
    }

    /** Without a legal entity id on the customer nothing is fetched. */
    fun getLegalEntity() {
        val id = flowbirdRepository.accountRepository.currentCustomer?.person?.legalEntityId
            ?.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getLegalEntity(id) }) {
                is HttpResult.Success -> legalEntityLiveData.value = result.data
                is HttpResult.Error -> errorMessage.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }
}
