package group.flowbird.mpp.fragments

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.Task

import kotlinx.coroutines.tasks.asDeferred

internal class LocationSettingsAwaiter(private val task: Task<LocationSettingsResponse>) {
    // Returns the failure of the settings check, or null when it succeeded.
    suspend fun await(): Exception? = try {
        task.asDeferred().await()
        null
    } catch (e: Exception) {
        e
    }
}
