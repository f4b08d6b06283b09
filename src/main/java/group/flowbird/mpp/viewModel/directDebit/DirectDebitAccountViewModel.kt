/*
 * Fetches one payment account by uid and publishes the whole HttpResult, success or error, in
 * paymentMethodLiveData.
 */
package group.flowbird.mpp.viewModel.directDebit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Follows one direct debit account through its validation.
 */
class DirectDebitAccountViewModel @Inject constructor(
    private val paymentMethodsRepository: PaymentMethodsRepository,
) : ViewModel() {

    val paymentMethodLiveData = MutableLiveData<HttpResult<PaymentMethodModel>>()

    /** Once the account is valid the stored payment methods are reloaded as well. */
    fun getPaymentMethod(paymentAccountUid: String) {
        viewModelScope.launch {
            val result = BaseRepository.safeApiCall { Rest.getPaymentAccount(paymentAccountUid, emptyMap()) }
            // The data?.isValid == true test treats missing data or an unknown validity as not
            // valid, so no reload happens then.
            if (result is HttpResult.Success && result.data?.isValid == true) {
                paymentMethodsRepository.requestPaymentMethods()
            }
            // Posted only after any reload has returned, so an observer of a valid account finds
            // the repository already requested again.
            paymentMethodLiveData.value = result
        }
    }
}
