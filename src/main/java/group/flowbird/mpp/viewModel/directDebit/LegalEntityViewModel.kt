/*
 * Shared base of AddDirectDebitViewModel and PaymentStepViewModel. It owns errorMessage, which
 * subclasses also write, and exposes flowbirdRepository to them. Both subclasses build it with
 * keepOnAccount false.
 */
package group.flowbird.mpp.viewModel.directDebit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.directDebit.LegalEntity
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import kotlinx.coroutines.launch

/**
 * A screen's view model that reads the customer's legal entity; [keepOnAccount] stores it on the
 * account too.
 */
abstract class LegalEntityViewModel(
    protected val flowbirdRepository: FlowbirdRepository,
    private val keepOnAccount: Boolean = false,
) : ViewModel() {

    val legalEntityLiveData = MutableLiveData<LegalEntity?>()
    val errorMessage = MutableLiveData<ParkeonApiError>()

    /** Without a legal entity id on the customer nothing is fetched. */
    fun getLegalEntity() {
        // A null or empty id returns at once, leaving legalEntityLiveData and errorMessage
        // untouched and showing no progress bar.
        val id = flowbirdRepository.accountRepository.currentCustomer?.person?.legalEntityId
            ?.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getLegalEntity(id) }) {
                is HttpResult.Success -> {
                    // Stored only when the flag is set and data is present, and before the
                    // LiveData is posted, so observers then read the same entity from the account.
                    if (keepOnAccount) result.data?.let { flowbirdRepository.accountRepository.legalEntity = it }
                    // A success without data still posts null.
                    legalEntityLiveData.value = result.data
                }
                is HttpResult.Error -> errorMessage.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }
}
