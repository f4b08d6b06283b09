/*
 * Shows the customer's vehicles and adds an edit mode in which rows can be selected for deletion
 * and dragged into a new order. Tapping the toolbar edit item calls setSelectionMode(false), which
 * starts an action mode, and a non-null actionMode is what marks edit mode everywhere else. In
 * normal mode the floating button opens the add screen, and in edit mode it sends the on-screen
 * order to the view model. Reorder and delete results come back through view model LiveData and
 * end edit mode or clear the selection. Finishing the action mode by any route runs
 * onDestroyActionMode, which restores normal mode, and an adapter data observer keeps the edit
 * menu and the default vehicle consistent with the list.
 */
package group.flowbird.mpp.fragments.vehicles

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.adapters.vehicle.adapter.EditVehicleAdapter
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment
import group.flowbird.mpp.fragments.account.vehicle.EditVehicleFragment
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.toIdentifiedVehicle
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.viewModel.vehicle.EditVehicleListViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnFloatingActionButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable

class EditVehicleListFragment : VehicleListFragment() {

    override val trackScreenNameResId = R.string.analytics_tag_my_account_vehicles_overview

    /**
     * Whether the toolbar edit item is shown; kept here because refreshEditState can run before
     * the options menu exists, and onCreateOptionsMenu applies it later.
     */
    private var editMenuVisible = false
    /**
     * Non-null only while edit mode is active; handleAddOrReorder branches on it to choose between
     * adding and reordering.
     */
    private var actionMode: ActionMode? = null
    /**
     * Vehicle id from the fragment arguments, held until the list has loaded so it can be looked
     * up once.
     */
    private var pendingVehicleId: String? = null
    /**
     * onViewCreated runs again each time the view is recreated while this fragment and its adapter
     * stay alive, so the flag stops the observer from being registered twice.
     */
    private var dataObserverRegistered = false

    /**
     * The fleet-member flag is read once, when the fragment is constructed, so a later change of
     * customer is not reflected in the adapter.
     */
    override val pagedListAdapter: EditVehicleAdapter = EditVehicleAdapter(
            flowbirdRepository.accountRepository.currentCustomer?.isFleetMember ?: false,
            uiParams,
            { vehicle -> openEditVehicle(vehicle.toIdentifiedVehicle()) },
            {
                // Given to the adapter so the "selected" count in the action mode title follows
                // selection changes.
                updateActionModeTitle()
            },
            {
                // Shows the fleet group info message through displayMessage when the adapter
                // invokes this callback.
                displayMessage(R.string.fleet_member_vehicles_group_vehicle_info_text)
            })

