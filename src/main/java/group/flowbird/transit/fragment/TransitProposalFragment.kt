package group.flowbird.transit.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import lordeno.response.model.Product

/**
 * A proposal tapped among the tickets on sale: its label, type and price, a button that takes it (to its
 * parameters first when it has some to set) and one that closes it.
 */
class TransitProposalFragment : AppCompatDialogFragment() {

    private val proposal: Product
        get() = Product(arguments?.getString(ARG_PROPOSAL))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.transit_proposal_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.transitProposalLabel).text = proposal.label
        view.findViewById<TextView>(R.id.transitProposalType).text = proposal.type
        view.findViewById<TextView>(R.id.transitProposalPrice).text =
            ApplicationParkeon.rootComponent?.priceInformationComponent()?.create()?.priceInformation()?.price(proposal)
        view.findViewById<View>(R.id.transitProposalBuy).setOnClickListener { onProposalClick(this, it) }
        view.findViewById<View>(R.id.transitProposalClose).setOnClickListener { handleDialogClick(this, it) }
    }

    companion object {
        private const val ARG_PROPOSAL = "group.flowbird.transit.shown_proposal"

        fun newInstance(proposal: Product) = TransitProposalFragment().apply {
            arguments = bundleOf(ARG_PROPOSAL to proposal.jsonDataAsString)
        }

        /**
         * The take button: a proposal with parameters to set goes to the parameters screen, any
         * other straight to the cart.
         */
        @JvmStatic
        fun onProposalClick(fragment: TransitProposalFragment, view: View) {
            val proposal = fragment.proposal
            val activity = fragment.activity as? AbstractActivity
            if (proposal.parametersWithValue.any { it.first.isEditable }) {
                activity?.goToFragment(TransitParametersFragment::class.java.canonicalName, TransitParametersFragment.arguments(proposal), false)
            } else {
                activity?.goToFragment(TransitTicketBuyPassCartFragment::class.java.canonicalName, TransitTicketBuyPassCartFragment.arguments(proposal), false)
            }
            fragment.dismiss()
        }

        /** The close button closes the dialog. */
        @JvmStatic
        fun handleDialogClick(fragment: TransitProposalFragment, view: View) = fragment.dismiss()
    }
}
