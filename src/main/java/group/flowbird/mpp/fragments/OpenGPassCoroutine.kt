/*
 * Fetches Google Pass data for a pass id and opens the Google Pay save link in a view intent, with
 * errors going to the fragment's shared handler.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest

internal suspend fun AbstractParkingsFragment.openGPassCoroutine(passId: String, context: Context) {
    when (val result = BaseRepository.safeApiCall { Rest.getGPassData(passId) }) {
        is HttpResult.Success -> {
            val gPassData = result.data
            // A successful reply with no data opens nothing.
            if (gPassData != null) {
                // The returned JWT is appended to the save URL.
                val savePassIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://pay.google.com/gp/v/save/${gPassData.jwt}"))
                savePassIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(savePassIntent)
            }
        }
        is HttpResult.Error -> {
            onUnSuccessResponse(result.parkeonApiError)
        }
    }
}
