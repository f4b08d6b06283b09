/*
 * Sends add or remove patches for up to four annotation texts on a billing account and publishes
 * each outcome to its own LiveData. Each call normalizes the texts, launches a coroutine in
 * viewModelScope, wraps Rest.patchBillingAccount in BaseRepository.safeApiCall and stores the
 * returned HttpResult.
 */
package group.flowbird.mpp.viewModel.invoice

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.model.pojo.payment.billing.BillingAccount
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.CustomerRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.PatchOperation
import group.flowbird.mpp.rest.Rest
import javax.inject.Inject
import kotlinx.coroutines.launch

class InvoiceAnnotationViewModel @Inject constructor(private val repository: CustomerRepository) :
    ViewModel() {

    /**
     * Assigned through value, which needs the main thread; viewModelScope launches on the main
     * dispatcher, so this holds.
     */
    val addAnnotationLiveData = MutableLiveData<HttpResult<BillingAccount>>()
    val removeAnnotationLiveData = MutableLiveData<HttpResult<BillingAccount>>()

    /**
     * Returns the trimmed text, or null when the text is null or blank.
     */
    private fun String?.trimToNull(): String? {
        // Blank check runs before trimming: "  ab " gives "ab", "   " gives null, and null stays
        // null.
        return takeIf { !it.isNullOrBlank() }?.trim()
    }

    fun addAnnotations(
        billingAccount: BillingAccount,
        annotation1: String?,
        annotation2: String?,
        annotation3: String?,
        annotation4: String?,
    ) {
        viewModelScope.launch {
            // Set once the patch finishes, so a later call's result replaces an earlier one.
            addAnnotationLiveData.value = BaseRepository.safeApiCall {
                Rest.patchBillingAccount(
                    PatchOperation.ADD,
                    billingAccount,
                    annotation1.trimToNull(),
                    annotation2.trimToNull(),
                    annotation3.trimToNull(),
                    annotation4.trimToNull(),
                )
            }
        }
    }

    fun removeAnnotations(
        billingAccount: BillingAccount,
        annotation1: String?,
        annotation2: String?,
        annotation3: String?,
        annotation4: String?,
    ) {
        viewModelScope.launch {
            // Same steps as addAnnotations; only the operation and the target LiveData differ.
            removeAnnotationLiveData.value = BaseRepository.safeApiCall {
                Rest.patchBillingAccount(
                    PatchOperation.REMOVE,
                    billingAccount,
                    annotation1.trimToNull(),
                    annotation2.trimToNull(),
                    annotation3.trimToNull(),
                    annotation4.trimToNull(),
                )
            }
        }
    }
}
