package group.flowbird.transit.utils

import android.content.Context

/**
 * Settings of the transit tab kept on the device.
 */
interface ISharedPreferencesTransit {
    /**
     * The ticketing medium of this phone, once issued; null before.
     */
    var mediaId: String?
}

class SharedPreferencesTransit(context: Context) : ISharedPreferencesTransit {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override var mediaId: String?
        get() = preferences.getString(MEDIA_ID, null)
        set(value) = preferences.edit().putString(MEDIA_ID, value).apply()

    private companion object {
        const val PREFERENCES_NAME = "transit_preferences"
        const val MEDIA_ID = "media_id"
    }
}
