/*
 * Builds the active-ticket screen for an unlocked service on top of the common details screen. It
 * inflates its own layout, hands the nested common part to the parent through commonLayout, and
 * wires the toolbar and both buttons once the view exists. Product updates are observed for as
 * long as the view lives.
 */
package group.flowbird.transit.fragment.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.CommonActiveDetailsTicketTransitBinding
import group.flowbird.mpp.databinding.UnlockActiveDetailsTicketTransitBinding
import lordeno.response.model.datablock.BoughtProduct

/**
 * The details of a ticket of an unlocked service in use: its time may be extended, and a new ride
 * starts by scanning the next vehicle's QR code.
 */
class UnlockActiveDetailsTicketFragment : CommonActiveTicketDetailsFragment() {

    /**
     * Valid only while the view exists, since it casts the binding that initViewBinding inflated.
     */
    private val unlockBinding: UnlockActiveDetailsTicketTransitBinding
        get() = getBinding() as UnlockActiveDetailsTicketTransitBinding

    override val commonLayout: CommonActiveDetailsTicketTransitBinding?
        get() = unlockBinding.transitCommonActiveDetailsTicket

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        UnlockActiveDetailsTicketTransitBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        unlockBinding.run {
            (activity as? MainActivity)?.setDefaultToolbar(toolbar.root, true)
            // Nothing happens while no product is known yet.
            extendTimeBtn.setOnClickListener { boughtProduct?.let(viewModel::extend) }
            startNewRideBtn.setOnClickListener { scanToUnlock() }
        }
    }

    /**
     * Tied to viewLifecycleOwner, so updates stop when the view is destroyed and start again with
     * a new view.
     */
    override fun observeBoughtProduct() =
        viewModel.boughtProduct.observe(viewLifecycleOwner, ActiveUnlockObserver(this, 0))

    companion object {
        @JvmStatic
        fun onUnlockBoughtProductChanged(fragment: UnlockActiveDetailsTicketFragment, product: BoughtProduct?) {
            product?.let(fragment::showTicket)
        }
    }
}
