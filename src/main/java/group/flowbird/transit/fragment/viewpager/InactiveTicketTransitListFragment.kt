/*
 * Lists the tickets bought and not started yet; a tap on a row shows its ticket, and the row's
 * button activates it after a confirm dialog. Two view models work together: the shared one gives
 * the list and reloads it, and activationViewModel, made for this fragment, runs the activation.
 * When the activation answers with the product, the shared lists load again. Both view models
 * drive the same loading indicator, and activation errors show as transit errors.
 */
package group.flowbird.transit.fragment.viewpager

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.MButton
import group.flowbird.transit.fragment.dialog.ConfirmTicketActivation
import group.flowbird.transit.viewmodel.InactiveTicketDetailsViewModel
import lordeno.response.model.datablock.BoughtProduct

/**
 * The user's tickets bought and not started yet. A tap on one tells it; its button activates it,
 * once the user confirms, and the lists load again.
 */
class InactiveTicketTransitListFragment : AllTicketsTransitAbstractFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this) and set in onViewCreated, before any
     * row is built that could use it.
     */
    private lateinit var activationViewModel: InactiveTicketDetailsViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activationViewModel = ViewModelProvider(this)[InactiveTicketDetailsViewModel::class.java]
        // Injected before any observer or click reaches its ticketing fields.
        ApplicationParkeon.rootComponent?.inject(activationViewModel)
        // swipeRefresh may be null, in which case no pull-to-refresh is set up.
        swipeRefresh?.setOnRefreshListener { onRefreshRequested(this) }
        viewModel.loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        viewModel.inactiveTickets.observe(viewLifecycleOwner) { recyclerView.adapter = Adapter(it) }
        viewModel.inactiveTickets.map { it.isEmpty() }.observe(viewLifecycleOwner) { showEmpty(it) }
        // Both view models feed onLoadingChanged, so whichever posts last decides the indicator.
        activationViewModel.loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        activationViewModel.error.observe(viewLifecycleOwner) { showTransitError(it) }
        // Any product the activation answers with reloads the ticket lists, so they are split
        // again by status from fresh data.
        activationViewModel.boughtProduct.observe(viewLifecycleOwner) { viewModel.loadTickets() }
    }

    /** One ticket: its label, and the button that activates it. */
    class InactiveTicketTransitViewHolder(private val fragment: InactiveTicketTransitListFragment, itemView: LinearLayout) :
        RecyclerView.ViewHolder(itemView) {

        val label = TextView(itemView.context)
        val activateButton = MButton(itemView.context)
        /**
         * Set by the adapter on each bind; null before the first one.
         */
        var product: BoughtProduct? = null

        init {
            // Width 0 with weight 1 gives the label the row's free width, leaving the button its
            // own size at the end.
            itemView.addView(label, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            itemView.addView(activateButton)
            activateButton.text = itemView.context.getString(R.string.transit_ticket_activate)
            itemView.setOnClickListener { onItemClick(fragment, this, it) }
            // The lambda reads product at tap time, so a reused holder activates the ticket it now
            // shows.
            activateButton.setOnClickListener { onTicketClick(fragment, product, it) }
        }

        companion object {
            /** A tap on a ticket tells it. */
            @JvmStatic
            fun onItemClick(fragment: InactiveTicketTransitListFragment, holder: InactiveTicketTransitViewHolder, view: View) {
                holder.product?.let { fragment.showTicket(it) }
            }

            /** The activate button asks to confirm, then activates the ticket. */
            @JvmStatic
            fun onTicketClick(fragment: InactiveTicketTransitListFragment, ticket: Any?, view: View) {
                // A null argument or one that is not a BoughtProduct returns without showing a
                // dialog.
                val product = ticket as? BoughtProduct ?: return
                // The positive button hands the activation to ConfirmTicketActivation as the
                // action to run; cancel only dismisses the dialog.
                fragment.showAlertDialog(
                    label(product),
                    fragment.getTranslatedString(R.string.transit_ticket_activate_question),
                    positiveOnClick = { dialog, which ->
                        ConfirmTicketActivation.onConfirmActivationClick({ fragment.activationViewModel.activate(product) }, dialog, which)
                    },
                    onCancelClick = { dialog, _ -> dialog.dismiss() },
                )
            }
        }
    }

    private inner class Adapter(val products: List<BoughtProduct>) : RecyclerView.Adapter<InactiveTicketTransitViewHolder>() {
        /**
         * Rows are bare LinearLayouts; each holder adds its label and button to its row once, in
         * init.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            InactiveTicketTransitViewHolder(this@InactiveTicketTransitListFragment, LinearLayout(parent.context))

        override fun getItemCount() = products.size

        override fun onBindViewHolder(holder: InactiveTicketTransitViewHolder, position: Int) {
            // The product is set together with the label, so the button and a tap on the row both
            // act on this position's ticket.
            holder.product = products[position]
            holder.label.text = label(products[position])
        }
    }

    /**
     * A pull calls loadTickets without an operator id, so the default null is used.
     */
    companion object {
        /** A pull on the list loads the tickets again. */
        @JvmStatic
        fun onRefreshRequested(fragment: InactiveTicketTransitListFragment) = fragment.viewModel.loadTickets()
    }
}
