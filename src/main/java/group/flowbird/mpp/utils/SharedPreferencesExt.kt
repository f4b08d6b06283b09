package group.flowbird.mpp.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own preferences file, the one that the translation manager and the login screens open
 * by the same name.
 */
private const val PARKEON_PREFERENCES = "com.parkeon-mpp.androidapp.preferences"

fun Context.getParkeonSharedPreference(): SharedPreferences =
    getSharedPreferences(PARKEON_PREFERENCES, Context.MODE_PRIVATE)

@JvmName("parkeonSharedPreferenceOf")
fun getParkeonSharedPreference(context: Context): SharedPreferences = context.getParkeonSharedPreference()

val Context.parkeonSharedPreference: SharedPreferences
    @JvmName("parkeonSharedPreference") get() = getParkeonSharedPreference()
