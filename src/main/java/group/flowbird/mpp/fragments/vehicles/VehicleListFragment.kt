/*
 * Shows a paged list of vehicles in a RecyclerView, with pull-to-refresh, search through a support
 * action mode, and a check against the account's vehicle limit. Subclasses supply the adapter and
 * view model. Paginate calls onLoadMore as the list scrolls, which asks the view model for the
 * next page. The loading and loadedAllItems flags are updated when the view model's
 * hasLoadedAllItems LiveData emits. The search action mode is kept in activeSearchMode so onStop
 * can finish it, and ending it clears the query.
 */
package group.flowbird.mpp.fragments.vehicles

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.paginate.Paginate
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.VehicleListBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.viewModel.vehicle.VehicleListViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnSwipeToRefreshLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.setBackgroundColorForView

abstract class VehicleListFragment : HeaderAbstractFragment(), Paginate.Callbacks {

    /**
     * Blocks overlapping page requests. Set in onLoadMore and cleared only when hasLoadedAllItems
     * emits.
     */
    private var loading = false
    /**
     * Stays null until limitOfVehicles emits. While it is null, addingNewVehicleAllowed lets a
     * vehicle be added.
     */
    private var vehicleLimit: Int? = null
    private var loadedAllItems = false
    /**
     * One-shot flag: the next list emission marks the default vehicle as favorite, then the flag
     * is reset.
     */
    private var favoriteOnReOrder = false
    private var activeSearchMode: ActionMode? = null

    abstract val pagedListAdapter: PagedListAdapter<LocalVehicle, out RecyclerView.ViewHolder>
    abstract val viewModel: VehicleListViewModel

    override val headerStringResId: Int? = R.string.my_account_vehicles_list_title

    private fun loadLimitAmount() {
        viewModel.initLimitAmount()
    }

    override fun onLoadMore() {
        if (!loading) {
            loading = true
            // Post-increment passes the current page and then advances it, so after refresh sets
            // page to 1, loadVehicles(1) is called and page becomes 2.
            viewModel.loadVehicles(viewModel.page++)
        }
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun hasLoadedAllItems(): Boolean {
        return loadedAllItems
    }

    protected var setFavoriteWhenReOrder: Boolean
        get() = favoriteOnReOrder
        set(value) {
            favoriteOnReOrder = value
        }

    protected fun refresh() {
        // Resetting the page and the end flag restarts paging from the start, but the request in
        // onLoadMore is only sent when no load is pending.
        viewModel.page = 1
        loadedAllItems = false
        onLoadMore()
    }

    //----------------------------- Fragment Lifecycle -----------------------------//

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        observeViewModel()
        loadLimitAmount()
        setUpRefreshListener()
    }

