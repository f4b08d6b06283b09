/*
 * Builds a tabbed sessions screen on top of BaseViewPagerFragment, with history and ongoing pages
 * and, when reservations or the upcoming section are enabled, a bookings page. After the view is
 * created, the starting tab comes from a canonical class name in the arguments, or from whether
 * the account repository holds any parking session responses, and then branding colours are
 * applied to the tabs and background. Notifications switch tabs at run time, and createArguments
 * builds the bundle that the start-tab lookup reads.
 */
package group.flowbird.mpp.fragments

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.MySessionsFragmentBinding
import group.flowbird.mpp.fragments.tickets.arrive.upcoming.UpcomingArriveListFragment
import group.flowbird.mpp.fragments.tickets.history.HistoryListFragment
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnTabLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyStateTextColorOnTabCustomViews
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.widget.FlowbirdWidget

abstract class BaseMySessionsFragment : BaseViewPagerFragment() {

    /**
     * Casts the base binding, which is valid because initViewBinding returns a
     * MySessionsFragmentBinding.
     */
    private fun getSessionsBinding() = binding as MySessionsFragmentBinding

    /**
     * Read once when the fragment is constructed, so uiParams must already be usable at that
     * point.
     */
    private val navigationBarTintColor = uiParams.navigationBarTintColor

    override fun getPagesWithNames(): ArrayList<Pair<Fragment, Int>> {
        val activeSection = ActiveParkingListFragment()

        // Each widget key found in this fragment's arguments replaces the ongoing page's arguments
        // with a bundle holding only that key, so if several keys are present the last one in
        // APP_ACTION_KEYS_FROM_WIDGET wins.
        FlowbirdWidget.APP_ACTION_KEYS_FROM_WIDGET.forEach { key ->
            arguments?.getString(key)?.also { id ->
                activeSection.arguments = bundleOf(key to id)
            }
        }
        // List order fixes the tab positions: history at 0, ongoing at 1, and bookings at 2 when
        // it is added.
        val pages: ArrayList<Pair<Fragment, Int>> = arrayListOf(
                Pair(HistoryListFragment(), R.string.general_history),
                Pair(activeSection, R.string.general_navigation_my_sessions_ongoing_label)
        )


        // A null activity gives false here, so the uiParams flag alone then decides.
        if ((activity as MainActivity?)?.isReservationAvailable == true
            || uiParams.isUpcomingSectionVisibilityEnabled
        ) {
            pages.add(
                Pair(
                    UpcomingArriveListFragment(),
                    R.string.general_navigation_my_sessions_bookings_label
                )
            )
        }

        return pages
    }

