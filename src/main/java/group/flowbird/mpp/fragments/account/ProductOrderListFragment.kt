/*
 * Shows a signed-in customer's product order history as a paged list grouped by day, with a
 * toolbar cart action and a button that opens product selection. The base history list supplies
 * the paging adapter and the binding, and this class supplies the day sections, the totals and
 * each row's binding. Cart state comes from CartListViewModel: onViewCreated observes it and
 * starts a load, and each result stores the last cart in the account repository and refreshes the
 * toolbar badge. Notifications from NotificationCenter drive later badge refreshes and reloads.
 */
package group.flowbird.mpp.fragments.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.fragments.account.productOrder.AccountProductOrderCartFragment
import group.flowbird.mpp.fragments.account.productOrder.AccountSelectProductOrderFragment
import group.flowbird.mpp.fragments.base_recycler.AbstractPagingRecyclerFragment
import group.flowbird.mpp.fragments.tickets.history.BaseHistoryListFragment
import group.flowbird.mpp.fragments.tickets.history.HistoryItemDecoration
import group.flowbird.mpp.fragments.tickets.history.HistoryTicketSearchObject
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.model.productOrder.Cart
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.viewModel.product_order.CartListViewModel
import group.flowbird.mpp.views.HistoryProductOrderItemView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnFloatingActionButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

/**
 * The analytics screen name defaults to the order product overview tag but can be replaced through
 * the constructor.
 */