    private fun setUpViews() {
        with(vehicleBinding) {
            toolbar.root.overflowIcon?.applyTintColorOnDrawable(uiParams.navBarActionColor)
            (requireActivity() as AbstractActivity).setDefaultToolbar(toolbar.root)

            noVehiclesContainer.root.setBackgroundColorForView(uiParams.background100)
            swipeRefresh.applyColorOnSwipeToRefreshLayout(uiParams.primary100)

            rvVehicles.addItemDecoration(itemDecoration)
            rvVehicles.adapter = pagedListAdapter
            // The adapter must be attached first. Paginate then polls isLoading and
            // hasLoadedAllItems before calling onLoadMore.
            Paginate.with(rvVehicles, this@VehicleListFragment).build()
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            pagedListLiveData.observe(viewLifecycleOwner) { vehicles ->
                pagedListAdapter.submitList(vehicles)
                // Consumed on the first emission after it is set, so the favorite is applied only
                // once per reorder.
                if (setFavoriteWhenReOrder) {
                    setFavoriteWhenReOrder = false
                    vehicles.firstOrNull { it.isDefault }?.apply { viewModel.setFavorite(this) }
                }
                with(vehicleBinding) {
                    // Skipped while searching, so a search with no matches does not show the empty
                    // placeholder or hide the search action.
                    if (searchMode == null) {
                        noVehiclesContainer.root.isVisible = vehicles.isEmpty()
                        // Search is offered with more than one vehicle or while a query is set.
                        // For example, one vehicle and an empty query hides it.
                        toolbar.root.menu
                            ?.findItem(R.id.searchAction)
                            ?.isVisible = vehicles.size > 1 || viewModel.query.isNotEmpty()
                    }
                }
                // Reports the size of the list just submitted to the adapter.
                updateAnalyticsUserProperty(vehicles.size)
                // Hook run after every list emission, once the views and analytics are updated.
                onDataLoaded()
            }

            // Each emission ends a page load: clearing loading lets Paginate request again, and
            // the refresh spinner is stopped.
            hasLoadedAllItems.observe(viewLifecycleOwner) { loadedAllItemsResponse ->
                loading = false
                loadedAllItems = loadedAllItemsResponse
                vehicleBinding.swipeRefresh.isRefreshing = false
                pagedListAdapter.notifyItemChanged(-1)
            }

            limitOfVehicles.observe(viewLifecycleOwner) { limit ->
                vehicleLimit = limit
            }

            // The spinner follows the view model's initial-load state, so it also shows before any
            // pull-to-refresh.
            isInitialLoad().observe(viewLifecycleOwner) { initialLoad ->
                vehicleBinding.swipeRefresh.isRefreshing = initialLoad
            }
        }
    }

    private fun setUpRefreshListener() {
        with(vehicleBinding) {
            // Pull-to-refresh goes through the companion helper, which resets paging and reloads
            // from page 1.
            swipeRefresh.setOnRefreshListener { refreshFromFragment(this@VehicleListFragment) }
        }
    }

    private fun updateAnalyticsUserProperty(vehiclesCount: Int) {
        (activity as AbstractActivity?)?.apply {
            setAnalyticsUserProperty(getString(R.string.analytics_tag_user_plates), vehiclesCount.toString())
        }
    }

    /**
     * Has to run after startSupportActionMode, because the bar and close button are looked up by
     * id and only exist once the mode is shown.
     */
    private fun styleActionModeBar() {
        val actionMode = activity?.findViewById<View>(R.id.action_mode_bar)
        actionMode?.setBackgroundColor(uiParams.secondary100)

        val closeIcon = activity?.findViewById<View>(R.id.action_mode_close_button)
        (closeIcon as? AppCompatImageView)?.setImageDrawable(
            activity?.let { AppCompatResources.getDrawable(it, R.drawable.ic_arrow_back) }
                ?.applyTintColorOnDrawable(uiParams.white100)
        )
    }

    //----------------------------- UI -----------------------------//

    protected fun setUpVehicleSearch(menu: Menu) =
        setUpSearchAction(
            menu,
            viewModel::onSearchVehicle,
            R.string.my_account_vehicles_search_hint,
            false,
            viewModel.query
        )

    /**
     * Default does nothing. Subclasses override it to react after each list update.
     */
    protected open fun onDataLoaded() = Unit

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        VehicleListBinding.inflate(inflater, container, false)

    /**
     * Builds a new decoration on each access. The left inset is the icon size, icon end padding
     * and list start padding added together, so dividers start past the icon column.
     */
    private val itemDecoration
        get() = RecyclerItemDecoration(
            resources.getDimension(R.dimen.list_element_icon_size) +
                resources.getDimension(R.dimen.list_icon_padding_end) +
                resources.getDimension(R.dimen.list_padding_start),
            0f,
            resources.getDimension(R.dimen.divider_height_small),
            uiParams.black20
        )

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from an earlier inflation from appearing twice when the menu
        // is rebuilt.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_vehicle_search, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.searchAction -> {
                // Casts the host to MainActivity. The returned mode is stored so onStop can finish
                // it.
                activeSearchMode = (activity as MainActivity).startSupportActionMode(searchModeCallback)
                styleActionModeBar()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onNotification(id: Int, obj: Any?) {
        super.onNotification(id, obj)
        // This notification reloads the list from the first page.
        if (id == NotificationCenter.ON_VEHICLE_AMOUNT_EXCEEDED) {
            // Vehicle count changes elsewhere reset the list to page 1.
            refresh()
            pagedListAdapter.notifyItemChanged(-1)
        }
    }

