/*
 * Works on the customer cached in the account repository. Reminder changes are sent to the back
 * end, or the customer is fetched again by login. On success, the returned customer is written
 * back to that cache before it is published, so later reads of currentCustomer see the same data
 * the observers got. Failures from both requests go to one shared requestError.
 */
package group.flowbird.mpp.viewModel.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.backup.AccountNotificationData
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Reads and saves the signed-in customer's reminder and communication preferences.
 */
class AccountNotificationViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository
) : ViewModel() {

    /**
     * This getter has no backing field. Each read goes to the repository, so it reflects updates
     * made by either request below.
     */
    val currentCustomer: CustomerModel?
        get() = flowbirdRepository.accountRepository.currentCustomer

    /** The customer as saved, after a successful patch; it also replaces the cached customer. */
    val patchCustomer = MutableLiveData<CustomerModel>()

    /** The customer as the back end holds it now. */
    val latestCustomer = MutableLiveData<CustomerModel>()

    /**
     * Both requests share this. An observer cannot tell which request failed.
     */
    val requestError = MutableLiveData<ParkeonApiError?>()

    fun patchCustomerReminders(customer: CustomerModel, notificationData: AccountNotificationData) {
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.patchCustomerReminders(customer, notificationData) }) {
                is HttpResult.Success -> result.data?.let {
                    // The cache is updated before the LiveData is set, so an observer that reads
                    // currentCustomer sees the new customer. A success with null data changes
                    // nothing and posts nothing.
                    flowbirdRepository.accountRepository.currentCustomer = it
                    patchCustomer.value = it
                }
                is HttpResult.Error -> requestError.value = result.parkeonApiError
            }
        }
    }

    /** Without a signed-in customer nothing is fetched. */
    fun getLatestCustomer() {
        // The login is read before launching. If no customer is signed in, the method returns
        // without starting a coroutine or posting anything.
        val login = currentCustomer?.login ?: return
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getCustomerAfterLogin(login) }) {
                is HttpResult.Success -> result.data?.let {
                    flowbirdRepository.accountRepository.currentCustomer = it
                    latestCustomer.value = it
                }
                is HttpResult.Error -> requestError.value = result.parkeonApiError
            }
        }
    }
}
