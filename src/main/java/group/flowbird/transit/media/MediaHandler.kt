package group.flowbird.transit.media

import android.content.Context
import group.flowbird.transit.utils.ISharedPreferencesTransit
import lordeno.UI
import lordeno.response.ErrorMsg
import lordeno.response.model.MediaIdentifier

/**
 * Keeps the ticketing medium of this phone: the stored media id while the ticketing API still
 * knows it, else a newly issued one, which is then stored.
 */
class MediaHandler(
    context: Context,
    private val transitPreferences: ISharedPreferencesTransit,
    private val id: GenerateMediaId,
    private val ui: UI,
) {

    fun getMediaId(operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) {
        val stored = transitPreferences.mediaId
        if (stored == null) {
            issueMediaId(operatorId, success, error)
            return
        }
        ui.checkIfMediaExists(stored, { exists ->
            if (exists) success(stored) else issueMediaId(operatorId, success, error)
        }, error)
    }

    private fun issueMediaId(operatorId: String?, success: (String) -> Unit, error: (ErrorMsg) -> Unit) {
        ui.issueMedia(id.mediaIdentifier(), operatorId, { data ->
            val mediaId = MediaIdentifier(data).getString("mediaId")
            if (mediaId == null) {
                error(ErrorMsg.EmptyResponse("No media id issued"))
            } else {
                transitPreferences.mediaId = mediaId
                success(mediaId)
            }
        }, error)
    }
}
