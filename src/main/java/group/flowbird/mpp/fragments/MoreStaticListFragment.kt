/*
 * Builds the rows of the More page, each made of an icon, a title, a click action and an icon
 * tint. The action behind each row depends on whether a country and a context are available, and
 * on the uiParams flags for analytics, extra FAQ fields, the editor and onboarding. Rows are added
 * in a fixed order: the FAQ rows, then the editor row, then the tutorial row.
 */
package group.flowbird.mpp.fragments

import androidx.annotation.StringRes
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.more.BaseMoreStaticListFragment
import group.flowbird.mpp.fragments.more.FAQStaticListFragment
import group.flowbird.mpp.fragments.more.WebViewStaticListFragment.TrackableWebViewClickListener
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.listeners.OnWebViewItemClickListener
import group.flowbird.mpp.model.pojo.Country

/**
 * Page with less frequent items.
 *
 * Functionality:
 * - FAQ
 * - Legal info
 * - Tutorial screen
 */
class MoreStaticListFragment : BaseMoreStaticListFragment() {
    @get:StringRes override val headerStringResId = R.string.general_more

    override fun getAppSpecificItems(country: Country?): ArrayList<StaticListItemModel> {
        val list: ArrayList<StaticListItemModel> = arrayListOf()
        // Copied into a local value so the null checks below can smart-cast it to a non-null
        // Context.
        val context = context
        // Without a country or a context, the FAQ row opens the in-app FAQ screen instead of a web
        // page.
        val faqAction: () -> Unit = if (country == null || context == null) {
            { screenManager?.goToFragment(FAQStaticListFragment::class.java.canonicalName) }
        } else if (uiParams.isAppAnalyticsEnabled) {
            // The country's FAQ URL is passed on unchanged here. The listing condition further
            // down leaves this row out when that URL is null or empty.
            WebLinkClickAction(
                TrackableWebViewClickListener(context, R.string.firebase_analytics_action_open_faq_info_page, country.faq)
            )
        } else {
            // A null or empty country FAQ URL falls back to the translated default. For example,
            // faq = "" opens general_optional_faq_url.
            val faq = country.faq?.takeIf { it.isNotEmpty() } ?: getTranslatedString(R.string.general_optional_faq_url)
            WebLinkClickAction(
                OnWebViewItemClickListener.Builder(context = context)
                    .setUrl(faq)
                    .build()
            )
        }
        // The tracked "how it works" page only replaces the tutorial when analytics is enabled
        val howItWorksAction: () -> Unit = if (country == null || context == null || !uiParams.isAppAnalyticsEnabled) {
            ::onTutorialClick
        } else {
            WebLinkClickAction(
                TrackableWebViewClickListener(
                    context, R.string.firebase_analytics_action_open_open_how_it_work_info_page, country.howItWorks
                )
            )
        }

        // When extra fields are enabled, separate on-street and off-street FAQ rows replace the
        // single FAQ row. Each of them falls back to the shared default when the country or its
        // URL is null.
        if (uiParams.isExtraFieldMoreEnabled && context != null) {
            val defaultStreetFaq = getTranslatedString(R.string.general_optional_faq_url)

            val faqStreetLinkClickAction = WebLinkClickAction(
                OnWebViewItemClickListener.Builder(context = context).setUrl(country?.faqOnStreet ?: defaultStreetFaq).build()
            )

            list.add(
                StaticListItemModel(
                    R.drawable.ic_faq,
                    R.string.general_faq,
                    faqStreetLinkClickAction,
                    uiParams.primaryIcon100
                )
            )

            val faqOffStreetLinkClickAction = WebLinkClickAction(
                OnWebViewItemClickListener.Builder(context = context).setUrl(country?.faqOffStreet ?: defaultStreetFaq).build()
            )

            list.add(
                StaticListItemModel(
                    R.drawable.ic_faq,
                    R.string.general_faq_sp_off_street,
                    faqOffStreetLinkClickAction,
                    uiParams.primaryIcon100
                )
            )
        } else if (country == null || country.faq?.isNotEmpty() == true || !uiParams.isAppAnalyticsEnabled) {
            // Listed whenever faqAction has a page to open: the in-app FAQ screen, the country's
            // FAQ URL, or the default one.
            list.add(StaticListItemModel(R.drawable.ic_faq, R.string.general_faq, faqAction, uiParams.primaryIcon100))
        }

        if (uiParams.isMoreEditorEnabled) {
            // Without a country, a click sends the tracking event and then opens the info screen.
            // With a country, the row opens its legal page, or the default impressum URL when that
            // page is null or empty.
            val editorAction = if (country == null) {
                {
                    onTrackEvent(getString(R.string.analytics_tag_param_faq))
                    onInfoClick()
                }
            } else {
                onTrackEvent(getString(R.string.analytics_tag_param_faq))
                val legalURL = country.impressum?.takeIf { it.isNotEmpty() }
                    ?: getString(R.string.general_optional_impressum_url)
                WebLinkClickAction(
                    OnWebViewItemClickListener.Builder(context = requireContext())
                        .setUrl(legalURL)
                        .build()
                )
            }
            list.add(
                StaticListItemModel(
                    R.drawable.ic_info_more, R.string.help_editor_title, editorAction, uiParams.primaryIcon100, true
                )
            )
        }

        // This row is shown only when onboarding is enabled, whichever of the two howItWorksAction
        // targets was picked above.
        if (uiParams.isOnboardingEnabled) {
            list.add(
                StaticListItemModel(R.drawable.ic_tutorial, R.string.general_tutorial, howItWorksAction, uiParams.primaryIcon100)
            )
        }

        // The list can be empty: all flags off and a country whose FAQ is null or empty while
        // analytics is on gives no rows.
        return list
    }
}
