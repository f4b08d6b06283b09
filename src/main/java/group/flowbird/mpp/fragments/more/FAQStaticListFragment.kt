/*
 * Builds the rows of the FAQ menu as a list of static items, each pairing an icon, a title string
 * and a click callback. Which rows appear depends on uiParams.isAppAnalyticsEnabled. With it off,
 * plain web-view listeners open help and legal pages, and a final row opens the tutorial. With it
 * on, four TrackableWebViewClickListener rows also record a selection event on each tap.
 */
package group.flowbird.mpp.fragments.more

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.OnboardingActivity
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.listeners.OnWebViewItemClickListener
import group.flowbird.mpp.model.pojo.Country

class FAQStaticListFragment : WebViewStaticListFragment() {

    override val trackScreenNameResId: Int
        get() = R.string.stats_screen_faq
    override val headerStringResId: Int
        get() = R.string.general_faq

    /**
     * Returns an empty list when the fragment has no context, because every listener here is built
     * from it.
     */
    override fun initList(country: Country?): ArrayList<ListItemModel> {
        val list = ArrayList<ListItemModel>()
        val context = this.context
        if (context != null) {
            // With analytics off, six rows are built in this order: FAQ, legal title, data
            // privacy, general legals, editor info and tutorial.
            if (!uiParams.isAppAnalyticsEnabled) {
                // The same var is reassigned for each row. listener::onClick binds the instance
                // held at that moment, so later reassignments do not change rows already added.
                var listener: OnWebViewItemClickListener = OnWebViewItemClickListener.Builder(context)
                        .setUrl(R.string.faq_general_url)
                        .build()
                list.add(StaticListItemModel(
                        R.drawable.ico_other_faq,
                        R.string.general_faq,
                        listener::onClick,
                        uiParams.primaryIcon100))

                listener = OnWebViewItemClickListener.Builder(context)
                        .setUrl(R.string.help_legals_title_url)
                        .build()
                list.add(StaticListItemModel(
                        R.drawable.ico_other_paragraph,
                        R.string.help_legals_title,
                        listener::onClick,
                        uiParams.primaryIcon100))

                listener = OnWebViewItemClickListener.Builder(context)
                        .setUrl(R.string.help_data_privacy_title_url)
                        .build()
                list.add(StaticListItemModel(
                        R.drawable.ico_other_paragraph,
                        R.string.help_data_privacy_title,
                        listener::onClick,
                        uiParams.primaryIcon100))

                // Unlike the other rows, this one passes a literal URL string to the builder
                // rather than a resource id.
                listener = OnWebViewItemClickListener.Builder(context)
                        .setUrl("https://docs.google.com/document/d/1QunOeBwa-x_cf28MtcVc4iEt2v6auuYYX_OU8K3ck4Q/pub?embedded=true")
                        .build()
                list.add(StaticListItemModel(
                        R.drawable.ico_other_paragraph,
                        R.string.general_legals,
                        listener::onClick,
                        uiParams.primaryIcon100))

                listener = OnWebViewItemClickListener.Builder(context)
                        .setUrl(R.string.help_editor_title_url)
                        .build()
                list.add(StaticListItemModel(
                        R.drawable.ico_other_info,
                        R.string.help_editor_title,
                        listener::onClick,
                        uiParams.primaryIcon100))

                // This row starts an activity instead of opening a page, so it needs no listener.
                list.add(StaticListItemModel(
                        R.drawable.ico_other_tutorial,
                        R.string.general_tutorial,
                        {startActivity(OnboardingActivity::class.java)},
                        uiParams.primaryIcon100))
            } else {
                // With analytics on, four rows are built. These arguments match the constructor
                // that takes a URL resource id and the URL-format flag, so no URL string is
                // passed.
                var listener = TrackableWebViewClickListener(
                        context,
                        R.string.stats_label_general,
                        R.string.faq_general_url,
                        true)

                list.add(StaticListItemModel(
                        R.drawable.ico_other_startanewparking,
                    R.string.faq_menu_general_label,
                        listener::onClick,
                        uiParams.primaryIcon100))

                // Each tracked listener pairs a stats label with its page. For example, a tap on
                // the payment row records stats_label_payment_and_security.
                listener = TrackableWebViewClickListener(
                        context,
                        R.string.stats_label_payment_and_security,
                        R.string.faq_payment_url,
                        true)

                list.add(StaticListItemModel(
                        R.drawable.ico_pgfaq_pointille_clock_car,
                    R.string.faq_menu_payment_label,
                        listener::onClick,
                        uiParams.primaryIcon100))

                listener = TrackableWebViewClickListener(
                        context,
                        R.string.stats_label_my_account,
                        R.string.faq_account_url,
                        true)

                list.add(StaticListItemModel(
                        R.drawable.ico_profil_pink,
                        R.string.general_my_account,
                        listener::onClick,
                        uiParams.primaryIcon100))

                listener = TrackableWebViewClickListener(
                        context,
                        R.string.stats_label_service,
                        R.string.faq_services_url,
                        true)

                list.add(StaticListItemModel(
                        R.drawable.ic_clock,
                    R.string.faq_menu_service_label,
                        listener::onClick,
                        uiParams.primaryIcon100))

            }
        }
        return list
    }
}
