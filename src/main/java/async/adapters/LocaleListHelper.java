package async.adapters;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Get Primary locale from the list of locales
 */
public final class LocaleListHelper {
    /**
     * Get primary locale
     * @param localeList Locale list
     * @return locale
     */
    public static Locale getPrimaryLocale(LocaleList localeList) {
        // The first entry of the list is treated as the primary locale.
        return localeList.get(0);
    }
}
