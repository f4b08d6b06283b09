/*
 * Shows the account area's product-order catalogue as a sectioned list, from which the user picks
 * a product to order or opens the cart. On view creation the fragment sets the toolbar, applies
 * branding, enables its options menu, observes the view model's product-order list and then
 * requests it in the customer's language. Successful results are sorted by category and given
 * digital and physical header rows before going to the adapter, and the parking-eligibility
 * article is stored in the account repository for later taps. Each row's view type comes from its
 * model's productOrderType, which picks a header or an item view holder. The toolbar's cart state
 * is refreshed when the menu is built and on every cart-updated notification.
 */
package group.flowbird.mpp.fragments.account.productOrder

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.databinding.AccountSelectProductOrderFragmentBinding
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.productOrder.ProductOrderClass
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.model.productOrder.ProductOrderType
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.viewModel.product_order.ProductOrderListViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AccountSelectProductOrderFragmentSetter
import app.launch.LaunchHelper

/**
 * The analytics screen name defaults to the same tag that onOptionsItemSelected uses as the prefix
 * of its cart event.
 */
class AccountSelectProductOrderFragment(override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_order_product_select) : AbstractRecyclerViewFragment<ProductOrderModel>() {
    /**
     * Built by the base fragment's viewModelFactory and scoped to this fragment.
     */
    private val productOrderViewModel by viewModels<ProductOrderListViewModel> { viewModelFactory }

    override val headerStringResId: Int? = R.string.my_account_product_order_section_select_product_screen_title_text

    /**
     * Casts the base binding to the type that initViewBinding inflates, so it is only usable after
     * that has run.
     */
    private val fragmentBinding: AccountSelectProductOrderFragmentBinding
        get() = binding as AccountSelectProductOrderFragmentBinding

    /**
     * A tap opens SelectOrderVolumeFragment with the chosen model unless it is the eligibility
     * product and the stored eligibility has none left. Example: eligibility product with
     * remainingQuantity 0 shows the warning, while remainingQuantity 2 or no stored eligibility
     * opens the volume screen.
     */
    override val onClickAction: (Int) -> Unit = { position ->
        val productOrderSelected = adapter.getItemByIndex(position) as ProductOrderModel?
        productOrderSelected?.let {
            val isEligibilityProduct = productOrderSelected.isParkingEligibility()
            val currentEligibility = flowbirdRepository.accountRepository.getCurrentEligibility()
            // A missing stored eligibility counts as selectable.
            val eligibilityNotSelectable = currentEligibility != null && currentEligibility.remainingQuantity == 0

            if (!isEligibilityProduct || !eligibilityNotSelectable) {
                screenManager?.goToFragment(
                    SelectOrderVolumeFragment::class.java.canonicalName,
                    Bundle().apply {
                        // The model travels as a Parcelable under this literal key, so whoever
                        // reads the bundle must use exactly this string.
                        putParcelable("com.parkeon-mpp.androidapp.datatoload", productOrderSelected)
                    }, false
                )
            } else {
                showParkingEligibilityWarning()
            }
        }
    }


    /**
     * Falls back to TYPE_ITEM when there is no item at the position or it has no type.
     */
    override fun getItemViewType(position: Int): Int {
        return (adapter.getItemByIndex(position) as ProductOrderModel?)?.productOrderType?.value
            ?: ProductOrderType.TYPE_ITEM.value
    }

