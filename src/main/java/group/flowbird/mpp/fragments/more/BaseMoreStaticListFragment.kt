/*
 * Builds the rows of the "More" menu screen, where each row is an icon, a label and a click
 * action. initList adds rows in a fixed order: optional news, then the rows a subclass returns
 * from getAppSpecificItems, then the optional tutorial, then legal rows and finally "rate us".
 * Which rows appear depends on uiParams flags, the customer's favourite deployment country and the
 * URLs the country supplies. Click handlers log an analytics event through onTrackEvent, then open
 * a web page, a fragment via screenManager, or the Play Store. The options menu is cleared so this
 * screen shows no menu items.
 */
package group.flowbird.mpp.fragments.more

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.core.os.bundleOf
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.OnboardingActivity
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.listeners.OnWebViewItemClickListener
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.utils.NavigationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.views.Popup

abstract class BaseMoreStaticListFragment : WebViewStaticListFragment() {
    /**
     * Rows returned here sit right after the news row and before the tutorial row. The country may
     * be null.
     */
    abstract fun getAppSpecificItems(country: Country?): ArrayList<StaticListItemModel>

    /**
     * Returns an empty list if the fragment is not attached to an activity or no customer is
     * signed in. The list is built again on each call, so flags and URLs are read at build time.
     */
    override fun initList(country: Country?): ArrayList<ListItemModel> {
        val aux: ArrayList<ListItemModel> = ArrayList()
        val activity = activity as AbstractActivity?
        if (activity == null) {
            return aux
        }
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        if (currentCustomer == null) {
            return aux
        }
        // Only the privacy row below uses this deployment country, and that row is skipped when
        // the lookup gives null.
        val dc = TrademarkSingleton.getDeploymentCountry(currentCustomer.favouriteCountryCode)
        // News
        if (uiParams.isNewsDisplayEnabled) {
            // The news row logs the tap first. openNewsPage then does nothing if the country has
            // no news URL.
            aux.add(
                StaticListItemModel(R.drawable.ic_more_news, R.string.my_account_more_news_item_text,
                    {
                        onTrackEvent(getString(R.string.analytics_tag_param_news))
                        openNewsPage(
                            country
                        )
                    }, uiParams.primaryIcon100, true)
            )
        }
        aux.addAll(getAppSpecificItems(country))

        // Tutorial
        if (uiParams.isTutorialEnabled) {
            // The tutorial row opens no screen itself. It sends the parking destination through
            // NotificationCenter with the bundle flag is_show_tutorial_arg set to true.
            aux.add(
                StaticListItemModel(R.drawable.ic_tutorial, R.string.more_tutorial,
                    {
                        onTrackEvent(getString(R.string.analytics_tag_param_how_it_works))
                        val data = Bundle()
                        data.putBoolean("is_show_tutorial_arg", true)
                        NotificationCenter.notify(
                            5, NoTitleActivity.BottomNavData(
                                R.id.parking,
                                data
                            )
                        )
                    }, uiParams.primaryIcon100)
            )
        }

        // In two-step mode, legal content goes through separate screens. The transit services row
        // appears when any one of the ferry, bus or scooter fields is non-empty.
        if (uiParams.isLegalInformationTwoStepsEnabled) {
            if (country?.bayCruisesFerry.isNotNullOrEmpty() || country?.ecatBusService.isNotNullOrEmpty() || country?.birdScooter.isNotNullOrEmpty()) {
                aux.add(
                    StaticListItemModel(R.drawable.ic_transit_services,
                        R.string.menu_more_transit_transit_services_label,
                        { screenManager?.goToFragment(TransitServicesListFragment::class.java.canonicalName) }, uiParams.primaryIcon100, true)
                )
            }
            // A null country counts as having no documents, so it gets no legal references row.
            if (!country.hasNoLegalDocuments()) {
                aux.add(
                    StaticListItemModel(R.drawable.ic_legal_references,
                        R.string.legal_references_tab_title, {
                            onTrackEvent(getString(R.string.analytics_tag_param_legal))
                            openLegalReferences()
                        }, uiParams.primaryIcon100, true)
                )
            }
        } else {
            //Legal stuff
            val termsURL = getEulaUrl(country)
            // Outside two-step mode, rows link straight to documents, and the terms row is added
            // only when getEulaUrl returns a URL.
            if (termsURL != null) {
                aux.add(
                    StaticListItemModel(R.drawable.ic_more_terms_and_conditions,
                        R.string.general_legals, { onUrlClick(termsURL) }, uiParams.primaryIcon100,
                        true)
                )
            }
            //Privacy
            val privacyURL = getPrivacyUrl(country)
            // The privacy row needs all three: a deployment country, its dataPrivacyActive flag
            // and a privacy URL. It is also skipped when the fragment has no context.
            if (dc != null && dc.dataPrivacyActive && privacyURL != null) {
                context?.let {
                    // Only the analytics-enabled listener uses this PDF download action.
                    val downloadPdfAction = { NavigationUtils.startDownloadPdfByUrl(activity, privacyURL) }
                    // The click listener is built anew on every click
                    val onPrivacyClick: () -> Unit =
                        if (!uiParams.isAppAnalyticsEnabled) {
                            {
                                // Without app analytics, a plain web view listener opens the
                                // privacy URL.
                                OnWebViewItemClickListener.Builder(
                                    it
                                )
                                    .setUrl(privacyURL).build().onClick()
                            }
                        } else {
                            {
                                // With analytics, the listener tracks the data-policy action and
                                // is given the download action to run when it detects a PDF.
                                TrackableWebViewClickListener(
                                    it,
                                    R.string.firebase_analytics_action_open_data_policy_info_page,
                                    privacyURL,
                                    pdfDetectedBehavior = downloadPdfAction
                                ).onClick()
                            }
                        }
                    aux.add(
                        StaticListItemModel(R.drawable.ic_dpp,
                            R.string.data_privacy_policy_title,
                            onPrivacyClick,
                            uiParams.primaryIcon100,
                            true)
                    )
                }
            }
        }
        // Rate Us
        aux.add(
            StaticListItemModel(R.drawable.ic_more_rate_us,
                R.string.more_rate_us,
                {
                    // "Rate us" is added last in every case that reaches this point, whatever the
                    // flags say.
                    onTrackEvent(getString(R.string.analytics_tag_param_rate_us))
                    openRateAppStore()
                }, uiParams.primaryIcon100, true)
        )
        return aux
    }

