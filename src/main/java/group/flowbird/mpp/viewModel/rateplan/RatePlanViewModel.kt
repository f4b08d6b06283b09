package group.flowbird.mpp.viewModel.rateplan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.rateplan.RatePlanItem
import group.flowbird.mpp.model.rateplan.RatePlanModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.viewModel.directDebit.LegalEntityViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The rate plans offered to the customer, and the legal entity that decides how they show.
 */
class RatePlanViewModel @Inject constructor(
    flowbirdRepository: FlowbirdRepository,
) : LegalEntityViewModel(flowbirdRepository, keepOnAccount = true) {

    val ratePlansLiveData = MutableLiveData<RatePlanModel>()
    /**
     * Loads the plans, priced with [discountCode] when given. [onSuccess] runs after the plans
     * are published, only when the chosen plan, if any, is still offered.
     */
    fun getRatePlans(
        discountCode: String?,
        selectedRatePlanItem: RatePlanItem?,
        language: String,
        onSuccess: (() -> Unit)?,
    ) {
        viewModelScope.launch {
            when (val result = BaseRepository.safeApiCall { Rest.getRatePlans(language, discountCode) }) {
                is HttpResult.Success -> result.data?.let { model ->
                    ratePlansLiveData.value = model
                    val stillOffered = selectedRatePlanItem == null ||
                        model.ratePlans?.any { it.id == selectedRatePlanItem.id } == true
                    if (stillOffered) onSuccess?.invoke()
                }
                is HttpResult.Error -> errorMessage.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }
}
