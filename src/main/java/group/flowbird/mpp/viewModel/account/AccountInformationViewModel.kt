package group.flowbird.mpp.viewModel.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.rateplan.PostCodeResponse
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Saves the customer's profile and looks up addresses by post code for the account screens.
 */
class AccountInformationViewModel @Inject constructor() : ViewModel() {

    /** The back end's answer to the latest profile update. */
    val updatedCustomer = MutableLiveData<HttpResult<CustomerModel>>()

    /** The address found for the latest post code lookup. */
    val postCode = MutableLiveData<HttpResult<PostCodeResponse>>()

    fun updateEmailCustomer(customer: CustomerModel) {
        viewModelScope.launch {
            updatedCustomer.value = BaseRepository.safeApiCall { Rest.updateEmailCustomer(customer) }
        }
    }

    /**
     * Sends the customer with the Facebook session in force, if any, so the back end can link or
     * unlink the Facebook account.
     */
    fun updateFacebookCustomer(customer: CustomerModel) {
        val facebookToken = AccessToken.getCurrentAccessToken()?.token
        viewModelScope.launch {
            updatedCustomer.value = BaseRepository.safeApiCall { Rest.updateFacebookCustomer(customer, facebookToken) }
        }
    }

    suspend fun getPostCode(country: String, zipCode: String?, streetNumber: String?) {
        postCode.value = BaseRepository.safeApiCall { Rest.getPostCode(country, zipCode, streetNumber) }
    }
}
