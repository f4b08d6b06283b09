package group.flowbird.transit.fragment.viewpager

import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.BaseViewPagerFragment
import group.flowbird.transit.fragment.PurchaseCategoryFragment

/**
 * The transit tab: tickets on sale, the user's tickets not started yet, those valid and the
 * expired ones.
 */
class TransitFragment : BaseViewPagerFragment() {

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.transit_view_pager, container, false)
        return ViewBinding { root }
    }

    override val trackScreenNameResId: Int? = null

    override fun getPagesWithNames(): ArrayList<Pair<Fragment, Int>> =
        arrayListOf(
            Pair(PurchaseCategoryFragment(), R.string.transit_tab_buy),
            Pair(InactiveTicketTransitListFragment(), R.string.transit_tab_inactive_tickets),
            Pair(ActiveTicketTransitListFragment(), R.string.transit_tab_active_tickets),
            Pair(ExpiredTicketTransitListFragment(), R.string.transit_tab_expired_tickets),
        )

    override fun updateOptionMenu(menu: Menu) {
        // no menu item belongs to the transit tabs
    }
}
