package group.flowbird.transit.media

import android.content.Context
import android.os.Build
import lordeno.response.model.MediaIdentifier
import java.util.UUID

/**
 * Describes this phone as a ticketing medium, for the issue of its media id.
 */
class GenerateMediaId(private val context: Context) {

    fun mediaIdentifier(): MediaIdentifier =
        MediaIdentifier("""{"mediaType":"$MEDIA_TYPE","deviceId":"${deviceId()}","model":"${Build.MODEL}"}""")

    /**
     * A random id made once and kept, so the same phone always describes itself alike.
     */
    private fun deviceId(): String {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        return preferences.getString(DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID, it).apply() }
    }

    private companion object {
        const val MEDIA_TYPE = "MOBILE"
        const val PREFERENCES_NAME = "transit_media"
        const val DEVICE_ID = "device_id"
    }
}
