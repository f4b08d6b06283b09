/*
 * Loads the customer's payment methods through PaymentMethodsRepository and publishes the full
 * HttpResult; the legal entity part comes from LegalEntityViewModel.
 */
package group.flowbird.mpp.viewModel.directDebit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The account setup's payment step: the customer's payment methods and legal entity.
 */
class PaymentStepViewModel @Inject constructor(
    private val paymentMethodsRepository: PaymentMethodsRepository,
    flowbirdRepository: FlowbirdRepository,
) : LegalEntityViewModel(flowbirdRepository) {

    val paymentMethodLiveData = MutableLiveData<HttpResult<List<PaymentMethodModel>>>()

    /** A successful list is also kept on the account. */
    fun getPaymentMethods() {
        viewModelScope.launch {
            val result = paymentMethodsRepository.requestPaymentMethods()
            if (result is HttpResult.Success) {
                // The list is copied into an ArrayList for the account, and null data clears it to
                // null. An error leaves the account's list as it was.
                flowbirdRepository.accountRepository.paymentMethods = result.data?.let { ArrayList(it) }
            }
            // Set after the account is updated, so observers reading the account see the new list.
            paymentMethodLiveData.value = result
        }.manageProgressbarVisibility()
    }
}
