/*
 * Shows a bought ticket that is not yet active and lets the user activate it. It observes the view
 * model's bought product: while the status is not ACTIVE the ticket is drawn here, and once it
 * reads ACTIVE the screen moves to the active ticket's details with the same product. The card
 * click shows or hides the parameter list, and the button asks the view model to activate the
 * ticket.
 */
package group.flowbird.transit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.batch.android.f0.RoutedClickListener
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.CommonActiveDetailsTicketTransitBinding
import group.flowbird.mpp.databinding.InactiveDetailsTicketTransitFragmentBinding
import group.flowbird.mpp.fragments.ViewClickDispatcher
import group.flowbird.transit.fragment.details.ActiveDetailsTicketFragment
import group.flowbird.transit.fragment.details.CommonActiveTicketDetailsFragment
import group.flowbird.transit.fragment.viewpager.AllTicketsTransitAbstractFragment
import lordeno.response.model.datablock.BoughtProduct

/**
 * A bought ticket not yet in use: its label, purchase date and parameters, and the button that
 * activates it. Once active, the active ticket's details show.
 */
class InactiveDetailsTicketFragment : CommonActiveTicketDetailsFragment() {

    private val inactiveBinding: InactiveDetailsTicketTransitFragmentBinding
        get() = getBinding() as InactiveDetailsTicketTransitFragmentBinding

    override val commonLayout: CommonActiveDetailsTicketTransitBinding? = null

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        InactiveDetailsTicketTransitFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inactiveBinding.run {
            (activity as? MainActivity)?.setDefaultToolbar(toolbar.root, true)
            btnActivate.setOnClickListener(RoutedClickListener(this@InactiveDetailsTicketFragment, 7))
            layoutTicketToBuy.root.setOnClickListener(ViewClickDispatcher(this@InactiveDetailsTicketFragment, 5))
        }
    }

    /**
     * Runs on each value posted, and a missing data block or status counts as not active.
     */
    override fun observeBoughtProduct() = viewModel.boughtProduct.observe(viewLifecycleOwner) { product ->
        if (product.dataBlock?.dataBlockContent?.dataBlockStatus == STATUS_ACTIVE) {
            screenManager?.goToFragment(ActiveDetailsTicketFragment::class.java.canonicalName, arguments(product), true)
        } else {
            showTicket(product)
        }
    }

    /**
     * Fills in the label, the formatted publicationDate of the data block and the parameters, each
     * shown by its code with its value; a missing data block gives no parameters.
     */
    override fun showTicket(product: BoughtProduct) {
        inactiveBinding.run {
            description.text = AllTicketsTransitAbstractFragment.label(product)
            purchaseDateTxt.text = AllTicketsTransitAbstractFragment.formatInstant(
                product.dataBlock?.dataBlockContent?.getString("publicationDate")
            )
            val parameters = product.dataBlock?.dataBlockContent?.dataBlockData?.parametersWithValue.orEmpty()
            showAdditionalInfo(additionalParams, parameters.map { (parameter, value) -> parameter.code to value })
        }
    }

    companion object {
        /**
         * The status is compared exactly, so it must match this upper-case text.
         */
        private const val STATUS_ACTIVE = "ACTIVE"

        /** The ticket card's click: shows or hides the ticket's parameters. */
        @JvmStatic
        fun onViewClick(fragment: InactiveDetailsTicketFragment, view: View) {
            // Switches between VISIBLE and GONE, and any other state, such as INVISIBLE, becomes
            // VISIBLE.
            fragment.inactiveBinding.additionalParams.root.run {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }

        /** The activate button's click: activates the ticket. */
        @JvmStatic
        fun onInactiveTicketClick(fragment: InactiveDetailsTicketFragment, view: View) {
            // Nothing happens while no bought product is loaded, and a null customer id is passed
            // through as it is.
            fragment.boughtProduct?.let { fragment.viewModel.activate(it, it.dataBlock?.customerId) }
        }
    }
}
