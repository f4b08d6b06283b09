/*
 * Shows a product's name, unit price and the total for a chosen quantity, which starts at 1. The
 * plus and minus buttons go through changeQuantity, which rejects values under 1 and shows the
 * eligibility warning instead of passing the product's limit. The add and checkout buttons both
 * call addToCart, which records whether the cart should open afterwards, shows a progress dialog
 * and asks UpdateCartArticlesViewModel to add the items. The observer stores the returned cart in
 * the shared account repository, then opens the cart or goes back. The cart menu icon is active
 * only when the stored cart has articles.
 */
package group.flowbird.mpp.fragments.account.productOrder

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.clicks.ActionClickListener
import app.clicks.DialogAndFragmentClickListener
import app.clicks.PaymentSummaryClickListener
import app.clicks.FragmentOrderClickListener
import app.clicks.FragmentSettingsClickListener
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.SelectOrderVolumeFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.viewModel.product_order.UpdateCartArticlesViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.SelectOrderVolumeFragmentSetter

/**
 * Picks how many of the product handed in the arguments go in the cart, then adds them, or adds
 * them and opens the cart. A parking eligibility product stops at its remaining quantity.
 */
class SelectOrderVolumeFragment(override val trackScreenNameResId: Int? = null) : HeaderAbstractFragment() {

    override val headerStringResId: Int = R.string.my_account_product_order_section_select_product_screen_title_text

    /**
     * Built by the base fragment's viewModelFactory and scoped to this fragment.
     */
    private val viewModel by viewModels<UpdateCartArticlesViewModel> { viewModelFactory }
    private val volumeBinding get() = binding as SelectOrderVolumeFragmentBinding
    /**
     * Set in onCreate, before any view code reads it.
     */
    private lateinit var product: ProductOrderModel
    /**
     * Not written to savedInstanceState, so a recreated fragment starts again at 1.
     */
    private var quantity = 1
    /**
     * Read when the cart result arrives, so addToCart sets it before the request starts.
     */
    private var openCartAfterAdding = false

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        SelectOrderVolumeFragmentBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no product in the arguments, requireNotNull throws and the screen cannot open.
        product = requireNotNull(requireArguments().getParcelable(KEY_PRODUCT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(volumeBinding.toolbar.root)
        setHasOptionsMenu(true)
        SelectOrderVolumeFragmentSetter().setParams(binding, uiParams)
        with(volumeBinding) {
            nameDetailField.setText(product.name)
            priceDetailField.setText(product.formattedAmount())
            tvTotalPriceTitle.text = getTranslatedString(R.string.my_account_product_order_section_cart_screen_total_price_title_text)
            // Only a parking eligibility product gets the info icon, and a tap on the price then
            // reaches onInfoClick.
            if (product.isParkingEligibility()) {
                priceDetailField.setRightImage(R.drawable.ic_action_info)
                priceDetailField.setOnClickListener(FragmentSettingsClickListener(this@SelectOrderVolumeFragment, 4))
            }
            // The plus button needs no upper check here, because changeQuantity applies the
            // eligibility limit.
            fabAddAction.setOnClickListener { changeQuantity(quantity + 1) }
            fabMinusAction.setOnClickListener(DialogAndFragmentClickListener(this@SelectOrderVolumeFragment, 6))
            addToCardButton.setOnClickListener(ActionClickListener(this@SelectOrderVolumeFragment, 6))
            checkOutButton.setOnClickListener(PaymentSummaryClickListener(this@SelectOrderVolumeFragment, 6))
        }
        showQuantity()
        // Each result hides the progress dialog that addToCart showed, whether it succeeded or
        // failed.
        viewModel.updateCartResult.observe(viewLifecycleOwner) { result ->
            hideProgressDialog()
            when (result) {
                is HttpResult.Success -> {
                    flowbirdRepository.accountRepository.currentCart = result.data
                    // Checkout sets openCartAfterAdding, so it opens the cart; add to cart only
                    // goes back.
                    if (openCartAfterAdding) openCart() else activity?.onBackPressed()
                }
                is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.cart_menu, menu)
        val cartItem = menu.findItem(R.id.action_cart) ?: return
        // A null cart or null articles count as an empty cart.
        val hasArticles = flowbirdRepository.accountRepository.currentCart?.articles?.isNotEmpty() == true
        cartItem.actionView?.isEnabled = hasArticles
        // Half alpha marks the icon as inactive, and the badge is hidden along with it.
        cartItem.actionView?.findViewById<View>(R.id.ivCart)?.alpha = if (hasArticles) 1.0f else 0.5f
        cartItem.actionView?.findViewById<View>(R.id.cart_badge)?.visibility = if (hasArticles) View.VISIBLE else View.GONE
        // The action view takes the clicks itself, so they come back through onMenuItemClick to
        // onOptionsItemSelected.
        cartItem.actionView?.setOnClickListener(FragmentOrderClickListener(this, cartItem, 1))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_cart) return super.onOptionsItemSelected(item)
        openCart()
        return true
    }

    private fun changeQuantity(newQuantity: Int) {
        // For example, minus at quantity 1 asks for 0, which returns here and changes nothing.
        if (newQuantity < 1) return
        // Past the eligibility's remaining quantity the warning shows and the count stays.
        if (product.isShowMaxWarning(newQuantity)) {
            showParkingEligibilityWarning()
            return
        }
        // Only an accepted value is stored and redrawn.
        quantity = newQuantity
        showQuantity()
    }

    private fun showQuantity() {
        with(volumeBinding) {
            tvNumberOfProduct.text = quantity.toString()
            // The total comes from the product's formattedAmount for the current quantity, so at
            // quantity 3 it shows the amount for three units.
            tvTotalPrice.text = product.formattedAmount(quantity)
            // At quantity 1 the minus button is disabled and dimmed, which matches the lower bound
            // in changeQuantity.
            fabMinusAction.isEnabled = quantity > 1
            fabMinusAction.alpha = if (quantity > 1) 1f else 0.5f
        }
    }

    private fun addToCart(thenOpenCart: Boolean) {
        openCartAfterAdding = thenOpenCart
        displayProgressDialog()
        // The quantity sent is the one on screen.
        viewModel.addToCart(product, quantity)
    }

    /**
     * The info icon shows the same warning as going past the limit.
     */
    private fun showEligibilityInfo() = showParkingEligibilityWarning()

    private fun openCart() {
        screenManager?.goToFragment(AccountProductOrderCartFragment::class.java.canonicalName, null, false)
    }

    companion object {
        /**
         * The key under which onCreate reads the product parcelable.
         */
        private const val KEY_PRODUCT = "com.parkeon-mpp.androidapp.datatoload"

        @JvmStatic
        fun onMinusClick(fragment: SelectOrderVolumeFragment, view: View) = fragment.changeQuantity(fragment.quantity - 1)

        @JvmStatic
        fun onAddToCartClick(fragment: SelectOrderVolumeFragment, view: View) = fragment.addToCart(false)

        @JvmStatic
        fun onCheckoutClick(fragment: SelectOrderVolumeFragment, view: View) = fragment.addToCart(true)

        @JvmStatic
        fun onInfoClick(fragment: SelectOrderVolumeFragment, view: View) = fragment.showEligibilityInfo()

        @JvmStatic
        fun onMenuItemClick(fragment: SelectOrderVolumeFragment, item: MenuItem, view: View) {
            fragment.onOptionsItemSelected(item)
        }

        @JvmStatic
        fun onDialogButtonClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
