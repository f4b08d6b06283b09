/*
 * Sends changes to a saved payment method, reloads the customer's saved methods and loads the
 * country behind the privacy notice. Each request runs in viewModelScope and posts its outcome to
 * a MutableLiveData that the screen observes. A successful patch goes to
 * updatedPaymentMethodResult and a reloaded list goes to savedPaymentMethods, while an API error
 * from either of these two goes to callError. The country lookup reports no error of its own.
 */
package group.flowbird.mpp.fragments.save_payment_method

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.db.PaymentMethodsRepository
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.country.CountryRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.PatchOperation
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Keeps a payment method just used: as the default one, for business parking, under a label.
 */
class SavePaymentMethodViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository,
    private val paymentMethodsRepository: PaymentMethodsRepository,
    private val countryRepository: CountryRepository,
) : ViewModel() {

    /**
     * Shared by the patch and the list reload, so an observer cannot tell which of the two failed.
     */
    val callError = MutableLiveData<ParkeonApiError>()

    /** The method as saved by the back end. */
    val updatedPaymentMethodResult = MutableLiveData<PaymentMethodModel>()

    val savedPaymentMethods = MutableLiveData<List<PaymentMethodModel>?>()

    /** The customer's country, whose personal data policy is the privacy notice. */
    val privacyNotice = MutableLiveData<Country?>()

    /** A method without uid cannot be saved. */
    fun updatePaymentMethod(paymentMethod: PaymentMethodModel, isDefault: Boolean, useForBusiness: Boolean, label: String?) {
        // The uid is checked before any request is built, so nothing is sent and no LiveData
        // changes for such a method.
        val uid = paymentMethod.uid ?: return
        // listOfNotNull drops the label patch when the label is null or blank. For example, "  "
        // sends only the default and business patches, while " Work " is sent trimmed as "Work".
        val patches = listOfNotNull(
            PatchReqModel.initSetPaymentMethodDefault(isDefault),
            PatchReqModel(PatchOperation.REPLACE.toString(), "/data/useForBusinessParking", useForBusiness),
            label?.takeIf { it.isNotBlank() }?.let { PatchReqModel(PatchOperation.REPLACE.toString(), "/label", it.trim()) },
        )
        viewModelScope.launch {
            // safeApiCall turns the call into an HttpResult, and a success whose body is null
            // leaves updatedPaymentMethodResult untouched.
            when (val result = BaseRepository.safeApiCall { Rest.patchPaymentMethod(uid, patches) }) {
                is HttpResult.Success -> result.data?.let { updatedPaymentMethodResult.value = it }
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }
    }

    /** The reloaded list is also kept on the account. */
    fun getSavedPaymentMethods() {
        viewModelScope.launch {
            when (val result = paymentMethodsRepository.requestPaymentMethods()) {
                is HttpResult.Success -> {
                    // The account gets its own ArrayList copy. A null body sets both the account's
                    // list and savedPaymentMethods to null.
                    flowbirdRepository.accountRepository.paymentMethods = result.data?.let { ArrayList(it) }
                    savedPaymentMethods.value = result.data
                }
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }
    }

    fun getPrivacyNoticePage() {
        viewModelScope.launch {
            // Whatever getCountry returns, null included, is posted as it is.
            privacyNotice.value = countryRepository.getCountry()
        }
    }
}
