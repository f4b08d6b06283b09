/*
 * Stores and reads app settings and downloaded translation strings through two SharedPreferences
 * files held by one process-wide instance. initializeInstance must run before getInstance. The
 * translation lookups turn a resource id into its entry name and search the translations file
 * under a chain of locale prefixes, falling back to the bundled resource text. Found strings pass
 * through toHtmlFormatted so simple markup becomes styled text. TranslationService fills
 * mLocalePrefs with keys made of a prefix plus a name, which is the format these lookups expect.
 */
package group.flowbird.mpp.translation;

import html.HtmlUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import group.flowbird.mpp.ApplicationParkeon;
import group.flowbird.mpp.utils.BkLog;

import java.lang.ref.WeakReference;

public class SharedPreferencesManager {

    /**
     * Prefix of the base-language keys; TranslationService derives the same "values." prefix from
     * the unqualified values directory.
     */
    public static final String DEFAULT_LANG_PREFIX = "values.";
    private static final String LOG_TAG = "SharedPreferencesManager";

    private static SharedPreferencesManager instance;
    /**
     * Held weakly so the singleton does not keep its context alive; the lookups need it for
     * resources and the application object.
     */
    private final WeakReference<Context> contextRef;
    public final SharedPreferences mLocalePrefs, mAppPrefs;

    private SharedPreferencesManager(Context context) {
        mLocalePrefs = context.getSharedPreferences("group.flowbird.mpp.translations", Context.MODE_PRIVATE);
        mAppPrefs = context.getSharedPreferences("com.parkeon-mpp.androidapp.preferencesgroup.flowbird.stradamobile", Context.MODE_PRIVATE);

        contextRef = new WeakReference<>(context);
    }

    /**
     * Throws IllegalStateException until initializeInstance has run at least once.
     */
    public static synchronized SharedPreferencesManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("SharedPreferencesManager is not initialized, " +
                    "call initializeInstance(..) method first.");
        }
        return instance;
    }

    public static synchronized void initializeInstance(Context context) {
        initializeInstance(context, false);
    }

    public void clearThreatMetrixSessionId() {
        mAppPrefs.edit().remove("ThreatMetrixSessionId").apply();
    }

    public String getThreatMetrixSessionId() {
        return mAppPrefs.getString("ThreatMetrixSessionId", null);
    }

    /**
     * The flag is stored per user under "ignore_email_verification_" plus the id, so user "42"
     * reads key "ignore_email_verification_42"; an unset key reads as false.
     */
    public boolean getDoNotShowEmailVerificationBanner(String userId) {
        return mAppPrefs.getBoolean("ignore_email_verification".concat("_").concat(userId), false);
    }

    public void setDoNotShowEmailVerificationBanner(String userId, boolean doNotShow) {
        mAppPrefs.edit().putBoolean("ignore_email_verification".concat("_").concat(userId), doNotShow).apply();
    }

    /**
     * Migrates the value from the older preferences file on first read: when mAppPrefs lacks it,
     * the old file's value (or defaultValue) is copied into mAppPrefs, so from then on the stored
     * value is returned and later defaultValue arguments are ignored.
     */
    public String getFavoriteCountry(String defaultValue) {
        String value = mAppPrefs.getString("com.parkeon-mpp.androidapp.favourite_country",null);

        if (value == null) {
            SharedPreferences preferences = contextRef.get().getSharedPreferences("com.parkeon-mpp.androidapp.preferences", Context.MODE_PRIVATE);
            value = preferences.getString("com.parkeon-mpp.androidapp.favourite_country", defaultValue);
            mAppPrefs.edit().putString("com.parkeon-mpp.androidapp.favourite_country", value).apply();
        }

        return value;
    }

    /**
     * Without force an existing instance is kept and the new context is ignored; with force a new
     * instance replaces it.
     */
    public static synchronized void initializeInstance(Context context, boolean force) {
        if (instance == null || force) {
            instance = new SharedPreferencesManager(context);
        }
    }

    @Nullable
    public CharSequence getTranslateString(int resId) {
        return getTranslateString(resId, null);
    }

    /**
     * Resolves resId to its entry name, so a resource declared as "login_title" is looked up under
     * key "login_title" behind each prefix, with the resource's own text as the last fallback.
     */
    public CharSequence getTranslateString(int resId, @Nullable CharSequence defValue) {
        // For string resource id 0 this method just return the default value passed from argument.
        if (resId == 0) {
            return defValue;
        }

        Resources resources = contextRef.get().getResources();

        // If default value is not provided from argument, set default value as text found in resource.
        CharSequence def = (defValue == null) ? resources.getText(resId) : defValue;

        // Get static key from resource id
        String key = resources.getResourceEntryName(resId);

        return getTranslateString(key, def);
    }

    /**
     * Tries three keys in order: the prefix from getCurrentLocalePrefix(true), then
     * getCurrentLocalePrefix(false), then DEFAULT_LANG_PREFIX, each followed by key; the first
     * stored value wins, and only when all three are missing is defValue used, which may itself be
     * null.
     */
    public CharSequence getTranslateString(String key, CharSequence defValue) {
        CharSequence translation;

        translation = toHtmlFormatted(mLocalePrefs.getString(((ApplicationParkeon) contextRef.get().getApplicationContext())
                .getCurrentLocalePrefix(true) + key, null));

        if (translation == null) {
            translation = toHtmlFormatted(mLocalePrefs.getString(((ApplicationParkeon) contextRef.get().getApplicationContext())
                    .getCurrentLocalePrefix(false) + key, null));

            if (translation == null) {
                translation = toHtmlFormatted(mLocalePrefs.getString(DEFAULT_LANG_PREFIX.concat(key), null));

                if (translation == null) {
                    BkLog.d(LOG_TAG, String.format("Static %s has NULL value!", key));
                    translation = toHtmlFormatted(defValue);
                }
            }
        }

        return translation;
    }

    /**
     * A single lookup under the caller's prefix with no fallback chain; the default is turned into
     * a String, so styling carried by resource text is dropped.
     */
    public CharSequence getLocalizedString(int resId, String localePrefix, @Nullable CharSequence defValue) {
        // For string resource id 0 this method just return the default value passed from argument.
        if (resId == 0) {
            return defValue;
        }

        Resources resources = contextRef.get().getResources();

        // If default value is not provided from argument, set default value as text found in resource.
        CharSequence def = (defValue == null) ? resources.getText(resId) : defValue;

        // Get static key from resource id
        String key = localePrefix.concat(resources.getResourceEntryName(resId));

        return toHtmlFormatted(mLocalePrefs.getString(key, def.toString()));
    }

    /**
     * Empty text and text containing a line separator are returned as they are, so multi-line
     * translations are never parsed as HTML; other text goes through Html.fromHtml before Android
     * N and HtmlUtils.toSpanned from N on.
     */
    public static CharSequence toHtmlFormatted(CharSequence sequence) {
        if (TextUtils.isEmpty(sequence) || sequence.toString().contains(System.lineSeparator()))
            return sequence;
        else {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Html.fromHtml(sequence.toString()) :
                    HtmlUtils.toSpanned(sequence.toString());
        }
    }

    @Nullable
    public String getPushSystem() {
        // Returns null when no push system was ever saved.
        return mAppPrefs.getString("pref_push_system", null);
    }

    public void setPushSystem(final String systemId) {
        mAppPrefs.edit().putString("pref_push_system", systemId).apply();
    }
}
