package group.flowbird.mpp.activities

import android.os.Bundle
import group.flowbird.mpp.Constants
import group.flowbird.mpp.utils.getParkeonSharedPreference

/**
 * Keeps the screen in the language that the user chose last. The language in force when the
 * activity was created is remembered; when another screen stores a different one (language
 * selection, login of a customer with another language), the activity is created again on its
 * return, so that its texts are read in the new language.
 */
abstract class UserLanguageSyncActivity : TranslationsActivity() {

    private var createdLanguage: String? = null

    private fun storedLanguage(): String? =
        if (uiParams.isLanguageSelectionFeatureEnabled) {
            getParkeonSharedPreference().getString(Constants.PreferencesKey.HK_APP_LANGUAGE, null)
        } else {
            null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createdLanguage = storedLanguage()
    }

    override fun onResume() {
        super.onResume()
        val language = storedLanguage()
        if (language != createdLanguage) {
            createdLanguage = language
            recreate()
        }
    }
}