    // drag and drop to reorder the vehicles while in edit mode
    @get:JvmName("itemTouchHelperValue")
    private val itemTouchHelper: ItemTouchHelper by lazy {
        // Drag is allowed only vertically and swipe directions are 0, so onSwiped below never does
        // anything.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // The ids follow the rows, so the order saved is the one on screen.
                pagedListAdapter.sourceSwap(viewHolder.adapterPosition, target.adapterPosition)
                // Both swaps use the positions from before the move; the source list changes first
                // so that currentList, which handleAddOrReorder sends, already holds the new
                // order.
                pagedListAdapter.uiSwap(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            // Required by SimpleCallback, but it has no effect because no swipe direction is
            // enabled.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
        })
    }

    private val actionModeCallback = object : ActionMode.Callback {
        // The delete menu is inflated only when canEditVehicles() is true; otherwise the action
        // mode still starts, just with no trash item.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            when {
                canEditVehicles() -> {
                    mode.menuInflater.inflate(R.menu.action_edit_menu, menu)
                }
                else -> { }
            }
            // Returning true lets the action mode start even when no menu was inflated.
            return true
        }

        // False tells the framework the menu did not change, so it is not redrawn.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.action_trash -> {
                    // With nothing selected the trash tap is consumed silently: no analytics event
                    // and no dialog.
                    if (pagedListAdapter.deleteSet.isNotEmpty()) {
                        (activity as? AbstractActivity)?.apply {
                            val analyticsTag = this@EditVehicleListFragment.getString(R.string.analytics_tag_my_account_vehicles_overview_submit)
                            val extras = Bundle().apply {
                                putString(this@EditVehicleListFragment.getString(R.string.analytics_tag_param_option_selected), this@EditVehicleListFragment.getString(R.string.analytics_tag_param_account_delete_vehicle))
                            }
                            trackEvent(analyticsTag, extras)
                        }
                        showDeleteConfirmation()
                    }
                    return true
                }
                else -> return false
            }
        }

        // Runs however the mode ends (close button, finish() from onStop, reorder success or an
        // emptied list), so normal mode is always restored here.
        override fun onDestroyActionMode(mode: ActionMode) {
            setSelectionMode(true)
        }
    }

    /**
     * Every change to the adapter's data goes through refreshEditState, so the edit menu and
     * action mode follow the list's emptiness.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refreshEditState()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = refreshEditState()

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = refreshEditState()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refreshEditState()

        // A removal can take away the only default vehicle, so after the edit state is refreshed a
        // new default is chosen.
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            refreshEditState()
            ensureDefaultVehicle()  // if deleted vehicle was default, we need replace to another one
        }

    }

    override val viewModel: EditVehicleListViewModel by viewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        observeViewModel()
        setUpRefreshListener()
        if (!dataObserverRegistered) {
            pagedListAdapter.registerAdapterDataObserver(adapterDataObserver)
            dataObserverRegistered = true
        }
        // Only a value that parses as an Int is looked up later in onDataLoaded.
        pendingVehicleId = arguments?.getString("open_vehicle_detail_with_id")
    }

    private fun setUpViews() {
        setHasOptionsMenu(true)
        binding.fabVehicleAction.applyColorOnFloatingActionButton(
            uiParams.primary100,
            uiParams.primaryButton100)
        updateFabVisibility()
    }

    private fun observeViewModel() {

        // The refresh indicator stops whether the result is a success or an error.
        viewModel.reorderedResult.observe(viewLifecycleOwner, Observer { result: HttpResult<Unit> ->
            binding.swipeRefresh.isRefreshing = false
            when (result) {
                is HttpResult.Success -> {
                    // Finishing the mode leads to onDestroyActionMode, which returns the screen to
                    // normal mode before the list reloads.
                    actionMode?.finish()
                    setFavoriteWhenReOrder = true
                    refresh()
                }
                is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
            }
        })

        viewModel.deleteResult.observe(viewLifecycleOwner, Observer { result: HttpResult<Unit> ->
            when (result) {
                is HttpResult.Success -> {
                    // After a successful delete the selection is emptied, so the title count drops
                    // back to 0.
                    pagedListAdapter.deleteSet.clear()
                    updateActionModeTitle()
                }
                is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
            }
        })

        // Result of getVehicleById, which onDataLoaded requests; a null result opens nothing.
        viewModel.findVehicleWithId.observe(viewLifecycleOwner, Observer { vehicle ->
            if (vehicle != null) openEditVehicle(vehicle)
        })

    }

    private fun setUpRefreshListener() {
        // FAB adds a vehicle, or saves the new order while in edit mode
        binding.fabVehicleAction.setOnClickListener {
            handleAddOrReorder(this@EditVehicleListFragment, it)
        }
    }

    /**
     * Any open search action mode is finished first, and the current row count is passed on to the
     * edit screen together with the vehicle.
     */
    private fun openEditVehicle(vehicle: IdentifiedVehicle) {
        searchMode?.finish()
        (activity as? AbstractActivity)?.apply {
            val analyticsTag = this@EditVehicleListFragment.getString(R.string.analytics_tag_my_account_vehicles_overview_submit)
            val extras = Bundle().apply {
                putString(this@EditVehicleListFragment.getString(R.string.analytics_tag_param_option_selected), this@EditVehicleListFragment.getString(R.string.analytics_tag_account_edit_vehicle))
            }
            trackEvent(analyticsTag, extras)
        }
        screenManager?.goToFragment(
            EditVehicleFragment::class.java.canonicalName,
            EditVehicleFragment.createArgument(vehicle, pagedListAdapter.itemCount),
            false)
    }

    private fun getItemTouchHelper(): ItemTouchHelper {
        return itemTouchHelper
    }

    /**
     * A null customer gives null == false, so it returns false; only an explicit false for
     * isOnlyEditDefaultVehicle allows editing.
     */
    private fun canEditVehicles(): Boolean {
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        return currentCustomer?.isOnlyEditDefaultVehicle == false
    }

    private fun refreshEditState() {
        val emptyList = pagedListAdapter.itemCount == 0

        // The state is recomputed only when the flag may be wrong: an empty list with the menu
        // shown, or a non-empty list with it hidden. Example: empty list with editMenuVisible =
        // true gives !(true || …) = false; a non-empty list with it false gives the customer's
        // person.canEditVehicles right.
        if(editMenuVisible == emptyList) {
            val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
            val hasVehicleEditRight = currentCustomer?.person?.canEditVehicles ?: false
            editMenuVisible = !(emptyList || !hasVehicleEditRight)
            binding.toolbar.root.menu?.findItem(R.id.menuEdit)?.isVisible = editMenuVisible
        }
        // With no rows left there is nothing to edit, so edit mode is ended.
        if (emptyList) {
            actionMode?.finish()
        }
    }

    /**
     * true returns the screen to normal mode and false enters edit mode; the steps after the when
     * run in both modes.
     */
    private fun setSelectionMode(isNormalMode: Boolean) {
        binding.apply {

            val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
            val isFleetMember = currentCustomer?.isFleetMember ?: false

            when {
                isNormalMode -> {
                    actionMode = null
                    binding.fabVehicleAction.applyColorOnFloatingActionButton(
                        uiParams.primary100,
                        uiParams.primaryButton100,
                    )
                    updateFabVisibility()
                }

                else -> {
                    // In edit mode fleet members lose the floating button, which is how they would
                    // submit a reorder.
                    binding.fabVehicleAction.visibility = when {
                        !isFleetMember -> View.VISIBLE
                        else -> View.GONE
                    }
                    // The action mode starts only when the host is MainActivity; otherwise
                    // actionMode stays null and the rest of the code treats the screen as being in
                    // normal mode.
                    actionMode = (activity as? MainActivity)?.startSupportActionMode(actionModeCallback)

                    // The bar and close button are found by id in the activity because they are
                    // created by the action mode, not by this fragment's binding.
                    activity?.findViewById<View>(R.id.action_mode_bar)
                        ?.setBackgroundColor(uiParams.secondary100)

                    (activity?.findViewById<View>(R.id.action_mode_close_button) as? AppCompatImageView)
                        ?.setImageDrawable(
                            activity?.let {
                                AppCompatResources.getDrawable(
                                    it,
                                    R.drawable.ic_action_close_white_14
                                )?.applyTintColorOnDrawable(uiParams.white100)
                            }
                        )
                    binding.fabVehicleAction.applyColorOnFloatingActionButton(
                        uiParams.success100,
                        uiParams.white100,
                    )

                    swipeRefresh.isEnabled = false
                    updateActionModeTitle()
                }
            }

            fabVehicleAction.isEnabled = true

            // Passing null detaches the drag helper, so rows can be dragged only in edit mode and
            // never by fleet members.
            getItemTouchHelper().attachToRecyclerView(
                when (isNormalMode || isFleetMember == true) {
                    true -> null
                    else -> rvVehicles
                }
            )

            pagedListAdapter.setNormalMode(isNormalMode)

            // update fab icon
            val fabIcon = when (isNormalMode) {
                true -> {
                    R.drawable.ic_add_floating
                }
                else -> {
                    R.drawable.ic_check_floating
                }
            }

            fabVehicleAction.setImageDrawable(AppCompatResources.getDrawable(
                requireContext(),
                fabIcon
            ))

            binding.swipeRefresh.isEnabled = isNormalMode
            // Every row is rebound so it picks up the new mode from setNormalMode.
            pagedListAdapter.notifyDataSetChanged()

        }
    }

    /**
     * The title is the translated label plus the selection size, e.g. "Selected 3".
     */
    private fun updateActionModeTitle() {
        actionMode?.apply {
            title = getTranslatedString(R.string.vehicles_edit_mode_selected_label) + " " + pagedListAdapter.deleteSet.size
            val fontFamily = uiParams.fontFamily
            if (fontFamily != "systemDefault") {
                // The font loads asynchronously; the span is applied only on API 28 and above,
                // where TypefaceSpan accepts a Typeface, and otherwise the plain title stays.
                fontManager.getFont(fontFamily, null) { typeface ->
                    if (typeface != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        title = SpannableString(title).apply {
                            setSpan(TypefaceSpan(typeface), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
            }
        }
    }

    /**
     * Nothing is deleted until the positive button is pressed; cancel only closes the dialog.
     */
    private fun showDeleteConfirmation() {
        val popup = Popup(
                this@EditVehicleListFragment.requireContext(),
                R.mipmap.ic_launcher,
                uiParams.error100,
                uiParams.black50,
                0,
                R.string.my_account_cars_confirm_remove_car_title)
        popup.setMessage(R.string.my_account_cars_confirm_remove_car_message)
        popup.setPositiveButton(R.string.general_confirm) { dialog, which ->
            deleteSelectedVehicles(this, dialog, which)
        }
        popup.setNegativeButton(R.string.general_cancel)

        popup.show()
    }

    /**
     * Runs after rows are removed; if no remaining vehicle is marked default, the first row is
     * made default.
     */
    private fun ensureDefaultVehicle() {
        if (pagedListAdapter.itemCount == 0) return
        // Null rows count as not default. Example: rows A(false) and B(false) lead to a copy of A
        // with isDefault = true being sent to updateVehicle.
        if (pagedListAdapter.currentList?.all { vehicle -> vehicle?.isDefault != true } == true) {
            pagedListAdapter.currentList?.firstOrNull()?.also { vehicle ->
                val localVehicle = vehicle.copy()
                localVehicle?.apply {
                    isDefault = true
                    viewModel.updateVehicle(this)
                }
            }
        }
    }

    private fun updateFabVisibility() {
        binding.fabVehicleAction.visibility = when {
            canEditVehicles() -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Leaving the screen ends edit mode, and onDestroyActionMode then restores normal mode.
     */
    override fun onStop() {
        super.onStop()
        actionMode?.finish()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Any items already in the menu are cleared before edit_vehicle_menu is inflated, so only
        // its items are shown.
        menu.clear()
        inflater.inflate(R.menu.edit_vehicle_menu, menu)
        menu.findItem(R.id.menuEdit)?.isVisible = editMenuVisible
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        // A vehicle added elsewhere triggers a reload of this list.
        if (id == NotificationCenter.ON_VEHICLE_ADDED) {
            refresh()
            pagedListAdapter.notifyItemChanged(-1)
        }
    }

    /**
     * Waits for a non-empty list before opening the vehicle that was passed in the arguments.
     */
    override fun onDataLoaded() {
        if (pagedListAdapter.itemCount > 0) {
            val pending = pendingVehicleId?.toIntOrNull()
            if (pending != null) {
                viewModel.getVehicleById(pending)
                // Cleared after the request so later loads do not open the same vehicle again; an
                // id that is not a number is never requested.
                pendingVehicleId = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded registration in onViewCreated.
        pagedListAdapter.unregisterAdapterDataObserver(adapterDataObserver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuEdit -> {
                // Edit mode is entered only when a list exists and has at least one row.
                pagedListAdapter.currentList?.apply {
                    if (isNotEmpty()) {
                        setSelectionMode(false)
                    }
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * The function is static and receives the fragment explicitly; it reads the fragment's
         * actionMode to decide whether the button adds or reorders.
         */
        private fun handleAddOrReorder(fragment: EditVehicleListFragment, reorderView: View) {
            (fragment.activity as? AbstractActivity)?.apply {
                val analyticsTag = fragment.getString(R.string.analytics_tag_my_account_vehicles_overview_submit)
                val extras = Bundle().apply {
                    putString(fragment.getString(R.string.analytics_tag_param_option_selected), fragment.getString(R.string.analytics_tag_account_add_vehicle))
                }
                trackEvent(analyticsTag, extras)
            }
            // No action mode means normal mode, so the button opens the add screen if adding is
            // allowed; otherwise it submits the reorder.
            when (fragment.actionMode) {
                null -> {
                    if (fragment.addingNewVehicleAllowed()) {
                        fragment.searchMode?.finish()
                        fragment.screenManager?.goToFragment(
                            AddVehicleFragment::class.java.canonicalName,
                            AddVehicleFragment.createArgument(fragment.pagedListAdapter.itemCount),
                            false)
                    }
                }
                else -> {
                    // Ids are sent in current list order and null rows become 0. Example: rows
                    // with ids 7 and 3 after a drag send [7, 3].
                    fragment.viewModel.reorderVehicles(fragment.pagedListAdapter.currentList?.map { it?.id ?: 0 } ?: emptyList())
                }
            }
        }

        /**
         * Public static entry point for the delete confirmation; it forwards to
         * deleteSelectedVehicles.
         */
        @JvmStatic
        fun onDeleteConfirmClick(fragment: EditVehicleListFragment, dialog: DialogInterface, which: Int) =
            deleteSelectedVehicles(fragment, dialog, which)

        private fun deleteSelectedVehicles(fragment: EditVehicleListFragment, dialog: DialogInterface, which: Int) {
            // The dialog is dismissed first; the result arrives later through deleteResult, which
            // clears the selection on success.
            dialog.dismiss()
            fragment.viewModel.deleteVehicles(fragment.pagedListAdapter.deleteSet)
        }
    }

}