class ProductOrderListFragment constructor(
    override val trackScreenNameResId: Int = R.string.analytics_tag_my_account_order_product_overview
) : BaseHistoryListFragment() {

    override val headerStringResId: Int = R.string.my_account_order_history_screen_title_text

    /**
     * The view model is scoped to this fragment and built by the viewModelFactory that the base
     * class provides.
     */
    private val cartListViewModel: CartListViewModel by viewModels {
        viewModelFactory
    }

    override fun getNoResultTextId() =
        R.string.my_account_empty_product_order_history_screen_purchase_suggestion_title_text

    override val noResultIconId: Int get() = R.drawable.ic_no_sessions

    /**
     * Groups rows into sections by the medium-format date of startDateTime, and builds each
     * section's date and total labels from the item at the given position.
     */
    override var sessionCallBack: HistoryItemDecoration.SectionCallback = object : HistoryItemDecoration.SectionCallback {

        // A row starts a section when it is not a network state row and either is at position 0 or
        // has a different date from the row above. For example, orders at positions 1 and 2 on the
        // same day give a section at 1 but not at 2. Without an attached activity, no row is a
        // section.
        override fun isSection(position: Int): Boolean {
            val activity = activity ?: return false // activity check

            if (isNeworkSection(position)) {
                return false
            }

            if (position == 0) {
                return true
            }

            if (position < pagingAdapter.itemCount && position > 0) {

                // A null previous item also starts a new section.
                val prevItem = pagingAdapter.getItemByPosition(position - 1) as SearchOderItemJson?
                val currentItem = pagingAdapter.getItemByPosition(position) as SearchOderItemJson?
                val currentItemDate = currentItem?.startDateTime?.getMediumDate(context = activity)
                val prevItemDate = prevItem?.startDateTime?.getMediumDate(context = activity)

                return prevItem == null || prevItemDate != currentItemDate
            }

            return false
        }

        // A row counts as a network section only when the adapter reports the network_state_item
        // layout for it.
        override fun isNeworkSection(position: Int): Boolean {
            return if (pagingAdapter.getItemViewType(position) == R.layout.network_state_item) {
                true
            } else {
                false
            }
        }

        // Returns an empty string without an activity, for out-of-range positions, for network
        // rows, and when the item or its startDateTime is null.
        override fun getSectionHeader(position: Int): String {
            val activity = activity ?: return ""

            if (position < pagingAdapter.itemCount && position >= 0) {
                if (pagingAdapter.getItemViewType(position) == R.layout.network_state_item) {
                    return ""
                }

                val item = pagingAdapter.getItemByPosition(position) as SearchOderItemJson?

                return item?.startDateTime?.getMediumDate(context = activity) ?: ""
            }

            return ""
        }

        // Builds the total label followed by the formatted amount and currency of the item at this
        // position. The same empty-string cases apply as for getSectionHeader.
        override fun getSectionTotalFaresHeader(position: Int): String {
            val activity = activity ?: return ""

            if (position < pagingAdapter.itemCount && position >= 0) {
                if (pagingAdapter.getItemViewType(position) == R.layout.network_state_item) {
                    return ""
                }

                val item = pagingAdapter.getItemByPosition(position) as SearchOderItemJson?

                return "${(context as MainActivity).getTranslatedString(R.string.my_sessions_booking_details_total_label)}: ${
                    ParkeonUtils.getFreeOrAmountLabel(activity, item?.amount, item?.currency)}"
            }

            return ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a flag on the shared HistoryTicketSearchObject before any view exists, so that
        // history searches are treated as order history searches.
        HistoryTicketSearchObject.isFilterForOrderHistory = true
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears items from earlier menu contributions so that only the cart menu remains.
        menu.clear()
        inflater.inflate(R.menu.cart_menu, menu)

        // Applies the current cart state to the cart item as soon as the item exists.
        updateCartBadge()

        // the cart item uses a custom action view, so its clicks are forwarded to onOptionsItemSelected
        menu.findItem(R.id.action_cart)?.run {
            actionView?.setOnClickListener {
                onOptionsItemSelected(this)
            }
        }
    }

    override fun onNotification(id: Int, obj: Any?) {
        super.onNotification(id, obj)
        when(id) {
            // A cart update only refreshes the badge. A cart history update reloads both the history and
            // the cart list.
            NotificationCenter.ON_CART_LIST_UPDATED -> {
                updateCartBadge()
            }
            NotificationCenter.ON_ORDER_CART_HISTORY_UPDATED -> {
                refreshData()
                loadCartList()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The cart item is handled here, both for normal menu clicks and for clicks forwarded from
        // its action view.
        return if (item.itemId == R.id.action_cart) {
            screenManager?.goToFragment(
                AccountProductOrderCartFragment::class.java.canonicalName, null, false
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reads the cart item through the binding's toolbar menu rather than a passed menu. If the
     * toolbar, item or action view is missing, every step is skipped.
     */
    private fun updateCartBadge() {
        val menuCart = parkingsBinding?.toolbar?.root?.menu?.findItem(R.id.action_cart)
        // update icon state based on cart status
        val ivIcon = menuCart?.actionView?.findViewById<ImageView?>(R.id.ivCart)
        val ivBadge = menuCart?.actionView?.findViewById<ImageView?>(R.id.cart_badge)
        // A null cart, null articles or an empty article list all count as empty. In that case the
        // action view is disabled, the icon is drawn at half alpha and the badge is hidden.
        if (flowbirdRepository.accountRepository.currentCart?.articles.isNullOrEmpty()) {
            // if cart is empty, disable item and set alpha
            menuCart?.actionView?.isEnabled = false
            ivIcon?.alpha = 0.5f
            ivBadge?.isVisible = false
        } else {
            // if cart is not empty, enabled item and remove alpha
            menuCart?.actionView?.isEnabled = true
            ivIcon?.alpha = 1f
            ivBadge?.isVisible = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        parkingsBinding?.let{ fragmentBinding ->

            val toolbarRoot = fragmentBinding.toolbar.root
            (activity as? AuthenticatedActivity)?.setDefaultToolbar(toolbarRoot)

            toolbarRoot.visibility = View.VISIBLE

            fragmentBinding.llPlaceholder.setBackgroundColorForView(uiParams.background100)

            fragmentBinding.fabAddAction.applyColorOnFloatingActionButton(
                backgroundColor = uiParams.primary100,
                iconTintColor = uiParams.primaryButton100
            )

            fragmentBinding.fabAddAction.visibility = View.VISIBLE
            fragmentBinding.fabAddAction.setOnClickListener { openProductOrderSelection() }

            // The add button works only when the guided account setup is complete. Otherwise it
            // stays visible but disabled, and the incomplete-account banner is shown.
            val enableAddNewOrder = MigrationUtils.isGuideAccountSetupCompleted(flowbirdRepository.accountRepository.currentCustomer)

            fragmentBinding.fabAddAction.isEnabled = enableAddNewOrder

            if (enableAddNewOrder) {
                fragmentBinding.accountNotCompletedBannerView.root.visibility = View.GONE
            } else {
                fragmentBinding.accountNotCompletedBannerView.root.visibility = View.VISIBLE
            }
            // The banner text is set whether or not the banner is visible.
            fragmentBinding.accountNotCompletedBannerView.invoiceBannerSettingsBody.text =
                getTranslatedString(R.string.my_account_empty_product_order_history_screen_account_incomplete_error_message)
        }

        // The observer is tied to viewLifecycleOwner, so it stops with the view. It is registered
        // before the first load is started.
        observeCartList()
        loadCartList()
    }

    private fun openProductOrderSelection() {
        // The analytics event name joins the overview tag and the submit tag.
        trackEvent(getString(R.string.analytics_tag_my_account_order_product_overview) + getString(R.string.analytics_tag_submit), null)
        screenManager?.goToFragment(
            AccountSelectProductOrderFragment::class.java.canonicalName, null, false)
    }

    private fun observeCartList() = with(cartListViewModel) {
        // Only a Success whose data casts to List<Cart> updates the cart. An empty list sets
        // currentCart to null, which then disables the badge. An Error is passed to the base
        // failure handling.
        cartList.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success<*> -> {
                    (result.data as? List<Cart>)?.run {
                        // set the last cart as currentCart
                        flowbirdRepository.accountRepository.currentCart = lastOrNull()
                        updateCartBadge()
                    }
                }

                is HttpResult.Error -> super.onUnSuccessResponse(result.parkeonApiError)
            }
        }
    }

    private fun loadCartList() {
        cartListViewModel.loadCartList()
    }

    /**
     * Each row uses the order history element layout. onCreateViewHolder inflates the view type
     * directly as that layout resource.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.order_history_element
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractPagingRecyclerFragment<SearchOderItemJson>.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return OrderHistoryElementViewHolder(view)
    }

    /**
     * Binds one order: its total, its first article in the main row, the other articles as extra
     * sub-rows, and its short id.
     */
    private inner class OrderHistoryElementViewHolder(view: View) : BaseHistoryElementViewHolder(view) {

        private val productOrderListLayout: LinearLayout = itemView.findViewById(R.id.history_element_product_order_list_layout)

        private val totalFaresView: TextView =
            itemView.findViewById(R.id.history_element_total_fares)

        override var onClickAction: ((SearchOderItemJson?) -> Unit)? = null

        override fun updateUI(prevItem: SearchOderItemJson?, item: SearchOderItemJson?) {
            super.updateUI(prevItem, item)
            // Binding stops after the base update when the fragment has no activity.
            val activity = activity ?: return // activity check

            if (item != null) {
                // bind total fare
                item.amount?.let { amount ->
                    if (context is MainActivity && !sessionCallBack.isSection(adapterPosition)) {
                        totalFaresView.visibility = View.VISIBLE
                        totalFaresView.text = "${(context as MainActivity).getTranslatedString(R.string.my_sessions_booking_details_total_label)}: ${
                            ParkeonUtils.getFreeOrAmountLabel(activity, amount, item.currency)}"
                    } else {
                        totalFaresView.visibility = View.GONE
                    }
                }

                // View holders are recycled, so earlier sub-rows are removed, and the id and its
                // icons are hidden until the item's data shows them again.
                productOrderListLayout.removeAllViews()
                textViewId?.visibility = View.GONE
                ticketIdIcon?.visibility = View.GONE
                ticketCityIcon?.visibility = View.GONE

                item.articles?.let { articlesList ->
                    val articleElement = articlesList.firstOrNull()

                    articleElement?.let { article ->
                        // bind article quantity
                        val quantity = article.quantity?.toIntOrNull()
                        if (quantity != null) {
                            textViewCar?.text =
                                if (quantity > 1) "${article.name} x${quantity}" else article.name
                        }

                        // bind article icon
                        ticketCarIcon?.setImageDrawable(
                            AppCompatResources.getDrawable(
                                activity,
                                R.drawable.ic_order_history_mask
                            )
                        )

                        // bind article price
                        article.totalAmount?.let { totalAmount ->
                            textViewFares?.text =
                                ParkeonUtils.getFreeOrAmountLabel(
                                    activity,
                                    totalAmount,
                                    item.currency
                                )
                        }

                        // bind article list
                        if (articlesList.size > 1) {
                            // starting from index 1 because index 0 is displayed in the main
                            // element
                            for (index in 1 until articlesList.size) {
                                val moreArticle = articlesList[index]
                                val subProductView =
                                    HistoryProductOrderItemView(itemView.context)
                                val moreArticleQuantity = moreArticle.quantity?.toIntOrNull()

                                // Sub-row quantities follow the same rules as the main row. The
                                // fare is set even when totalAmount is null.
                                if (moreArticleQuantity != null) {
                                    subProductView.setText(
                                        if (moreArticleQuantity > 1) "${moreArticle.name} " +
                                                "x${moreArticleQuantity}" else moreArticle.name
                                    )
                                }

                                // bind product order fares
                                subProductView.setFares(
                                    ParkeonUtils.getFreeOrAmountLabel(
                                        activity,
                                        moreArticle.totalAmount,
                                        item.currency
                                    )
                                )

                                productOrderListLayout.addView(subProductView)
                            }
                        }

                        // The city icon follows the visibility textViewCity already has, and it
                        // always uses the fares drawable.
                        ticketCityIcon?.also { icon ->
                            val isVisible = textViewCity?.isVisible ?: false

                            if (isVisible) {
                                icon.visibility = View.VISIBLE
                            } else {
                                icon.visibility = View.GONE
                            }

                            icon.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.ic_fares
                                )
                            )
                        }

                        // The id text is visible only for a non-empty shortId. This block must run
                        // before the id icon block, because that icon copies textViewId's
                        // visibility.
                        textViewId?.also { tvId ->
                            if (!item.shortId.isNullOrEmpty()) {
                                tvId.visibility = View.VISIBLE
                            } else {
                                tvId.visibility = View.GONE
                            }

                            tvId.text = item.shortId
                        }

                        ticketIdIcon?.also { icon ->
                            val isVisible = textViewId?.isVisible ?: false

                            if (isVisible) {
                                icon.visibility = View.VISIBLE
                            } else {
                                icon.visibility = View.GONE
                            }

                            icon.setImageDrawable(
                                AppCompatResources.getDrawable(
                                    activity,
                                    R.drawable.ic_ticket
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Static entry points that receive the fragment explicitly and forward to the same handlers as
     * the fragment's own listeners.
     */
    companion object {
        /** The add button's click, dispatched through com.batch.android.f0.ActionClickListener. */
        @JvmStatic
        fun onAddActionClick(fragment: ProductOrderListFragment, view: View) = fragment.openProductOrderSelection()

        /** The cart item's action view click, dispatched through MultiViewClickDispatcher. */
        @JvmStatic
        fun onMenuItemViewClick(fragment: ProductOrderListFragment, item: MenuItem, view: View) {
            // The Boolean result of onOptionsItemSelected is discarded here.
            fragment.onOptionsItemSelected(item)
        }
    }
}
