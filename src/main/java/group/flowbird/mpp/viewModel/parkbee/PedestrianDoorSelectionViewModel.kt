/*
 * Holds the pedestrian door the user picks and the state of a request to open it. The screen calls
 * selectDoor first, then openDoor. openDoor reads the stored door, publishes Loading, then sends
 * the open request through BaseRepository.safeApiCall on the view model's coroutine scope and maps
 * the HttpResult to a DataState on doorDataState. resetState puts that state back to null after
 * the screen has acted on it.
 */
package group.flowbird.mpp.viewModel.parkbee

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import group.flowbird.mpp.model.pojo.map.pos.Doors
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.parkbee.PedestrianDoorRepository
import group.flowbird.mpp.rest.DataState
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Opens a pedestrian door of the garage where an order is running.
 */
class PedestrianDoorSelectionViewModel @Inject constructor(
    private val pedestrianDoorRepository: PedestrianDoorRepository,
) : ViewModel() {

    /**
     * The mutable backing is private, so observers can only read it through selectedDoor and only
     * selectDoor changes it.
     */
    private val selectedDoorData = MutableLiveData<Doors?>()
    val selectedDoor: LiveData<Doors?>
        get() = selectedDoorData

    private val doorState = MutableLiveData<DataState<Unit?>?>()
    val doorDataState: LiveData<DataState<Unit?>?>
        get() = doorState

    fun selectDoor(door: Doors?) {
        selectedDoorData.value = door
    }

    /** Clears the last outcome so it is not handled twice. */
    fun resetState() {
        doorState.value = null
    }

    /** Without a selected door nothing is sent. */
    fun openDoor(orderId: String, platform: String?) {
        // When no door is stored, not even Loading is published, so the screen gets no feedback
        // for this case.
        val door = selectedDoorData.value ?: return
        // Set before the launch so observers see Loading at once. The result of the call
        // overwrites it when the call returns.
        doorState.value = DataState.Loading
        viewModelScope.launch {
            // Setting value inside the coroutine works because viewModelScope runs on the main
            // dispatcher. A success carries a body that may be null, and an error carries the API
            // error object.
            doorState.value = when (val result = BaseRepository.safeApiCall { Rest.openDoor(orderId, door.id, platform) }) {
                is HttpResult.Success -> DataState.Success(result.data)
                is HttpResult.Error -> DataState.Error(result.parkeonApiError)
            }
        }
    }
}