    override fun updateOptionMenu(menu: Menu) {

        // Every item is hidden first, so on any page other than history the menu stays empty.
        for (index in 0 until menu.size())
            menu.getItem(index).isVisible = false
        // The pages list is indexed by the pager's current position, so both must hold the same
        // page order.
        if (this.tabAdapter.pages[viewPager.currentItem].first is HistoryListFragment) {
            menu.findItem(R.id.sessions_download)
                ?.isVisible = uiParams.isPDFExportEnabled
            menu.findItem(R.id.sessions_search)
                ?.isVisible = true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.my_sessions_menu, menu)

        // Both action icons are tinted with the nav bar action colour right after inflation.
        menu.findItem(R.id.sessions_download)?.icon
            ?.applyTintColorOnDrawable(
                uiParams.navBarActionColor,
            )
        menu.findItem(R.id.sessions_search)?.icon
            ?.applyTintColorOnDrawable(
                uiParams.navBarActionColor,
            )
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Visibility is recomputed on each prepare pass, so it follows whichever tab is current at
        // that moment.
        this.updateOptionMenu(menu)
        super.onPrepareOptionsMenu(menu)
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
            MySessionsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // check if any not completed session to show active session by default.
        val pagesSet = getPagesWithNames()
        // This is a second call to getPagesWithNames, which creates new fragment instances, so
        // matching is by class name and not by instance. For example, with no page name in the
        // arguments and two stored session responses, the selected name is
        // ActiveParkingListFragment and the match is index 1. With null or empty responses,
        // nothing matches.
        val onSelectedName = pagesSet.firstOrNull { page ->
            val selectedName = arguments?.getString("selected_my_sessions_page_canonical_name", null) ?: run {
                flowbirdRepository.accountRepository.parkingSessions?.listOfResponses?.takeIf {
                    it.isNotEmpty()
                }?.let {
                    ActiveParkingListFragment::class.java.canonicalName
                }
            }
            selectedName != null && page.first::class.java.canonicalName == selectedName
        }
        
        // With no match indexOf gives -1 and the pager keeps its default tab. The pager is not laid
        // out yet, so it goes to the page at once (a smooth scroll would stop short, on the first
        // page); its tab follows.
        pagesSet.indexOf(onSelectedName).takeIf { it >= 0 }?.let { viewPager.setCurrentItem(it, false) }

        // Colours are read from uiParams on each view creation.
        val tabTextColor = uiParams.tabTextColor
        val tabSelectedTextColor = uiParams.tabSelectedTextColor

        tabLayout.applyColorOnTabLayout(tabTextColor, tabSelectedTextColor, tabSelectedTextColor)

        // Custom tab views get state colours only when MigrationUtils reports a post-payment
        // country.
        if (context != null && MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)) {
            tabLayout.applyStateTextColorOnTabCustomViews(tabSelectedTextColor, tabTextColor)
        }
        // A gradient is used when enabled, otherwise a flat colour from getTabsBGColor, which
        // subclasses may override.
        tabLayout.background = if (uiParams.navBarGradientEnabled)
            UiParamsSetter.getLinearGradientDrawable(
                uiParams.navBarGradientFirstColor,
                uiParams.navBarGradientSecondColor
            )
        else
            ColorDrawable(getTabsBGColor())

        getSessionsBinding().root.setBackgroundColor(uiParams.background100)
    }

    /**
     * The default is the nav bar tint captured at construction.
     */
    protected open fun getTabsBGColor(): Int = navigationBarTintColor
    

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)

        when (id) {
            NotificationCenter.ON_SELECT_BOTTOM_NAV -> {

                (data as NoTitleActivity.BottomNavData?)?.let { navData ->


                    val idFromType =
                        FlowbirdWidget.APP_ACTION_KEYS_FROM_WIDGET.firstOrNull {
                            // A null args bundle counts as holding no widget key.
                            navData.args?.containsKey(it) ?: false
                        }

                    // Acts only for the sessions bottom item with a widget key in its args.
                    if (navData.bottomNavId == R.id.sessions && idFromType != null) {

                        for (index in 0 until tabAdapter.itemCount) {
                            if (tabAdapter.pages[index].first::class.java.canonicalName == ActiveParkingListFragment::class.java.canonicalName) {
                                tabLayout.getTabAt(index)?.select()
                                // The tab is selected first, then the existing page fragment's
                                // arguments are replaced by the incoming args.
                                tabAdapter.pages[index].first.arguments = navData.args
                                break
                            }
                        }

                        // Broadcast only after the ongoing page has received the new arguments.
                        NotificationCenter.notify(NotificationCenter.ON_TICKET_EXTENDED)
                    }
                }
            }
            NotificationCenter.ON_RESERVATION_CANCELED,
            NotificationCenter.ON_TICKET_STOPPED -> {
                // Selects the first history tab, and does nothing if there is none.
                for (index in 0 until tabAdapter.itemCount) {
                    if (tabAdapter.pages[index].first::class.java.canonicalName == HistoryListFragment::class.java.canonicalName) {
                        tabLayout.getTabAt(index)?.select()
                        break
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun createArguments(pageCanonicalName: String?, pnd: String? = null, pndKey: String? = null): Bundle {
            // The key must match the one read in onViewCreated, and a null name leads to the
            // session-based fallback there.
            val bundle = bundleOf("selected_my_sessions_page_canonical_name" to pageCanonicalName)

            // Both values are needed, because the value is stored under pndKey, which
            // getPagesWithNames forwards when it is a widget key.
            if (pnd != null && pndKey != null) {
                bundle.putString(pndKey, pnd)
            }

            return bundle
        }
    }
}
