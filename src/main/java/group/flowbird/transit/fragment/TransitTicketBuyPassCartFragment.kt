/*
 * Shows the customer's basket and buys it. On view creation the fragment sets up a basket view
 * model, a payment-card view model and a purchase delegate, then asks for the cards and the
 * basket. Each basket the view model publishes goes through showBasket, which adds a pending
 * proposal from the arguments once, hands the basket to the delegate, updates the buy label with
 * the total and rebuilds the list. Row buttons and dialogs call the view model's addProduct and
 * removeProduct. A purchase reloads the basket and offers to leave the screen.
 */
package group.flowbird.transit.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.PurchaseButtonWithCardBinding
import group.flowbird.transit.delegate.PurchaseViewDelegate
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.viewmodel.ThirdPartyCreditCardViewModel
import group.flowbird.transit.viewmodel.TransitTicketBuyPassCartViewModel
import lordeno.response.model.Basket
import lordeno.response.model.Product

/**
 * The transit cart: the tickets in the phone's basket, each of which may be taken out or taken
 * once more, and the button that buys them with the card chosen among the customer's. A proposal
 * given as argument is added on arrival.
 */
class TransitTicketBuyPassCartFragment : TransitLayoutFragment(R.layout.transit_cart_fragment) {

    /**
     * Assigned first in onViewCreated. Row clicks and dialog callbacks reach it through the
     * fragment, so they must not run before the view exists.
     */
    private lateinit var viewModel: TransitTicketBuyPassCartViewModel

    /**
     * Receives the payment means and each basket. It is built before those observers are
     * registered because their callbacks write to it.
     */
    private lateinit var purchaseView: PurchaseViewDelegate

    private lateinit var purchaseBinding: PurchaseButtonWithCardBinding

    /**
     * Looked up again on every access. requireView throws when the view is gone, so this is used
     * only while the view exists.
     */
    private val recyclerView: RecyclerView
        get() = requireView().findViewById(R.id.transitRecyclerView)

