/*
 * Shows the account's current order cart as a recycler list, with one extra placeholder row
 * appended last that draws the cart total. It first renders the cart cached in the account
 * repository, then listens to a shipping-address stream and to four view-model results; each
 * successful result replaces the repository cart and redraws the list, address row and place-order
 * button. Plus and minus buttons change a row's quantity on screen at once, and the server update
 * is sent only after a one-second pause. An action mode lets the user tick rows into the adapter's
 * deleteSet and delete them after a confirmation popup. Placing an order takes two calls,
 * createOrderCart and then confirmOrderCart, before the cart is cleared and a confirmation is
 * shown.
 */
package group.flowbird.mpp.fragments.account.productOrder

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.confirm_initializers.OrderCartConfirmationInit
import group.flowbird.mpp.databinding.AccountProductOrderCartFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.account.ProductOrderListFragment
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.customer.AddressModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.DeliveryAddressModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.viewModel.product_order.EditCartListViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AccountProductOrderCartFragmentSetter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The adapter holds the cart's ProductOrderModel articles followed by one placeholder model, so
 * every position below the last is an article row.
 */
class AccountProductOrderCartFragment(override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_order_product_basket) : AbstractRecyclerViewFragment<ProductOrderModel>() {
    override val headerStringResId: Int? = R.string.my_account_product_order_section_cart_screen_title_text

    /**
     * Built lazily from the base class's viewModelFactory; its LiveData results are handled in
     * observeViewModel.
     */
    private val viewModel by viewModels<EditCartListViewModel> { viewModelFactory }
    /**
     * The address sent with createOrderCart and handed to the shipping address screen; the address
     * stream and the show*Address helpers write it, and it stays null when no address was found.
     */
    private var shippingAddress: AddressModel? = null

    /**
     * The trash action opens the confirmation only when at least one row is ticked, but it is
     * reported as handled either way.
     */
    private val actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                R.id.action_trash -> {
                    if (adapter.deleteSet.isNotEmpty()) {
                        showRemoveConfirmation()
                    }
                    true
                }

