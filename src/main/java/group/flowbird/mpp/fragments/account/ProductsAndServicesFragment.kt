/*
 * Shows three account entries, for rate plan, parking eligibility and product orders, each logging
 * the same overview selection event with its own option value and then opening its fragment.
 * onActivityCreated sets the toolbar, applies the white-branding params to the binding, wires the
 * row clicks and, if the arguments name a second page, opens it. The companion exposes static
 * forwarders to the public click handlers.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.ProductAndServicesFragmentBinding
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.ProductAndServicesFragmentSetter

@StabilityInferred(parameters = 1)
class ProductsAndServicesFragment(override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_productrates_overview
) : ScreenTrackAbstractFragment() {

    /**
     * Public so they serve as method references in initViews and as targets for the companion
     * forwarders.
     */
    fun onOrderProductsClick(view: View) {
        trackOrderProductsClick(view)
    }

    fun onParkingRightsClick(view: View) {
        trackParkingRightsClick(view)
    }

    fun onRatePlanClick(view: View) {
        trackRatePlanClick(view)
    }

    /**
     * The cast holds because initViewBinding always inflates ProductAndServicesFragmentBinding.
     */
    private val productAndServicesBinding: ProductAndServicesFragmentBinding
        get() = binding as ProductAndServicesFragmentBinding

    private fun openProductOrderList() {
        screenManager?.goToFragment(ProductOrderListFragment::class.java.canonicalName, null, false)
    }

    private fun openRatePlan() {
        screenManager?.goToFragment(AccountRatePlanFragment::class.java.canonicalName, null, false)
    }

    private fun openParkingEligibility() {
        screenManager?.goToFragment(ParkingEligibilityFragment::class.java.canonicalName, null, false)
    }

    /**
     * Logs before navigating, so the event is recorded even when screenManager is null and no
     * screen opens.
     */
    private fun trackRatePlanClick(view: View) {
        val eventName = getString(R.string.analytics_tag_my_account_productrates_overview_select)
        val params = Bundle().apply {
            putString(
                getString(R.string.analytics_tag_param_option_selected),
                getString(R.string.analytics_tag_param_rate)
            )
        }
        trackEvent(eventName, params)

        openRatePlan()
    }

    private fun trackParkingRightsClick(view: View) {
        val eventName = getString(R.string.analytics_tag_my_account_productrates_overview_select)
        val params = Bundle().apply {
            putString(
                getString(R.string.analytics_tag_param_option_selected),
                getString(R.string.analytics_tag_param_parking_rights)
            )
        }
        trackEvent(eventName, params)

        openParkingEligibility()
    }

    private fun trackOrderProductsClick(view: View) {
        val eventName = getString(R.string.analytics_tag_my_account_productrates_overview_select)
        val params = Bundle().apply {
            putString(
                getString(R.string.analytics_tag_param_option_selected),
                getString(R.string.analytics_tag_param_order_products)
            )
        }
        trackEvent(eventName, params)

        openProductOrderList()
    }

    private fun initViews() {
        // Each row's click goes through its public handler, then tracking, then navigation.
        productAndServicesBinding.apply {
            itemInfoRatePlan.setOnClickListener(::onRatePlanClick)
            itemInfoParkingEligibility.setOnClickListener(::onParkingRightsClick)
            itemInfoProductOrder.setOnClickListener(::onOrderProductsClick)
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return ProductAndServicesFragmentBinding.inflate(inflater, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(productAndServicesBinding.toolbar.root)
        // Needed for onCreateOptionsMenu to run, which then clears the menu.
        setHasOptionsMenu(true)

        // Branding is applied before the click wiring.
        ProductAndServicesFragmentSetter().setParams(binding, uiParams)
        initViews()

        // A null or empty value opens nothing. With a canonical fragment name it opens that page
        // on top after setup, and it does so on each run of onActivityCreated, since the argument
        // is never removed.
        arguments?.getString("cross_link_second_page_canonical_name").also {
            if (!it.isNullOrEmpty()) {
                screenManager?.goToFragment(it)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    /**
     * Static forwarders that take the fragment explicitly and call its instance handlers.
     */
    companion object {
        /** The rate plan row's click, dispatched through com.batch.android.f0.NavigationClickListener. */
        @JvmStatic
        fun onRatePlanClick(fragment: ProductsAndServicesFragment, view: View) = fragment.onRatePlanClick(view)

        /** The product order row's click, dispatched through com.batch.android.f0.RoutedClickListener. */
        @JvmStatic
        fun onOrderProductsClick(fragment: ProductsAndServicesFragment, view: View) = fragment.onOrderProductsClick(view)
    }
}