    override fun onStop() {
        super.onStop()
        // Finishing the mode runs onDestroyActionMode, which clears searchMode and the query.
        activeSearchMode?.finish()
    }

    protected val binding: VehicleListBinding
        get() = getBinding() as VehicleListBinding

    protected val vehicleBinding
        get() = binding as VehicleListBinding

    companion object {

        /**
         * Restarts paging and then notifies the adapter, the same steps onNotification takes.
         */
        private fun refreshAndNotify(vehicleListFragment: VehicleListFragment) {
            vehicleListFragment.refresh()
            vehicleListFragment.pagedListAdapter.notifyItemChanged(-1)
        }

        @JvmStatic
        fun refreshFromFragment(fragment: VehicleListFragment) { refreshAndNotify(fragment) }

        /**
         * which is ignored. Any button press only dismisses the dialog.
         */
        private fun dismissDialog(vehicleListDialog: DialogInterface, which: Int) { vehicleListDialog.dismiss() }

        @JvmStatic
        fun onDialogDismissClick(vehicleListDialog: DialogInterface, which: Int) { dismissDialog(vehicleListDialog, which) }

        @JvmStatic
        fun onDialogDismissClicked(vehicleListDialog: DialogInterface, which: Int) = onDialogDismissClick(vehicleListDialog, which)
    }

    /**
     * Inflating the search menu in onCreateActionMode wires the view model's onSearchVehicle to
     * the typed query.
     */
    private val searchModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.default_search_menu, menu)
            setUpVehicleSearch(menu)
            return true
        }

        // Returning false reports that the menu was not changed.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        // Ending search resets the shared searchMode and sends an empty query to the view model.
        override fun onDestroyActionMode(mode: ActionMode) {
            searchMode = null
            viewModel.onSearchVehicle("")
        }
    }

    protected fun addingNewVehicleAllowed(): Boolean {
        // Allowed when no limit is known, or when the adapter holds fewer items than the limit.
        // For example, a limit of 3 with 3 items refuses and shows the popup.
        val isNewVehicleAllowed = vehicleLimit?.run { pagedListAdapter.itemCount < this } ?: true

        if (!isNewVehicleAllowed) {

            val customerHelpText =
                when (flowbirdRepository.accountRepository.getCurrentCustomer()?.customerCategory) {
                    CustomerCategory.PERSONAL ->
                        R.string.my_account_vehicles_list_vehicle_over_limit_warning_text
                    else ->
                        R.string.my_account_vehicles_list_vehicle_over_limit_warning_text_employee
                }

            val popup =
                Popup(
                    requireContext(),
                    uiParams,
                    R.string.my_account_vehicles_list_vehicle_over_limit_warning_text_title
                )

            // The limit is formatted into the translated text, so the string needs a placeholder
            // for it.
            popup.setMessage(
                String.format(popup.getTranslatedString(customerHelpText), vehicleLimit)
            )

            popup.setPositiveButton(
                R.string.general_ok
            ) { dialog, which -> onDialogDismissClick(dialog, which) }
            // The popup is shown, but the method still returns false right away, so callers should
            // not add the vehicle.
            displayDialog(popup)
        }

        return isNewVehicleAllowed
    }

    /**
     * Shares storage with activeSearchMode, so the callback's reset also stops onStop from
     * finishing a mode that has already ended.
     */
    protected var searchMode: ActionMode?
        get() = activeSearchMode
        set(value) {
            activeSearchMode = value
        }
}
