/*
 * Holds the minimum and last version strings and an update URL, with Gson mapping each property
 * from the JSON key of the same name. It also resolves the optional push service string to a
 * PushSystem entry. Each entry pairs a config key with string resource ids for an API key and a
 * sender id. A resource id of 0 means "none", and the matching getter then returns null. Lookup
 * ignores case and falls back to UNKNOWN.
 */
package group.flowbird.mpp.model

import android.content.Context
import android.text.TextUtils
import androidx.annotation.StringRes
import group.flowbird.mpp.R

data class Version(
    @com.google.gson.annotations.SerializedName("min") val min: String,
    @com.google.gson.annotations.SerializedName("last") val last: String,
    @com.google.gson.annotations.SerializedName("pushService") val pushService: String? = null,
    @com.google.gson.annotations.SerializedName("updateUrl") val updateUrl: String
) {
    /**
     * This is computed on every access, so it always follows pushService; a null or empty value
     * gives UNKNOWN.
     */
    val pushSystem: PushSystem get() = PushSystem.Companion.getByKey(pushService)

    enum class PushSystem(val cfgKey: String,
                          @StringRes private val API_KEY_RES: Int,
                          @StringRes private val SENDER_ID_RES: Int
    ) {
        AMAZON_SNS("SNS", 0, R.string.GOOGLE_CLOUD_MESSAGING_SENDER_ID),
        BATCH("BATCH", R.string.batchApiLive, R.string.batch_fcm_sender_id),
        UNKNOWN("", 0, 0);

        // BATCH resolves its API key resource, while AMAZON_SNS and UNKNOWN return null because
        // their id is 0.
        fun getApiKey(context: Context): String? {
            return if (API_KEY_RES != 0) context.getString(API_KEY_RES) else null
        }

        fun getSenderId(context: Context): String? {
            return if (SENDER_ID_RES != 0) context.getString(SENDER_ID_RES) else null
        }

        // This returns the config key, so UNKNOWN prints as an empty string.
        override fun toString(): String {
            return cfgKey
        }

        companion object {
            /**
             * Lookup is case-insensitive: "batch" gives BATCH and "sns" gives AMAZON_SNS. Any
             * other key, including null or empty, gives UNKNOWN.
             */
            fun getByKey(cfgKey: String?): PushSystem {
                if (!TextUtils.isEmpty(cfgKey)) {
                    PushSystem.values().forEach {
                        if (it.cfgKey.equals(cfgKey, ignoreCase = true)) {
                            return it
                        }
                    }
                }
                return UNKNOWN
            }
        }
    }
}