    /**
     * Returning null means no divider decoration is drawn between rows.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return null
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return AccountSelectProductOrderFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * create menu with cart icon
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops items added before this point, so only the cart menu remains.
        menu.clear()
        inflater.inflate(R.menu.cart_menu, menu)

        // This reads the menu from the binding's toolbar, not from the menu parameter.
        updateCartMenuState()

        val menuItem = menu.findItem(R.id.action_cart)
        // A custom action view takes the click itself, so it is forwarded here to get the same
        // tracking and navigation as a normal item selection.
        menuItem?.actionView?.setOnClickListener {
            onOptionsItemSelected(menuItem)
        }
    }

    /**
     * Manage cart menu item click
     * This is part of fragment lifecycle
     *
     * @param item selected menu item
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The event name joins the screen tag and the submit tag, with the parking-rights tag as
        // its parameter.
        if (item.itemId == R.id.action_cart) {
            trackEvent(
                LaunchHelper.concatenate(
                    getString(R.string.analytics_tag_my_account_order_product_select),
                    getString(R.string.analytics_tag_submit)
                ), getString(R.string.analytics_tag_param_parking_rights)
            )
            if (screenManager != null) {
                screenManager!!.goToFragment(
                    AccountProductOrderCartFragment::class.java.canonicalName, null, false
                )
            }
            // Reports the click as handled even when there is no screenManager to navigate with.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthenticatedActivity)?.let {
            // The toolbar is only installed when the host is an AuthenticatedActivity.
            it.setDefaultToolbar(fragmentBinding.toolbar.root)
        }
        AccountSelectProductOrderFragmentSetter().setParams(binding, uiParams)

        // Without this call onCreateOptionsMenu is never invoked and the cart icon never appears.
        setHasOptionsMenu(true)

        observeProductOrderList()

        loadProductOrders()
    }

    /**
     * Observe product order list and update adapter
     */
    private fun observeProductOrderList() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        productOrderViewModel.productOrderList.observe(viewLifecycleOwner) { result ->
            if (result is HttpResult.Success) {
                result.data?.let { data ->
                    val listProductOrder = sortAndAddHeaders(data.articles)
                    adapter.setItems(listProductOrder)

                    // Takes the first PARKING_ELIGIBILITY article, or null if there is none, which
                    // replaces any eligibility stored earlier.
                    val eligibilityProduct = data.articles?.find { it.productOrderClass == ProductOrderClass.PARKING_ELIGIBILITY }
                    flowbirdRepository.accountRepository.setCurrentEligibility(eligibilityProduct)
                }
            } else if (result is HttpResult.Error) {
                super.onUnSuccessResponse(result.parkeonApiError)
            }

            // Runs for every emission, whatever the result type, so the dialog opened in
            // loadProductOrders is always closed.
            hideProgressDialog()
        }
    }

    /**
     * Load product order list from API
     */
    private fun loadProductOrders() {
        // Without an activity it returns before the progress dialog is shown, so no request is
        // made.
        val activity = activity ?: return
        // An empty language is sent when there is no current customer.
        val language =
            flowbirdRepository.accountRepository.getCurrentCustomer()?.getLanguage(activity) ?: ""

        displayProgressDialog()
        productOrderViewModel.getProductOrderList(language)
    }

    /**
     * Update cart menu state (badge visibility & enabled/disabled) based on cart articles size
     */
    private fun updateCartMenuState() {
        val menu = fragmentBinding.toolbar.root.menu
        if (null != menu) {
            val itemCart = menu.findItem(R.id.action_cart)
            val cartIcon = itemCart?.actionView?.findViewById<ImageView>(R.id.ivCart)
            val cartBadge = itemCart?.actionView?.findViewById<ImageView>(R.id.cart_badge)

            val cart = flowbirdRepository.accountRepository.getCurrentCart()
            // The cart is enabled only when it holds at least one article. A null or empty cart is
            // disabled, dimmed to half opacity and loses its badge.
            if (cart?.articles?.isNotEmpty() == true) {
                itemCart?.actionView?.isEnabled = true
                cartIcon?.alpha = 1.0f

                cartBadge?.visibility = View.VISIBLE
            } else {
                itemCart?.actionView?.isEnabled = false
                cartIcon?.alpha = 0.5f

                cartBadge?.visibility = View.GONE
            }
        }
    }

    /**
     * Sort list of product order by category and add headers
     */
    private fun sortAndAddHeaders(productOrders: List<ProductOrderModel>?): List<ProductOrderModel> {
        val result = mutableListOf<ProductOrderModel>()
        // A null input yields an empty list. The sort is stable, so products in the same category
        // keep their order.
        productOrders?.sortedBy { it.productOrderCategory }?.let { result.addAll(it) }

        // Add digital header into the list if the list contains digital products
        if (result.isNotEmpty() &&
            result.find { it.productOrderCategory == ProductOrderModel.ProductOrderCategory.DIGITAL } != null
        ) {
            // The digital header always goes to index 0, wherever the digital products end up
            // after sorting.
            val descriptor = getTranslatedString(R.string.my_account_product_order_section_select_product_screen_digital_products_title_text)
            val headerModel = ProductOrderModel(descriptor)
            headerModel.productOrderType = ProductOrderType.TYPE_HEADER
            result.add(0, headerModel)
        }

        // Add physical header into the list if the list contains physical products
        val indexFirstPhysicalProduct =
            result.indexOfFirst { it.productOrderCategory == ProductOrderModel.ProductOrderCategory.PHYSICAL }
        // The physical header is built on every call but only added when a physical product
        // exists.
        val descriptor = getTranslatedString(R.string.my_account_product_order_section_select_product_screen_physical_products_title_text)
        val headerModel = ProductOrderModel(descriptor)
        headerModel.productOrderType = ProductOrderType.TYPE_HEADER
        if (indexFirstPhysicalProduct >= 0) result.add(indexFirstPhysicalProduct, headerModel)

        return result
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Inflates without attaching, since the RecyclerView attaches the view itself.
        fun getView(parent: ViewGroup, @LayoutRes layoutRes: Int): View =
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)

        // Any view type other than TYPE_ITEM gets a header holder.
        return if (viewType == ProductOrderType.TYPE_ITEM.value) SelectProductOrderViewHolder(
            getView(
                parent,
                R.layout.select_product_order_item_view
            )
        ) else HeaderViewHolder(getView(parent, R.layout.header))
    }

    override fun onNotification(id: Int, `object`: Any?) {
        super.onNotification(id, `object`)
        when (id) {
            NotificationCenter.ON_CART_LIST_UPDATED -> {
                updateCartMenuState()
            }
            // When the order history changes, the screen leaves by simulating a back press.
            NotificationCenter.ON_ORDER_CART_HISTORY_UPDATED -> activity?.onBackPressed()
        }
    }

    /**
     * Bind view holder with product order item
     */
    private inner class SelectProductOrderViewHolder(view: View) : ViewHolder(view) {
        private val ivLeft = view.findViewById<ImageView>(R.id.icLeft)
        private val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        private val tvSubtitle = view.findViewById<TextView>(R.id.tvSubTitle)

        /**
         * Colours are applied once per holder at creation, not on each bind.
         */
        init {
            applyTextColor(tvTitle, uiParams.black100)
            applyTextColor(tvSubtitle, uiParams.accent100)
        }

        override fun updateUI(position: Int) {
            val productOrderItem = adapter.getItemByIndex(position) as ProductOrderModel?
            if (productOrderItem != null) {
                tvTitle.text = productOrderItem.name
                tvSubtitle.text = productOrderItem.formattedAmount()
                bindIcon(productOrderItem)
            }
        }

        /**
         * Bind icon with product order item according to each product class
         */
        private fun bindIcon(productOrderItem: ProductOrderModel) {
            // Classes other than these four leave the image view unchanged.
            when(productOrderItem.productOrderClass) {
                ProductOrderClass.PARKING_ELIGIBILITY -> setIconDrawable(R.drawable.ic_product_order_parking_eligibility_72)
                ProductOrderClass.PASS -> setIconDrawable(R.drawable.ic_product_order_pass_72)
                ProductOrderClass.STICKER -> setIconDrawable(R.drawable.ic_product_order_sticker_72)
                ProductOrderClass.USER -> setIconDrawable(R.drawable.ic_product_order_user_72)
                else -> {}
            }
        }

        /**
         * Set icon drawable according to product class
         */
        private fun setIconDrawable(
            @DrawableRes iconDrawable: Int
        ) {
            try {
                // If the fragment has no view, the drawable is null and the icon is cleared.
                ivLeft?.setImageDrawable(
                    this@AccountSelectProductOrderFragment.view?.context?.let {
                        AppCompatResources.getDrawable(it, iconDrawable)
                    }
                )
            } catch (e: Resources.NotFoundException) {
            }
        }
    }

    /**
     * Header view holder
     */
    private inner class HeaderViewHolder(view: View) : ViewHolder(view) {
        private val tvHeader = view.findViewById<TextView>(R.id.headerTextView)

        init {
            applyTextColor(tvHeader, uiParams.black50)
            // getDimension already returns pixels, so the pixel unit keeps the size from being
            // scaled a second time.
            tvHeader.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                tvHeader.resources.getDimension(R.dimen.middleText)
            )
        }

        override fun updateUI(position: Int) {
            val headerItem = adapter.getItemByIndex(position) as ProductOrderModel?
            if (headerItem != null) {
                tvHeader.text = headerItem.name
            }
        }
    }

    companion object {
        /** The cart action view's click, handled as the cart menu item. */
        @JvmStatic
        fun onCartMenuItemClick(fragment: AccountSelectProductOrderFragment, item: MenuItem, view: View) {
            // Uses the same path as a toolbar selection, so tracking and navigation match.
            fragment.onOptionsItemSelected(item)
        }
    }
}