    override val trackScreenNameResId: Int? get() = R.string.analytics_tag_my_account_more_overview

    override val headerStringResId: Int get() {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the fragment does not take part in the options menu, and
        // onCreateOptionsMenu below is not called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every item already in the menu, including any added by super, so this screen
        // shows an empty options menu.
        menu.clear()
    }

    protected fun onTrackEvent(nameOfParameter: String) {
        // Every row sends the same select-item event, and the tapped row is told apart only by the
        // option_selected parameter.
        trackEvent(
            getString(R.string.analytics_tag_my_account_preferences_more_select_item),
            bundleOf(getString(R.string.analytics_tag_param_option_selected) to nameOfParameter)
        )
    }

    /**
     * Starts onboarding only when the onboarding flag, the occupancy flag and the country-level
     * occupancy check are all true.
     */
    protected fun onTutorialClick() {
        if (uiParams.isOnboardingEnabled) {
            if (uiParams.isOccupancyEnabled && isOccupancyEnabled()) {
                startActivity(OnboardingActivity::class.java)
            }
        }
    }

    protected fun onInfoClick() {
    }

    private fun openNewsPage(country: Country?) {
        context?.let { context ->
            if (country?.news.isNotNullOrBlank()) {
                // toString is only reached after the blank check passes, so it receives a real
                // URL.
                startWebViewActivity(context, country?.news.toString())
            }
        }
    }

    private fun openRateAppStore() {
        activity?.let { activity ->
            trackEvent(
                getString(R.string.firebase_analytics_categpry_user),
                getString(R.string.firebase_analytics_action_rate_app)
            )
            // The store link uses the package name with any trailing ".prod" removed.
            val appPackageName = "com.example.parkingapp".removeSuffix(".prod")
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                val popup = Popup(activity, uiParams)
                popup.setMessage(R.string.others_feedback_google_play_missing)
                popup.setCancelable(true)
                popup.setNegativeButton(android.R.string.ok)
                // The popup is shown only while the activity is not finishing, because showing a
                // dialog on a finishing activity can fail.
                if (!activity.isFinishing) {
                    popup.show()
                }
            }
        }
    }

    private fun openLegalReferences() {
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_open_legal_reference_info_page)
        )
        // Navigates by the fragment's canonical class name, and does nothing if there is no
        // screenManager.
        screenManager?.goToFragment(
            LegalReferencesListFragment::class.java.canonicalName
        )
    }

    /**
     * Goes from the favourite country code to its deployment country, then to the trademark's own
     * entry for that country code, and returns that entry's occupancy flag. If any of these
     * lookups gives null, it defaults to true.
     */
    private fun isOccupancyEnabled(): Boolean {
        val dc = TrademarkSingleton.getDeploymentCountry(
            ParkeonUtils.getFavouriteCountryCode(
                flowbirdRepository.accountRepository,
                uiParams
            )
        )
        if (dc != null) {
            val tm = TrademarkSingleton.getTrademark()
            if (tm != null) {
                val local = tm.getDeploymentCountry(dc.countryCode)
                if (local != null) {
                    return local.isOccupancyEnabled
                }
            }
        }
        return true
    }

    /**
     * True when both the data policy and the terms are null or blank. A null receiver makes both
     * checks see null, so it also gives true.
     */
    private fun Country?.hasNoLegalDocuments() = this?.personalDataPolicy.isNullOrBlank() &&
            this?.termAndConditions.isNullOrBlank()
}