    override val headerStringResId: Int = R.string.transit_cart_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[TransitTicketBuyPassCartViewModel::class.java]
        ApplicationParkeon.rootComponent?.inject(viewModel)
        purchaseBinding = PurchaseButtonWithCardBinding.bind(view.findViewById(R.id.transitCartPurchase))
        purchaseBinding.btnPurchase.payButtonText.text = getTranslatedString(R.string.transit_cart_buy)
        // The delegate gets the current customer's login, or an empty string when no customer is
        // known, plus the success and error callbacks.
        purchaseView = PurchaseViewDelegate(
            purchaseBinding,
            flowbirdRepository.accountRepository.currentCustomer?.login.orEmpty(),
            { onPurchased() },
            { showTransitError(ErrorType(it)) },
        )
        val cards = ViewModelProvider(this)[ThirdPartyCreditCardViewModel::class.java]
        ApplicationParkeon.rootComponent?.inject(cards)
        cards.paymentMeans.observe(viewLifecycleOwner) { purchaseView.paymentMeans = it }
        cards.error.observe(viewLifecycleOwner) { showTransitError(it) }
        // The cards and the basket are loaded after the observers above are registered, so the
        // observers are in place when the first results arrive.
        cards.loadPaymentMeans()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // A null loading value counts as false and hides the dialog.
        viewModel.loading.observe(viewLifecycleOwner) { if (it == true) displayProgressDialog() else hideProgressDialog() }
        viewModel.error.observe(viewLifecycleOwner) { showTransitError(it) }
        viewModel.basket.observe(viewLifecycleOwner) { showBasket(it) }
        viewModel.loadBasket()
    }

    private fun showBasket(basket: Basket) {
        // The proposal is the product's JSON string written by arguments(). It is removed before
        // being added, so a later basket emission does not add it a second time.
        val toAdd = arguments?.getString(ARG_PROPOSAL)
        if (toAdd != null) {
            arguments?.remove(ARG_PROPOSAL)
            viewModel.addProduct(Product(toAdd), Product(toAdd).operatorId)
        }
        val products = basket.products.orEmpty()
        purchaseView.basket = basket
        // Any null link in this chain gives an empty total, and the button keeps the plain buy
        // label. Otherwise the total goes into the buy-with-total string.
        val total = ApplicationParkeon.rootComponent?.priceInformationComponent()?.create()?.priceInformation()?.total(basket).orEmpty()
        purchaseBinding.btnPurchase.payButtonText.text =
            if (total.isEmpty()) getTranslatedString(R.string.transit_cart_buy) else getString(R.string.transit_cart_buy_total, total)
        // A fresh adapter holding this basket's product list is set for each basket.
        recyclerView.adapter = Adapter(products)
        view?.findViewById<TextView>(R.id.transitEmptyText)?.apply {
            text = getTranslatedString(R.string.transit_cart_empty)
            visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reloading takes the bought tickets out of the list. The dialog's positive button dismisses
     * the dialog and pops this fragment off the back stack.
     */
    private fun onPurchased() {
        viewModel.loadBasket()
        showAlertDialog(
            getTranslatedString(R.string.transit_cart_title),
            getTranslatedString(R.string.transit_cart_bought),
            positiveOnClick = { dialog, which -> onCartDialogClick({ parentFragmentManager.popBackStack() }, dialog, which) },
        )
    }

    /** One ticket of the basket: its label, a button that takes it once more and one that takes it out. */
    class TicketToBuy(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        /**
         * Width 0 with weight 1 in init lets the label take the space the two buttons leave.
         */
        val label = TextView(itemView.context)
        val addButton = ImageButton(itemView.context).apply { setImageResource(android.R.drawable.ic_input_add) }
        val removeButton = ImageButton(itemView.context).apply { setImageResource(android.R.drawable.ic_menu_delete) }
        /**
         * Replaced on each bind. The handlers read it when tapped, so they act on the product the
         * row shows at that moment.
         */
        var product = Product()

        init {
            itemView.addView(label, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            itemView.addView(addButton)
            itemView.addView(removeButton)
        }

        companion object {
            /** A tap on the ticket tells its parameters. */
            @JvmStatic
            fun onTicketClick(fragment: TransitTicketBuyPassCartFragment, ticket: TicketToBuy, view: View) {
                val parameters = ticket.product.parametersListPair.orEmpty()
                fragment.showAlertDialog(
                    ticket.product.label,
                    parameters.joinToString("\n") { (parameter, value) -> "${parameter.code}: $value" },
                    positiveOnClick = { dialog, _ -> dialog.dismiss() },
                )
            }

            /** The take-out button asks before the ticket leaves the basket. */
            @JvmStatic
            fun onTicketActionClick(fragment: TransitTicketBuyPassCartFragment, ticket: TicketToBuy, view: View) {
                // The product is captured at tap time, so the dialog acts on it even if the row is
                // rebound meanwhile. The positive and cancel buttons both go to
                // onProductDialogClick, which removes the ticket only on the positive button.
                val product = ticket.product
                fragment.showAlertDialog(
                    product.label,
                    fragment.getTranslatedString(R.string.transit_cart_remove),
                    positiveOnClick = { dialog, which -> onProductDialogClick(product, fragment, dialog, which) },
                    onCancelClick = { dialog, which -> onProductDialogClick(product, fragment, dialog, which) },
                )
            }

            /** The add button puts the same ticket, with the same parameters, once more in the basket. */
            @JvmStatic
            fun onTicketToBuyClick(fragment: TransitTicketBuyPassCartFragment, ticket: TicketToBuy, view: View) {
                fragment.viewModel.addProduct(ticket.product, ticket.product.operatorId)
            }
        }
    }

    private inner class Adapter(val products: List<Product>) : RecyclerView.Adapter<TicketToBuy>() {
        override fun getItemCount() = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TicketToBuy(LinearLayout(parent.context))

        override fun onBindViewHolder(holder: TicketToBuy, position: Int) {
            val fragment = this@TransitTicketBuyPassCartFragment
            // Set before the listeners, so the label and later taps use this position's product.
            holder.product = products[position]
            holder.label.text = holder.product.label
            holder.itemView.setOnClickListener { TicketToBuy.onTicketClick(fragment, holder, it) }
            holder.addButton.setOnClickListener { TicketToBuy.onTicketToBuyClick(fragment, holder, it) }
            holder.removeButton.setOnClickListener { TicketToBuy.onTicketActionClick(fragment, holder, it) }
        }
    }

    companion object {
        const val ARG_PROPOSAL = "group.flowbird.transit.cart_proposal"

        /** The arguments that open the cart with [proposal] added to it. */
        fun arguments(proposal: Product) = bundleOf(ARG_PROPOSAL to proposal.jsonDataAsString)

        /** The question on taking a ticket out: its positive button takes it out of the basket. */
        @JvmStatic
        fun onProductDialogClick(product: Product, fragment: TransitTicketBuyPassCartFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // The basket line id is preferred, then the product code. With neither, the dialog
            // closes and nothing is removed.
            val code = product.getString("basketLineId") ?: product.code ?: return
            if (which == DialogInterface.BUTTON_POSITIVE) fragment.viewModel.removeProduct(code, product.operatorId)
        }

        /** The message that the tickets are bought: its button closes it and runs [onClose]. */
        @JvmStatic
        fun onCartDialogClick(onClose: (Int) -> Unit, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            onClose(which)
        }
    }
}
