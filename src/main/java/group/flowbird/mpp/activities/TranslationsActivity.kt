/*
 * Base activity that resolves strings through the SharedPreferencesManager singleton instead of
 * plain resources. Separate helpers return a lower-cased form for analytics, a non-null translated
 * text, and a nullable lookup by string name with a default.
 */
package group.flowbird.mpp.activities

import android.content.res.Resources

import group.flowbird.mpp.translation.SharedPreferencesManager

import java.util.Locale

abstract class TranslationsActivity : DIActivity() {
    /**
     * The lookup uses the fixed key prefix argument shown. The result is lower-cased with
     * Locale.ROOT, so tracking names do not depend on the device locale; for example, "Outbound
     * Select" becomes "outbound select".
     */
    fun getStringForTracking(resId: Int, defVal: CharSequence? = null): String =
        SharedPreferencesManager.getInstance()
            .getLocalizedString(resId, "enrUS.", defVal)
            .toString().lowercase(Locale.ROOT)

    fun getTranslatedString(resId: Int) = getTranslatedText(resId).toString()

    @Throws(Resources.NotFoundException::class)
    fun getTranslatedText(id: Int): CharSequence {
        // A missing translation yields an empty string rather than null.
        return SharedPreferencesManager.getInstance().getTranslateString(id) ?: ""
    }

    fun getTranslatedString(stringName: String, defVal: CharSequence): CharSequence? =
        SharedPreferencesManager.getInstance().getTranslateString(stringName, defVal)

    companion object {
        @JvmStatic
        fun getStringForTracking(activity: TranslationsActivity, resId: Int): String =
            activity.getStringForTracking(resId)
    }
}