                else -> false
            }
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.action_edit_menu, menu)
            return true
        }

        // Runs whenever the action mode ends: the close button, finish() after a delete, or
        // onStop. Returning to normal mode here clears actionContextMode and shows the hidden
        // views again.
        override fun onDestroyActionMode(mode: ActionMode) {
            setSelectionMode(true)
        }

        // False tells the framework the menu was not changed after it was created.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }
    }

    /**
     * Each article row's holder calls this after its debounce, passing the adapter position and
     * the new quantity; an index that no longer resolves to an item is ignored.
     */
    private val itemQuantityClickListener: (Int, Int) -> Unit = { position, quantity ->
        val item = adapter.getItemByIndex(position)
        if(item!=null){
            updateQuantity(item, quantity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list is drawn from the cached cart before any network result arrives; a null address
        // here makes updateAddressSection fall back to the customer's stored addresses.
        super.onViewCreated(view, savedInstanceState)
        (activity as? AuthenticatedActivity)?.setDefaultToolbar(requireFragmentBinding().toolbar.root)
        AccountProductOrderCartFragmentSetter().setParams(binding, uiParams)
        // The stream callback below reuses this cart snapshot's articles when it redraws the
        // address row.
        val currentCart: Cart? = flowbirdRepository.accountRepository.currentCart
        updateItems(currentCart?.articles)
        updateAddressSection(currentCart?.articles, null)
        updatePlaceOrderButton(currentCart)

        with(requireFragmentBinding()) {
            removeTextView.setOnClickListener {
                onEditClick(it)
            }
            addressLayout.root.setOnClickListener {
                openShippingAddress(it)
            }
            floatingBottomButton.root.setOnClickListener {
                submitCart(it)
            }
        }
        // The stream's values are delivered on the main thread, and each one both stores the
        // address and redraws the row; the disposable is released in onDestroyView.
        subscription = flowbirdRepository.accountRepository.currentOrderCartShippingAddress
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.computation())
            .subscribe(
                {
                    shippingAddress = it
                    updateAddressSection(currentCart?.articles, it)
                },
                {
                    // Stream errors are wrapped in ParkeonApiError so they go through the same
                    // error display as HTTP failures.
                    onUnSuccessResponse(ParkeonApiError(it))
                }
            )
        observeViewModel()
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return AccountProductOrderCartFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * The banner layout id serves only as a view-type key for the summary row; the layout actually
     * inflated for it is the total amount item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        fun getView(parent: ViewGroup, @LayoutRes layoutResId: Int): View =
            LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)

        return when (viewType) {
            R.layout.account_invoice_settings_banner_view -> SummaryViewHolder(getView(parent, R.layout.product_order_cart_total_amount_item_view))
            else -> ProductOrderCartViewHolder(getView(parent, R.layout.product_order_cart_item_view),itemQuantityClickListener)
        }
    }

    /**
     * Only the last position gets the summary type. For example, 3 articles plus the placeholder
     * make 4 items: position 3 is the summary and positions 0 to 2 use type 0. With an empty
     * adapter size - 1 is -1, which matches no position.
     */
    override fun getItemViewType(position: Int): Int {
        //insert bottom banner summary view of total amount
        return when (position) {
            adapter.items.size - 1 -> R.layout.account_invoice_settings_banner_view
            else -> 0
        }
    }

    /**
     * Draws the cart total in the placeholder row.
     */
    private inner class SummaryViewHolder(view: View) : ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.tvTitle)
        private val totalAmountView: TextView = view.findViewById(R.id.tvTotalAmount)
        private val subTitleView: TextView = view.findViewById(R.id.tvSubTitle)
        init {
            titleView.applyTextColor(uiParams.accent100)
            totalAmountView.applyTextColor(uiParams.accent100)
            subTitleView.applyTextColor(uiParams.black100)
        }

        /**
         * The total is read from the repository cart on every bind rather than from the row's
         * model, so it follows the latest stored cart; with no cart the text is set to null.
         */
        override fun updateUI(position: Int) {
            val currentCart: Cart? = flowbirdRepository.accountRepository.currentCart

            totalAmountView.text = currentCart?.formattedTotalAmount()
        }
    }

    /**
     * Rows have no click action of their own; all interaction goes through their buttons and
     * checkbox.
     */
    override val onClickAction: ((Int) -> Unit)? get() = null

    override fun getItemDecoration(context: Context): RecyclerItemDecoration? = null


    /**
     * Empties the menu after the super call, so this screen shows no options-menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    /**
     * Disposed before the super call so the address stream cannot write into a view binding that
     * is being torn down.
     */
    override fun onDestroyView() {
        subscription?.dispose()
        super.onDestroyView()
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        // When the order history changes, this screen is popped and the order list is opened in
        // its place; other notification ids are handled only by the super call.
        if (id == NotificationCenter.ON_ORDER_CART_HISTORY_UPDATED) {
            activity?.supportFragmentManager?.popBackStack()
            screenManager?.goToFragment(ProductOrderListFragment::class.java.canonicalName, null, false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Finishing the action mode triggers onDestroyActionMode, so the screen comes back in
        // normal mode.
        actionContextMode?.finish()
    }

    /**
     * A null list leaves the adapter as it is. Otherwise the rows are replaced, the total
     * placeholder is appended after them, and the place-order button is enabled only if no article
     * has quantity 0.
     */
    private fun updateItems(productOrderList: List<ProductOrderModel>?) {
        productOrderList?.let {
            adapter.clear()
            adapter.setItems(productOrderList)

// Bottom View section with total amount, used same product order cart recycler
            val totalAmountItemView = ProductOrderModel("")
            adapter.addItem(totalAmountItemView)
            requireFragmentBinding().floatingBottomButton.root.isEnabled = !hasZeroQuantityItem(productOrderList)
        }
    }

    /**
     * Rows with a null or empty name, such as the total placeholder, are skipped, and so are null
     * quantities; quantities that are not numbers become null and never count as zero. For
     * example, "2" and "0" give true, while "2" and "abc" give false.
     */
    private fun hasZeroQuantityItem(products: List<ProductOrderModel>): Boolean {
        return products
            .asSequence()
            .filter { it.name.isNotNullOrEmpty() }
            .mapNotNull { it.quantity }
            .map { it.toIntOrNull() }
            .any { it == 0 }
    }
    private fun onEditClick(view: View) {
        // The total placeholder counts as an item, so this check passes whenever updateItems has
        // run on a non-null list.
        if (adapter.items.isNotEmpty()) {
            setSelectionMode(isNormalMode = false)
        }
    }

    private fun openShippingAddress(view: View) {
        screenManager?.goToFragment(
            ProductOrderCartShippingAddressFragment::class.java.canonicalName,
            Bundle().apply {
                // The current shippingAddress, possibly null, is passed under the key the shipping
                // address screen reads.
                putSerializable("order_cart_confirmation_address", shippingAddress)
            },
            false
        )
    }
    private fun onRemoveConfirmed(item: DialogInterface) {
        item.dismiss()
        // The ticked rows are copied into a new set, so later checkbox changes cannot alter the
        // set sent for deletion.
        val itemList = mutableSetOf<ProductOrderModel>()
        itemList.addAll(adapter.deleteSet)
        deleteSelectedArticles(itemList)
    }

    private fun submitCart(view: View) {
        // The event name is the basket screen tag followed by the submit tag.
        trackEvent(getString(R.string.analytics_tag_my_account_order_product_basket)+getString(R.string.analytics_tag_submit), null)
        submitOrderCart()
    }
    /**
     * Holds the address-stream subscription from onViewCreated.
     */
    private var subscription: Disposable? = null

    /**
     * False starts the action mode on MainActivity, tints its bar and close icon to the branding
     * colours, and sets the count title. True only drops the action mode reference. In both cases
     * the adapter's mode flag is updated, and the remove text and shipping address layout are
     * visible only in normal mode.
     */
    private fun setSelectionMode(isNormalMode: Boolean) {
        with(requireFragmentBinding()) {
            if (!isNormalMode) {
                actionContextMode = (activity as MainActivity).startSupportActionMode(actionModeCallback)
                (activity?.findViewById<View>(R.id.action_mode_bar))?.apply {
                    setBackgroundColor(uiParams.secondary100)
                }
                (activity?.findViewById<View>(R.id.action_mode_close_button) as? AppCompatImageView)?.apply {
                    setImageDrawable(
                        this@AccountProductOrderCartFragment.context?.let { AppCompatResources.getDrawable(it, R.drawable.ic_action_close_white_14) }
                    )
                }
                setActionModeTitle()
            } else {
                actionContextMode = null
            }
            adapter.isNormalMode = isNormalMode
            removeTextView.isVisible = isNormalMode
            shippingAddressLayout.isVisible = isNormalMode
        }
    }

    /**
     * The title is the translated label, a space and the number of ticked rows, for example
     * "<label> 2". When a custom font family is configured, the same title is assigned again once
     * the font has loaded, so it is set a second time after the load.
     */
    private fun setActionModeTitle(){
        actionContextMode?.let { contextMode ->
            contextMode.title = getTranslatedString(R.string.vehicles_edit_mode_selected_label) +
                    " " + adapter.deleteSet.size
            uiParams.fontFamily.let {
                if (it != "systemDefault") {
                    fontManager.getFont(
                        it,
                        null,
                        onFontLoaded = {
                            contextMode.title = contextMode.title
                        }
                    )
                }
            }
        }
    }

    private fun updatePlaceOrderButton(currentCart: Cart?) {
        with(requireFragmentBinding()) {
            // The button text is the translated label followed directly by the cart's formatted
            // total; the empty-string templates add no characters.
            floatingBottomButton.root.text = "${getTranslatedString(R.string.my_account_product_order_section_cart_screen_place_order_button_text)}${""}${currentCart?.formattedTotalAmount()}${""}"
        }
    }

    /**
     * The address row is visible only when at least one article is PHYSICAL; a null list hides it.
     * The chosen address follows this priority: an explicitly given address; for BUSINESS
     * customers, the organization delivery address if it has a country, otherwise the organization
     * address; for all other customers, the same choice between the person delivery address and
     * the person address. With no current customer the row's text is left unchanged.
     */
    private fun updateAddressSection(productOrderList: List<ProductOrderModel>?, currentAddressModel: AddressModel?) {
        //visibility of address section
        val hasPhysicalProductVisible = productOrderList?.any { it.productOrderCategory == ProductOrderModel.ProductOrderCategory.PHYSICAL }
        val addressLayout = requireFragmentBinding().addressLayout.root
        addressLayout.isVisible = (hasPhysicalProductVisible == true)

        //Change address field
        if (hasPhysicalProductVisible == true) {
            val currentCustomer: CustomerModel? = flowbirdRepository.accountRepository.currentCustomer

            currentCustomer?.let {
                when {
                    currentAddressModel != null -> {
                        showAddress(currentAddressModel)
                    }

                    it.category == CustomerCategory.BUSINESS -> {
                        val hasDeliveryOrgAddress = currentCustomer.organization?.deliverAddress?.addressCountry?.isNotEmpty() == true
                        if (hasDeliveryOrgAddress) {
                            showDeliveryOrganizationAddress(currentCustomer)
                        } else {
                            showOrganizationAddress(currentCustomer)
                        }
                    }

                    else -> {
                        val hasDeliveryPersonAddress = currentCustomer.person?.deliverAddress?.addressCountry?.isNotEmpty() == true
                        if (hasDeliveryPersonAddress) {
                            showDeliveryPersonAddress(currentCustomer)
                        } else {
                            showPersonAddress(currentCustomer)
                        }
                    }
                }
            }
        }
    }

    /**
     * A street line is written only when the country and the street number are both non-empty;
     * otherwise the "add shipping address" prompt is shown without a sub line. For example, street
     * "Main", number "5", postcode "1000", locality "Town" and country "FR" give "Main, 5" and
     * "1000 Town, France" under an English default locale.
     */
    private fun showOrganizationAddress(customer: CustomerModel?) {
        with(requireFragmentBinding().addressLayout) {
            val address: AddressModel? = customer?.organization?.address
            if (address != null) {
                val hasAddress: Boolean = !address.addressCountry.isNullOrEmpty()
                if (hasAddress) {
                    val hasStreet = !address.streetNumber.isNullOrEmpty()
                    if (hasStreet) {
                        addressItemTextView.text = formatAddressLine(address.streetName, address.streetNumber)
                        addressItemSubTextView.text = "${address.postalCode}${" "}${address.addressLocality}${", "}${Locale("", address.addressCountry.toString()).displayCountry}"
                        addressItemSubTextView.isVisible = true
                    } else {
                        addressItemTextView.text = getTranslatedString(R.string.my_account_add_shipping_address_switcher_title_text)
                        addressItemSubTextView.isVisible = false
                    }
                } else {
                    addressItemTextView.text = getTranslatedString(R.string.my_account_add_shipping_address_switcher_title_text)
                    addressItemSubTextView.isVisible = false
                }
            }
            // shippingAddress takes the organization address even when it is null or incomplete.
            shippingAddress = address
        }
    }

    /**
     * More lenient than the organization variant: the street line uses whichever of the street
     * name and number is present, and is empty if neither is. For the sub line, postcode "1000"
     * alone gives "1000, " followed by the country name, and with neither postcode nor locality
     * only the country name is shown.
     */
    private fun showPersonAddress(customer: CustomerModel?) {
        with(requireFragmentBinding().addressLayout) {
            val address: AddressModel? = customer?.person?.address
            if (address != null) {
                val hasAddress: Boolean = !address.addressCountry.isNullOrEmpty()
                if (hasAddress) {
                    val hasStreet = !address.streetName.isNullOrBlank() && !address.streetNumber.isNullOrBlank()
                    val streetAddress = when {
                        hasStreet -> formatAddressLine(address.streetName, address.streetNumber)
                        !address.streetName.isNullOrBlank() -> address.streetName
                        !address.streetNumber.isNullOrBlank() -> address.streetNumber
                        else -> ""
                    }
                    addressItemTextView.text = streetAddress

                    // An empty-language Locale is used only to turn the country code into its
                    // display name in the default locale.
                    val displayCountry: String? = Locale("", address.addressCountry.toString()).displayCountry
                    val hasAddressDetails = !address.postalCode.isNullOrBlank() && !address.addressLocality.isNullOrBlank()
                    val postalCode = when {
                        hasAddressDetails -> "${address.postalCode}${""}${address.addressLocality}${""}"
                        !address.postalCode.isNullOrBlank() -> "${address.postalCode}${", "}"
                        !address.addressLocality.isNullOrBlank() -> "${address.addressLocality}${", "}"
                        else -> ""
                    }
                    addressItemSubTextView.text = "$postalCode${displayCountry ?: ""}"

                    addressItemSubTextView.isVisible = true
                } else {
                    addressItemTextView.text = getTranslatedString(R.string.my_account_add_shipping_address_switcher_title_text)
                    addressItemSubTextView.isVisible = false
                }
            }
            // As with organizations, the person address is stored even when it is null.
            shippingAddress = address
        }
    }

    /**
     * Used for an address chosen on the shipping address screen. It needs both a country and a
     * street number to show the two-line form, and it does not write shippingAddress, because the
     * stream callback stored the value already.
     */
    private fun showAddress(currentAddressModel: AddressModel) {
        with(requireFragmentBinding().addressLayout) {
            val hasAddressStreet = !currentAddressModel.addressCountry.isNullOrEmpty() && !currentAddressModel.streetNumber.isNullOrEmpty()

            if (hasAddressStreet) {
                addressItemTextView.text = "${currentAddressModel.streetName}${", "}${currentAddressModel.streetNumber}"
                addressItemSubTextView.text = "${currentAddressModel.postalCode}${" "}${currentAddressModel.addressLocality}${", "}${Locale("", currentAddressModel.addressCountry.toString()).displayCountry}"
                addressItemSubTextView.isVisible = true
            } else {
                addressItemTextView.text = getTranslatedString(R.string.my_account_add_shipping_address_switcher_title_text)
                addressItemSubTextView.isVisible = false
            }
        }
    }

    /**
     * updateAddressSection calls this only when the delivery country is non-empty, so the row
     * visibility set below stays true on that path; an empty country falls back to the
     * billing-address placeholder text.
     */
    private fun showDeliveryOrganizationAddress(customer: CustomerModel?) {
        with(requireFragmentBinding().addressLayout) {
            val address: DeliveryAddressModel? = customer?.organization?.deliverAddress
            if (address != null) {
                root.isVisible = address.addressCountry != null
                val addressCountry = address.addressCountry
                if (!addressCountry.isNullOrEmpty()) {
                    addressItemTextView.text = formatAddressLine(address.streetName, address.streetNumber)
                    // The sub line leaves out whichever of the postcode and locality is blank; see
                    // formatAddressLineWithCountry.
                    addressItemSubTextView.text = formatAddressLineWithCountry(address.postalCode, address.addressLocality, addressCountry)
                    addressItemSubTextView.isVisible = true
                } else {
                    addressItemTextView.text = getTranslatedString(R.string.my_account_my_personal_data_billing_address_placeholder_text)
                    addressItemSubTextView.isVisible = false
                }
            }
            // The delivery address is converted so that shippingAddress always holds an
            // AddressModel.
            shippingAddress = address?.convertToAddressModel()
        }
    }

    /**
     * Same selection as the organization delivery variant, but a null street part prints as empty
     * text, so street name null and number "5" give ", 5".
     */
    private fun showDeliveryPersonAddress(customer: CustomerModel?) {
        with(requireFragmentBinding().addressLayout) {
            val address: DeliveryAddressModel? = customer?.person?.deliverAddress
            if (address != null) {
                root.isVisible = address.addressCountry != null
                val hasAddress: Boolean = !address.addressCountry.isNullOrEmpty()
                if (hasAddress) {
                    addressItemTextView.text = "${address.streetName ?: ""}${", "}${address.streetNumber ?: ""}"
                    addressItemSubTextView.text = "${address.postalCode}${" "}${address.addressLocality}${", "}${Locale("", address.addressCountry.toString()).displayCountry}"
                    addressItemSubTextView.isVisible = true
                } else {
                    addressItemTextView.text =  getTranslatedString(R.string.my_account_my_personal_data_billing_address_placeholder_text)
                    addressItemSubTextView.isVisible = false
                }
            }
            shippingAddress = address?.convertToAddressModel()
        }
    }

    /**
     * Joins the two parts with a comma, for example ("Main", "5") gives "Main, 5".
     */
    private fun formatAddressLine(streetName: String?, streetNumber: String?): String {
        return "${streetName}${", "}${streetNumber}"
    }

    /**
     * Despite their names, both flags are true when the value is null or blank. Postcode "1000"
     * and locality "Town" with country "FR" give "1000 Town, France"; a blank postcode gives
     * "Town, France"; a blank locality gives "1000, France"; and both blank give just "France".
     */
    private fun formatAddressLineWithCountry(postalCode: String?, addressLocality: String?, addressCountry: String): String {
        val displayCountry: String = Locale("", addressCountry).displayCountry
        val hasStreetPostalCoed = postalCode.isNullOrBlank()
        val hasStreetLocality = addressLocality.isNullOrBlank()
        return when {
            hasStreetPostalCoed && hasStreetLocality -> displayCountry
            hasStreetPostalCoed -> "${addressLocality}${", "}$displayCountry"
            hasStreetLocality -> "${postalCode}${", "}$displayCountry"
            else -> "$postalCode $addressLocality, $displayCountry"
        }
    }
    /**
     * Returns without a popup when the fragment has no context. Only the delete button starts the
     * removal, through onRemoveConfirmed with the dialog.
     */
    private fun showRemoveConfirmation() {
        Popup(
            context ?: return,
            R.mipmap.ic_launcher,
            uiParams.error100,
            uiParams.black50,
            0,
            R.string.my_account_product_order_section_cart_screen_product_removal_confirmation_required_popup_header_text
        ).apply {
            setMessage(R.string.my_account_product_order_section_cart_screen_product_removal_confirmation_required_popup_text)
            setPositiveButton(R.string.general_delete_button) { item: DialogInterface, _: Int ->
                onRemoveConfirmed(item)
            }

            setNegativeButton(R.string.general_cancel)
            show()
        }
    }

    /**
     * Without a cached cart or customer it returns before the progress dialog appears. The
     * resource path is "<login>/cart/v1/<cartId>", for example login "abc" and cart id "42" give
     * "abc/cart/v1/42". The dialog stays visible across the create and confirm steps until one of
     * them reports back.
     */
    private fun submitOrderCart() {
        val currentCart: Cart? = flowbirdRepository.accountRepository.currentCart
        currentCart ?: return
        val currentCustomer: CustomerModel? = flowbirdRepository.accountRepository.currentCustomer
        currentCustomer ?: return
        displayProgressDialog()
        requireViewModel().createOrderCart(
            "${currentCustomer.login}/cart/v1/${currentCart.id}",
            shippingAddress,
            shippingAddress?.isSaveAddressForOrders
        )
    }

    /**
     * All four results are bound to the view lifecycle, so they stop arriving once the view is
     * destroyed.
     */
    private fun observeViewModel() {
        viewModel.updateCartResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> {

                    // The new cart from a quantity update becomes the repository's current cart
                    // before the list and the button are redrawn; the address row is not redrawn
                    // here.
                    result.data?.let { updatedCart ->
                        flowbirdRepository.accountRepository.currentCart = updatedCart
                        updateItems(updatedCart.articles)
                        updatePlaceOrderButton(updatedCart)

                    }
                }

                is HttpResult.Error -> super.onUnSuccessResponse(result.parkeonApiError)
            }
            // The progress dialog shown by updateQuantity is hidden whatever the outcome.
            hideProgressDialog()
        }
        viewModel.createOrderCartResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> {
                    // A created cart goes straight to the confirm call, and the early return keeps
                    // the progress dialog visible during that second request.
                    result.data?.let {
                        onCartConfirmed(it)
                        return@observe
                    }
                }

                is HttpResult.Error -> {
                    super.onUnSuccessResponse(result.parkeonApiError)
                    hideProgressDialog()
                }
            }
        }

        viewModel.confirmOrderCartResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> {
                    result.data?.let {
                        // Once the order is confirmed the cached cart is dropped before the
                        // confirmation screen opens.
                        flowbirdRepository.accountRepository.currentCart = null
                        showConfirmation(it)
                    }
                }

                is HttpResult.Error -> super.onUnSuccessResponse(result.parkeonApiError)
            }
            hideProgressDialog()
        }

        viewModel.deleteCartResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> {
                    // Ending the action mode first puts the screen back in normal mode.
                    actionContextMode?.finish()
                    result.data?.let {
                        flowbirdRepository.accountRepository.currentCart = it
                        // If no articles remain, other screens are told the cart list changed and
                        // this screen is left; otherwise it is redrawn with the address already
                        // chosen.
                        if (it.articles.isNullOrEmpty()) {
                            NotificationCenter.notify(NotificationCenter.ON_CART_LIST_UPDATED)
                            activity?.onBackPressed()
                        } else {
                            updateItems(it.articles)
                            updateAddressSection(it.articles, shippingAddress)
                            updatePlaceOrderButton(it)
                        }
                    }
                }

                is HttpResult.Error -> super.onUnSuccessResponse(result.parkeonApiError)
            }
            hideProgressDialog()
        }

    }

    /**
     * Uses the billing account id of the first payment method returned by the API; an empty
     * payment list, or a null id on the first entry, sends "" instead. The order is confirmed by
     * its shortId.
     */
    private fun onCartConfirmed(cartConfirmation: OrderConfirmationJson) {
        val paymentMethodLoginId =
            if (cartConfirmation.shoppingResponse?.paymentMethods.isNullOrEmpty()) {
                ""
            } else {
                cartConfirmation.shoppingResponse?.paymentMethods?.firstOrNull()?.billingAccountId // Using first item from API list
            }
        requireViewModel().confirmOrderCart(
            cartConfirmation.shortId,
            paymentMethodLoginId  ?: ""
        )
    }

    /**
     * Returns the lazily created view model.
     */
    private fun requireViewModel(): EditCartListViewModel {
        return this.viewModel
    }

    private fun deleteSelectedArticles(itemList: Set<ProductOrderModel>) {
        displayProgressDialog()
        val currentCart: Cart? = flowbirdRepository.accountRepository.currentCart
        // The delete request is built from the cached cart and the copied set of ticked rows.
        currentCart ?: return
        requireViewModel().deleteCartArticles(currentCart, itemList)
    }

    private fun showConfirmation(cartConfirmation: OrderConfirmationJson) {
        // Nothing is shown unless the host activity is a MainActivity.
        val mainActivity = activity as? MainActivity ?: return
        OrderCartConfirmationInit().show(mainActivity, cartConfirmation, null)
    }

    /**
     * The cast holds because initViewBinding always inflates this binding type.
     */
    private fun requireFragmentBinding(): AccountProductOrderCartFragmentBinding =
        binding as AccountProductOrderCartFragmentBinding

    /**
     * Requires a cached cart, a row model and a customer whose login is not null. The request
     * carries a new model holding only the reference and the quantity as text, and the cart picks
     * the update action for that reference, using "" when the reference is null.
     */
    private fun updateQuantity(productOrderModel: ProductOrderModel?, quantity: Int) {
        val currentCart: Cart? = flowbirdRepository.accountRepository.currentCart
        if (currentCart == null || productOrderModel == null) return
        val currentCustomer: CustomerModel? = flowbirdRepository.accountRepository.currentCustomer
        currentCustomer ?: return
        if (currentCustomer.login == null) return
        displayProgressDialog()
        val item = ProductOrderModel(
            productOrderModel.reference,
            quantity.toString()
        )
        requireViewModel().updateCartArticles(
            currentCart.id,
            item,
            currentCart.getUpdateAction(productOrderModel.reference ?: "")
        )
    }

    /**
     * One article row: name, quantity, amounts, plus and minus buttons, and a selection checkbox
     * used in edit mode.
     */
    private inner class ProductOrderCartViewHolder(view: View, private val itemQuantityButtonClick: (Int, Int) -> Unit) :
        ViewHolder(view) {
        private val nameView: TextView = view.findViewById(R.id.tvName)
        private val quantityView: TextView = view.findViewById(R.id.tvQuantity)
        private val subtotalView: TextView = view.findViewById(R.id.tvSubtotal)
        private val amountView: TextView = view.findViewById(R.id.tvAmount)
        private val minusButton: ImageView = view.findViewById(R.id.btnMinus)
        private val plusButton: ImageView = view.findViewById(R.id.btnPlus)
        private val checkBox: CheckBox = view.findViewById(R.id.checkBoxProductOrderSelector)
        /**
         * A per-row handler used to debounce quantity changes; it is replaced on every tap.
         */
        private var handler: Handler? = null

        init {
            nameView.applyTextColor(uiParams.black100)
            quantityView.applyTextColor(uiParams.black100)
            subtotalView.applyTextColor(uiParams.black100)
            amountView.applyTextColor(uiParams.accent100)
            checkBox.applyColorOnCheckBox(
                uiParams.primary100,
                uiParams.black50,
                0
            )
        }

        /**
         * Clamps the result at 1 and disables minus once it gets there. For example, 3 becomes 2
         * and minus stays enabled; 2 becomes 1 and minus is disabled; 0 also becomes 1.
         */
        private fun decrementQuantity(currentValue: Int, minusButton: ImageView): Int {
            var newQuantity = currentValue - 1
            if ((currentValue <= 1) || (newQuantity <= 1)) {
                newQuantity = 1
                setButtonEnabled(minusButton, false)
            }
            return newQuantity
        }
        /**
         * Pending posts are cancelled before a new one is queued, so a series of taps sends only
         * the last value, 1000 ms after the final tap. Taps going 2 to 3 to 4 within a second
         * produce one call, with 4.
         */
        private fun scheduleQuantityUpdate(position: Int, quantity: Int) {
            handler?.removeCallbacksAndMessages(null)
            handler = null
            handler = Handler(Looper.getMainLooper())
            val runnable = Runnable {
                itemQuantityButtonClick(position, quantity)
            }
            handler?.postDelayed(runnable, 1000)
        }

        private fun incrementQuantity(currentValue: Int): Int {
            return currentValue + 1
        }

        /**
         * In edit mode the plus and minus buttons stop responding and the checkbox is restored
         * from deleteSet. The listener is attached before isChecked is set, so a recycled checkbox
         * whose state changes re-runs onItemSelectionChanged with the same value, which only
         * re-applies the membership and refreshes the title.
         */
        override fun updateUI(position: Int) {
            val item = adapter.getItemByIndex(position) ?: return
            nameView.text = item.name
            quantityView.text = item.quantity
            amountView.text = item.formattedTotalAmount()
            bindButtons(position, item)
            checkBox.isVisible = !adapter.isNormalMode
            if (!adapter.isNormalMode) {
                checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                    onItemSelectionChanged(item, buttonView, isChecked)
                }
                minusButton.isClickable = false
                plusButton.isClickable = false
                checkBox.isChecked = adapter.deleteSet.contains(item)
            }
        }

        /**
         * Nothing is bound when the fragment has no context. Minus is enabled, and given a
         * listener, only for a numeric quantity above 1; plus always gets a listener.
         */
        private fun bindButtons(position: Int, item: ProductOrderModel) {
            val context = context ?: return
            minusButton.setImageDrawable(
                UiParamsSetter.getStateDrawable(
                    context,
                    R.drawable.ic_minus_circle,
                    uiParams.textActionColor
                )
            )

            val quantity = item.quantity?.toIntOrNull()
            val canDecrement = quantity != null && quantity > 1
            setButtonEnabled(minusButton, canDecrement)

            if (canDecrement) {
                minusButton.setOnClickListener {
                    applyDecrement(minusButton, position, item)
                }
            }

            plusButton.setImageDrawable(
                UiParamsSetter.getStateDrawable(
                    context,
                    R.drawable.ic_plus_circle,
                    uiParams.textActionColor
                )
            )
            plusButton.setOnClickListener {
                applyIncrement(position, item)
            }
        }

        /**
         * Reads the quantity shown on screen rather than the model, so taps made before the server
         * answers build on the pending value; text that is not a number counts as 0 and is clamped
         * to 1.
         */
        private fun applyDecrement(button: ImageView, position: Int, item: ProductOrderModel) {
            val currentValue = quantityView.text.toString().toIntOrNull() ?: 0
            val newQuantity = decrementQuantity(currentValue, button)

            with(quantityView) {
                text = newQuantity.toString()
            }
            with(amountView) {
                text = item.formattedAmount(newQuantity)
            }
            // After a decrement an increment is always possible again.
            setButtonEnabled(plusButton, true)
            scheduleQuantityUpdate(position, newQuantity)
        }

        /**
         * For parking-eligibility items the current eligibility decides whether the next quantity
         * goes over its limit. If it does, a warning appears and neither the display nor the
         * server is changed; for example, with 2 shown the candidate 3 is the value checked.
         */
        private fun applyIncrement(position: Int, item: ProductOrderModel) {
            val currentValue = quantityView.text?.toString()?.toIntOrNull() ?: 0
            val newQuantity = incrementQuantity(currentValue)
            val isMaxQuantityLimitReached = item.isParkingEligibility() &&
                    flowbirdRepository.accountRepository.currentEligibility?.isShowMaxWarning(newQuantity) == true

            if (isMaxQuantityLimitReached) {
                showParkingEligibilityWarning()
            } else {
                with(quantityView) {
                    text = newQuantity.toString()
                }
                with(amountView) {
                    text = item.formattedAmount(newQuantity)
                }
                scheduleQuantityUpdate(position, newQuantity)
            }
        }

        /**
         * Alpha 77 of 255, about 30 percent, gives the disabled look; only clickability is
         * switched, not the view's enabled state.
         */
        private fun setButtonEnabled(button: ImageView, enabled: Boolean) {
            if (enabled) {
                button.imageAlpha = 255
                button.isClickable = true
            } else {
                button.imageAlpha = 77
                button.isClickable = false
            }
        }

        /**
         * deleteSet is the set the trash action checks and onRemoveConfirmed copies, so the
         * action-mode title count is refreshed after every change.
         */
        private fun onItemSelectionChanged(item:ProductOrderModel, buttonView: CompoundButton?, isChecked: Boolean) {
            if (isChecked) {
                adapter.deleteSet.add(item)
            } else {
                adapter.deleteSet.remove(item)
            }
            setActionModeTitle()
        }
    }

    /**
     * Static entry points that forward to the private handlers of the fragment instance passed in,
     * or pass a value straight to a callback.
     */
    companion object {
        /** The remove text: switches the list to edit mode. */
        @JvmStatic
        fun onRemoveClick(fragment: AccountProductOrderCartFragment, view: View) = fragment.onEditClick(view)

        /** The address row: opens the shipping address screen. */
        @JvmStatic
        fun onAddressRowClick(fragment: AccountProductOrderCartFragment, view: View) = fragment.openShippingAddress(view)

        /** The place-order button. */
        @JvmStatic
        fun onPlaceOrderClick(fragment: AccountProductOrderCartFragment, view: View) = fragment.submitCart(view)

        /** Hands an emitted value to the subscriber's function. */
        @JvmStatic
        fun invokeFunctionOnValue(value: Any?, callback: (Any?) -> Unit) = callback(value)

        /**
         * Works like invokeFunctionOnValue and passes the value to the callback unchanged.
         */
        @JvmStatic
        fun invokeFunctionOnEvent(value: Any?, callback: (Any?) -> Unit) = callback(value)
    }
}
