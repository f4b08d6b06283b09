package group.flowbird.mpp.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import group.flowbird.mpp.Constants
import group.flowbird.mpp.databinding.ActivityToolbarContainerBinding
import group.flowbird.mpp.fragments.FullCountrySelectionFragment
import group.flowbird.mpp.fragments.LanguageSelectionFragment
import group.flowbird.mpp.fragments.LimitedCountrySelectionFragment
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.utils.getParkeonSharedPreference

/**
 * Hosts the country (or language) pickers. The chosen item goes back to the caller under
 * [Constants.BundleKey.COUNTRY_LABEL] or [Constants.BundleKey.LANGUAGE_LABEL]. Started from the
 * splash on a first start ([EXTRA_ADD_NEW_COUNTRY]), it keeps the chosen country as the
 * favourite one and goes on to login.
 */
class CountrySelectionActivity : ScreenTrackAbstractActivity() {

    override val trackScreenNameResId: Int? = null

    private lateinit var binding: ActivityToolbarContainerBinding

    /**
     * On a first start the picker runs as a screen of its own, so the country it hands back can be
     * kept as the favourite one before login follows.
     */
    private val firstCountryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val country = it.data?.getSerializableExtra(Constants.BundleKey.COUNTRY_LABEL) as? CountryHolder
        if (it.resultCode == Activity.RESULT_OK && country != null) {
            getParkeonSharedPreference().edit()
                .putString(Constants.PreferencesKey.FAVOURITE_COUNTRY, country.isoLocale)
                .apply()
            startActivity(Intent(this, LoginActivity::class.java))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityToolbarContainerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        setDefaultToolbar(binding.toolbar.root, !intent.getBooleanExtra(EXTRA_ADD_NEW_COUNTRY, false))

        if (intent.getBooleanExtra(EXTRA_ADD_NEW_COUNTRY, false)) {
            if (savedInstanceState == null) {
                firstCountryLauncher.launch(Intent(intent).putExtra(EXTRA_ADD_NEW_COUNTRY, false))
            }
        } else if (savedInstanceState == null) {
            val withPhonePrefix = intent.getBooleanExtra(Constants.BundleKey.COUNTRY_CODE_PHONE_PREFIXES, false)
            val args = bundleOf(
                Constants.BundleKey.COUNTRY_CODE_PHONE_PREFIXES to withPhonePrefix,
                Constants.BundleKey.COUNTRY_CODE_LIST_KEY to
                        intent.getStringArrayListExtra(Constants.BundleKey.COUNTRY_CODE_LIST_KEY),
            )
            // Languages have a list of their own; a short list of top countries comes before the
            // full one when the brand gives it.
            val fragment = when {
                intent.getBooleanExtra(Constants.BundleKey.LANGUAGE_SELECTION, false) ->
                    LanguageSelectionFragment::class.java
                uiParams.topCountriesSelectorList.isNotEmpty() -> LimitedCountrySelectionFragment::class.java
                else -> FullCountrySelectionFragment::class.java
            }
            goToFragment(fragment.canonicalName!!, args, false, false)
        }
    }

    companion object {
        private const val EXTRA_ADD_NEW_COUNTRY = "group.flowbird.mpp.country_picker_add_new_country"
        private const val EXTRA_FROM_RATE_SEARCH = "group.flowbird.mpp.country_picker_from_rate_search"
        private const val EXTRA_FROM_REGISTRATION = "group.flowbird.mpp.country_picker_from_registration"

        /**
         * @param showLanguageView lists languages instead of countries
         * @param showPhoneCountries shows each country's phone prefix
         * @param countries the country codes to offer; all countries when null
         * @param addNewCountry first start: the choice becomes the favourite country and login follows
         */
        @JvmStatic
        @JvmOverloads
        fun getIntent(
            activity: Context,
            showLanguageView: Boolean = false,
            showPhoneCountries: Boolean = false,
            isFromRegistration: Boolean = false,
            countries: ArrayList<String>? = null,
            launchedFromRateSearchScreen: Boolean = false,
            addNewCountry: Boolean = false,
        ): Intent = Intent(activity, CountrySelectionActivity::class.java)
            .putExtra(Constants.BundleKey.LANGUAGE_SELECTION, showLanguageView)
            .putExtra(Constants.BundleKey.COUNTRY_CODE_PHONE_PREFIXES, showPhoneCountries)
            .putExtra(EXTRA_FROM_REGISTRATION, isFromRegistration)
            .putStringArrayListExtra(Constants.BundleKey.COUNTRY_CODE_LIST_KEY, countries)
            .putExtra(EXTRA_FROM_RATE_SEARCH, launchedFromRateSearchScreen)
            .putExtra(EXTRA_ADD_NEW_COUNTRY, addNewCountry)
    }
}
