/*
 * Resolves translated strings, masks card numbers and adjusts contexts. A translation can be
 * looked up from a layout attribute's raw resource reference, from a resource id through
 * SharedPreferencesManager with fallback text, or through a context. The context must be an
 * AbstractActivity or ApplicationParkeon, or must wrap an AbstractActivity one level down.
 * getMaskedPan keeps only the trailing digits of a number and puts them behind a prefix chosen by
 * MaskedPanType.
 */
package group.flowbird.mpp.translation.model

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.translation.SharedPreferencesManager
import java.util.Locale
import java.util.regex.Pattern

object DynamicViewUtils {
    @JvmStatic
    fun getTranslatedText(attrs: AttributeSet?, targetValueName: String?, defaultText: String): CharSequence {
        // Tries the android namespace first, then res-auto. A null attrs gives defaultText.
        var translatedText = attrs?.getAttributeValue("http://schemas.android.com/apk/res/android", targetValueName)
        if (translatedText == null) {
            translatedText = attrs?.getAttributeValue("http://schemas.android.com/apk/res-auto", targetValueName)
        }
        if (!TextUtils.isEmpty(translatedText)) {
            val translationId: Int
            try {
                // A raw reference such as "@2131820" yields the id once its first character is
                // dropped. A literal such as "Name" fails to parse and returns defaultText.
                translationId = translatedText!!.substring(1).toInt()
                return getTranslatedText(translationId, defaultText)
            } catch (e: NumberFormatException) {
                return defaultText
            }

        }
        return defaultText
    }

    @JvmStatic
    fun getTranslatedText(strResId: Int, defaultText: String): CharSequence {
        val message = SharedPreferencesManager.getInstance().getTranslateString(strResId)
        return message?: defaultText
    }


    @JvmStatic
    fun getTranslatedText(context: Context?, strResId: Int, defaultValue: String? = null): CharSequence? {
        // Results from an activity or the application are returned as they are, with no fallback
        // to defaultValue. A wrapper is unwrapped one level only, and returns early only when its
        // base is an AbstractActivity giving a non-null result.
        if (context is AbstractActivity) {
            return context.getTranslatedText(strResId)
        } else if (context is ApplicationParkeon){
            return context.getTranslatedText(strResId)
        }else if(context is ContextWrapper){
            val baseActivity = context.baseContext as? AbstractActivity
            baseActivity?.getTranslatedText(strResId)?.apply { return this }
        }
        return defaultValue
    }

    @JvmStatic
    fun getMaskedPan(pan: String?): String? {
        return getMaskedPan(pan, DynamicViewUtils.MaskedPanType.FourDots)
    }

    @JvmStatic
    fun getMaskedPan(pan: String?, maskedPanType: DynamicViewUtils.MaskedPanType? = null): String? {


        pan?.apply {
            // Captures the final digit run, so "AB1234" gives "1234". A null pan, or one that does
            // not end in a digit, yields null.
            val pattern = Pattern.compile("([0-9]+)\$")
            val matcher= pattern.matcher(pan)

            if (matcher.find())
            {
                return when (maskedPanType) {
                    DynamicViewUtils.MaskedPanType.TwelveDotsWithSpace -> "•••• •••• •••• " + matcher.group(1)
                    DynamicViewUtils.MaskedPanType.TwelveDotsWithNoSpace -> "•••••••••••• " + matcher.group(1)
                    // Puts a space after every group of four digits, so "12345678" gives " 1234
                    // 5678 ".
                    DynamicViewUtils.MaskedPanType.PCardMaskedPan -> " "+matcher.group(1)?.replace("(.{4})".toRegex(), "$1 ")
                    else -> "•••• " + matcher.group(1)
                }
            }
        }

        return null
    }

    /**
     * Returns an activity or the application as it is. For a wrapper it returns the base context
     * one level down without checking its type. Anything else, including null, gives null.
     */
    val Context?.ensuredContext: Context?
        get() {
            if (this is AbstractActivity || this is ApplicationParkeon){
                return this
            }else {
                val baseActivity = (this as? ContextWrapper)
                return baseActivity?.baseContext
            }
        }



    /**
     * Permet de mettre à jour la locale d'un contexte
     *
     * @param localeCode la locale
     * @return un nouveau context configuré avec la locale précisée
     */
    fun Context?.updateContextLocale(localeCode: String?): Context? {
        // Also changes the process-wide default Locale. Before API 24 the existing resources are
        // updated in place and the same context is returned; from API 24 a newly created
        // configuration context is returned. A null receiver or localeCode leaves the receiver
        // unchanged.
        var context = this
        if (context != null && localeCode != null) {
            val locale = Locale(localeCode)
            val configuration = context.resources.configuration
            Locale.setDefault(locale)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val resources = context.resources
                configuration.locale = locale
                resources.updateConfiguration(configuration, resources.displayMetrics)
            } else {
                configuration.setLocale(locale)
                context = context.createConfigurationContext(configuration)
            }
        }
        return context
    }


    /**
     * A null type also takes the else branch in getMaskedPan and masks the same way as FourDots.
     */
    enum class MaskedPanType {
        FourDots,
        TwelveDotsWithSpace,
        TwelveDotsWithNoSpace,
        PCardMaskedPan
    }
}
