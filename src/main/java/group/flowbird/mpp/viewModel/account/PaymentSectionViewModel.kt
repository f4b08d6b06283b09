package group.flowbird.mpp.viewModel.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Loads the signed-in customer's billing account for the payment section.
 */
class PaymentSectionViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository
) : ViewModel() {

    /** The customer's first billing account, or null when there is none. */
    val billingAccountLiveData = MutableLiveData<BillingAccount?>()

    val errorMessageAccount = MutableLiveData<ParkeonApiError?>()

    /** Without a signed-in customer nothing is fetched. */
    fun getBillingAccount() {
        val login = flowbirdRepository.accountRepository.currentCustomer?.login ?: return
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getBillingAccount(login) }) {
                is HttpResult.Success -> billingAccountLiveData.value = result.data?.firstOrNull()
                is HttpResult.Error -> errorMessageAccount.value = result.parkeonApiError
            }
        }
    }
}
