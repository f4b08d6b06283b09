/*
 * Loads what the direct debit setup screen needs, each call in viewModelScope publishing to its
 * own LiveData. It inherits getLegalEntity and errorMessage from LegalEntityViewModel with
 * keepOnAccount left false, so the legal entity is not stored on the account. Failures of the
 * provider lookup, the IBAN check and the payment method list all land in that one shared
 * errorMessage. Every call except getCountry passes its Job to manageProgressbarVisibility.
 */
package group.flowbird.mpp.viewModel.directDebit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.directDebit.IBanRedirect
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.country.CountryRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Adding a direct debit: the customer's legal entity and its payment service provider, then the
 * IBAN check that answers with the bank's redirect.
 */
class AddDirectDebitViewModel @Inject constructor(
    flowbirdRepository: FlowbirdRepository,
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val countryRepository: CountryRepository,
) : LegalEntityViewModel(flowbirdRepository) {

    /**
     * Filled only by getCountry, which neither shows the progress bar nor reports errors here.
     */
    val countryLiveData = MutableLiveData<Country?>()
    /**
     * A success whose data is null posts null, so observers must accept null as well as a
     * provider.
     */
    val paymentProviderLiveData = MutableLiveData<PaymentServiceProvider?>()
    val iBanValidationLiveData = MutableLiveData<IBanRedirect?>()
    val paymentMethodsLiveData = MutableLiveData<List<PaymentMethodModel>?>()

    fun getCountry() {
        viewModelScope.launch {
            countryLiveData.value = countryRepository.getCountry()
        }
    }

    /** Looks up the payment service provider named by the legal entity. */
    fun getPSPReference(pspReference: String) {
        // Without a signed-in customer the call returns before launching, so no LiveData changes
        // and no progress bar shows.
        val customer = flowbirdRepository.accountRepository.currentCustomer ?: return
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getPaymentServiceProvider(pspReference, customer) }) {
                is HttpResult.Success -> paymentProviderLiveData.value = result.data
                is HttpResult.Error -> errorMessage.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    /**
     * Unlike the other calls it needs no signed-in customer; the model is sent as given.
     */
    fun performIBanValidation(paymentMethodModel: PaymentMethodModel) {
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.performIBAN(paymentMethodModel) }) {
                is HttpResult.Success -> iBanValidationLiveData.value = result.data
                is HttpResult.Error -> errorMessage.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    /** Lists the customer's payment methods; invalid ones are kept only when [withNotValid]. */
    fun getPaymentMethods(withNotValid: Boolean) {
        // Needs the customer's login; without it nothing is requested.
        val login = flowbirdRepository.accountRepository.currentCustomer?.login ?: return
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall {
                // withNotValid is passed straight through as the last argument; the two nulls are
                // sent as they stand.
                Rest.getPaymentMethodsSuspend(login, null, null, withNotValid)
            }) {
                is HttpResult.Success -> paymentMethodsLiveData.value = result.data
                is HttpResult.Error -> errorMessage.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }
}
