/*
 * Runs each zone lookup in viewModelScope through safeApiCall and publishes the answer to a
 * LiveData for that lookup. A lookup by facility and zone number fills posLiveData, and a lookup
 * by text and country fills posByCountryLiveData. Each lookup sends its failures to its own error
 * LiveData, so the screen can tell which lookup failed.
 */
package group.flowbird.mpp.viewModel.zone_code

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Finds a parking zone from the code the user typed: by facility and zone number, or by text
 * within a country.
 */
class ManualZoneEnterViewModel @Inject constructor(
    private val flowbirdRepository: FlowbirdRepository,
) : ViewModel() {

    /**
     * Null when the response has no body.
     */
    val posLiveData = MutableLiveData<List<Pos>?>()
    val posByCountryLiveData = MutableLiveData<List<Pos>?>()

    /** A zone lookup that failed; the zone is treated as not found. */
    val callPosError = MutableLiveData<ParkeonApiError>()

    /**
     * Takes the failures of the lookup by country.
     */
    val callError = MutableLiveData<ParkeonApiError?>()

    fun getPos(parkFacilityId: Int, zoneNumber: Int, language: String?) {
        viewModelScope.launch {
            // The zone number goes to the back end as text, so 42 is sent as "42".
            when (val result = BaseRepository.safeApiCall { Rest.getPos(parkFacilityId, zoneNumber.toString(), language) }) {
                is HttpResult.Success -> posLiveData.value = result.data?.poses
                is HttpResult.Error -> callPosError.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }

    fun getPosByCountry(posNumber: String, country: String?) {
        viewModelScope.launch {
            // A null country is sent as an empty string.
            when (val result = BaseRepository.safeApiCall { Rest.getPosesByCountry(posNumber, country.orEmpty()) }) {
                is HttpResult.Success -> posByCountryLiveData.value = result.data
                is HttpResult.Error -> callError.value = result.parkeonApiError
            }
        }.manageProgressbarVisibility()
    }
}
