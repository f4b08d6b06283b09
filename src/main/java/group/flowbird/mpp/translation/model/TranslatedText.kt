package group.flowbird.mpp.translation.model

import androidx.annotation.StringRes
import android.content.Context
import group.flowbird.mpp.translation.SharedPreferencesManager

/**
 * The translation held for [resId], looked up through the activity or application that this
 * context belongs to, else straight in the translations store; [defaultValue] when the context is
 * null.
 */
fun Context?.getTranslatedText(@StringRes resId: Int, defaultValue: String? = null): CharSequence? {
    if (this == null) return defaultValue
    return DynamicViewUtils.getTranslatedText(this, resId, null)
        ?: SharedPreferencesManager.getInstance().getTranslateString(resId, defaultValue)
}
