package group.flowbird.mpp.fragments

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.BaseViewPagerFragmentBinding

/**
 * A screen of tabs: each page is a fragment with the string id of its tab title. The layout holds
 * a TabLayout (tabLayout) and a ViewPager2 (viewPager).
 */
abstract class BaseViewPagerFragment : BaseDownloadPdfFragment() {

    protected lateinit var tabAdapter: PagesAdapter

    protected val tabLayout: TabLayout
        get() = requireView().findViewById(R.id.tabLayout)

    protected val viewPager: ViewPager2
        get() = requireView().findViewById(R.id.viewPager)

    abstract fun getPagesWithNames(): ArrayList<Pair<Fragment, Int>>

    /** The plain tab screen: toolbar, tabs and pages. */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        BaseViewPagerFragmentBinding.inflate(inflater, container, false)

    /**
     * Shows the menu items that fit the current page.
     */
    abstract fun updateOptionMenu(menu: Menu)

    open fun onTabSelected(position: Int) {}

    /**
     * Whether the tab titles are in capitals, and the dimension of their text size.
     */
    protected open fun getParams(): Pair<Boolean, Int> = true to R.dimen.middleText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen's toolbar is the activity's action bar, which shows the pages' menu items.
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(view.findViewById(R.id.toolbar))
        setHasOptionsMenu(true)
        tabAdapter = PagesAdapter(this, getPagesWithNames())
        viewPager.adapter = tabAdapter
        val (allCaps, textSizeResId) = getParams()
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.customView = TextView(requireContext()).apply {
                text = getTranslatedString(tabAdapter.pages[position].second)
                isAllCaps = allCaps
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSizeResId))
            }
        }.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onTabSelected(position)
                activity?.invalidateOptionsMenu()
            }
        })
    }

    class PagesAdapter(fragment: Fragment, val pages: List<Pair<Fragment, Int>>) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = pages.size

        override fun createFragment(position: Int) = pages[position].first
    }
}
