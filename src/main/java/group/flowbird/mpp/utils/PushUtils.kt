/*
 * Saves the push token under one key of the app preferences file and reads it back, as an empty
 * string when no token or a null one was saved.
 */
package group.flowbird.mpp.utils

import android.content.Context
import androidx.core.content.edit

/**
 * Keeps the device's push token in the app preferences.
 */
object PushUtils {

    private const val PUSH_TOKEN_KEY = "com.parkeon-mpp.androidapp.preferences_push_token"

    @JvmStatic
    fun savePushToken(context: Context, token: String?) {
        context.getParkeonSharedPreference().edit { putString(PUSH_TOKEN_KEY, token) }
    }

    @JvmStatic
    fun getPushToken(context: Context): String =
        context.getParkeonSharedPreference().getString(PUSH_TOKEN_KEY, null).orEmpty()
}
