/*
 * Checks the device location settings and acts on the outcome: success clears the fragment's
 * arguments and notifies it, a resolvable failure starts the system resolution flow, and an
 * unavailable change shows a toast.
 */
package group.flowbird.mpp.fragments

import android.content.IntentSender
import android.util.Log
import android.widget.Toast

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes

import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity

internal class ResolveLocationSettingsAction(
    private val fragment: BaseParkingMapFragment,
    private val activity: AbstractActivity,
) {
    suspend fun run() {
        // A null cause means the settings check passed.
        val cause = fragment.checkLocationSettingsAsync(activity = activity).await()
        if (cause == null) {
            fragment.arguments?.clear()
            fragment.onLocationSettingsResult()
            return
        }
        // Failures other than ApiException are only logged, with no user feedback.
        if (cause !is ApiException) {
            Log.e(BaseParkingMapFragment::class.simpleName, cause.toString())
            return
        }
        // Status codes other than these two fall through silently.
        when (cause.statusCode) {
            // The resolution result returns to the activity under
            // LOCATION_SETTINGS_RESOLUTION_REQUEST; a failure to send the intent is swallowed, and
            // a non-resolvable exception does nothing.
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                try {
                    (cause as? ResolvableApiException)?.startResolutionForResult(activity, Constants.RequestCode.LOCATION_SETTINGS_RESOLUTION_REQUEST)
                } catch (e: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                val message = fragment.getTranslatedString(R.string.general_android_location_enable)
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
        }
    }
}
