/*
 * Lets the user pick another vehicle to put on an existing order in place of its current plate.
 * Arguments supply the order id and the current plate and category. A pick from the list adapter
 * or an ON_VEHICLE_ADDED notification opens a dialog that compares the old and new vehicles.
 * Confirming it sends an update request through the view model, and the observer turns the result
 * into a confirmation screen or an error popup. The selected vehicle and the confirmed order are
 * kept in fields because later callbacks (forced retry, note update) need them after the first
 * call.
 */
package group.flowbird.mpp.fragments.vehicles

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.confirm_initializers.PlateUpdateConfirmationInit
import group.flowbird.mpp.adapters.vehicle.adapter.AddPickVehicleAdapter
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.toIdentifiedVehicle
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.InitUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.viewModel.vehicle.UpdatePlateVehicleListViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnFloatingActionButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

/**
 * The screen-name resource id is optional and defaults to null.
 */
class UpdatePlateVehicleListFragment(
    override val trackScreenNameResId: Int? = null,
) : VehicleListFragment() {
    /**
     * Kept after a successful update so that a later ON_NOTE_UPDATED notification can write its
     * note onto the same object.
     */
    private var confirmationOrder: OrderConfirmationJson? = null
    private var currentVehicleCategory: String? = null
    /**
     * Set in onViewCreated from a required argument, so onVehicleSelected must not run before the
     * view is created or it throws.
     */
    private lateinit var currentVehiclePlate: String
    private lateinit var orderId: String
    private var canEditVehicles: Boolean = false
    /**
     * Stored by updatePlate so that a forced retry from the not-found popup can resend the same
     * vehicle without asking again.
     */
    private lateinit var selectedVehicle: IdentifiedVehicle

    //region Adapter
    override val pagedListAdapter: AddPickVehicleAdapter =
        AddPickVehicleAdapter(uiParams) { vehicle ->
            onVehicleSelected(vehicle.toIdentifiedVehicle())
        }

    private fun setUpViews() {
        // The safe-call chain yields null when there is no customer or person, and the comparison
        // with true turns that into false.
        canEditVehicles = flowbirdRepository.accountRepository.currentCustomer?.person?.canEditVehicles == true
        binding.fabVehicleAction.visibility = if (canEditVehicles) View.VISIBLE else View.GONE

        if (canEditVehicles) {
            binding.fabVehicleAction.applyColorOnFloatingActionButton(
                uiParams.primary100,
                uiParams.primaryButton100
            )
        }
    }
    //endregion

    //region ViewModel
    override val viewModel: UpdatePlateVehicleListViewModel by viewModels { viewModelFactory }

    private fun observeViewModel() {
        // Each emission is a result paired with the force flag. Forced results never open the 422
        // or 424 popups, so a forced retry that fails cannot reopen the not-found popup in a loop.
        viewModel.updatePlateResult.observe(viewLifecycleOwner) { (result, force) ->
            if (force) {
                when (result) {
                    is HttpResult.Success -> onOrderConfirmed(result.data)
                    is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                }
            } else {
                when (result) {
                    is HttpResult.Success -> onOrderConfirmed(result.data)
                    is HttpResult.Error -> when (result.parkeonApiError.responseErrorCode) {
                        // 422 opens a popup whose confirm button resends the same vehicle with
                        // force set.
                        PAYMENT_SOLUTION_NOT_FOUND_ERROR_CODE -> showPermitNotFoundPopup()
                        // 424 opens a popup whose only button closes this screen.
                        PLATFORM_DOWN_ERROR_CODE -> showPlatformDownPopup()
                        else -> onUnSuccessResponse(result.parkeonApiError)
                    }
                }
            }
        }
    }

    private fun setUpRefreshListener() {
        // Reads the flag that setUpViews sets, so setUpViews must be called first, as
        // onViewCreated does.
        if (canEditVehicles) {
            binding.fabVehicleAction.setOnClickListener { view ->
                onAddVehicleClicked(this, view)
            }
        }
    }
    //endregion

    private fun updatePlate(
        selectedVehicle: IdentifiedVehicle,
        shouldCheckOnUpdatePlate: Boolean
    ) {
        // Stored before the request so the 422 popup's retry can find it.
        this.selectedVehicle = selectedVehicle
        // The !! throws if InitUtils returns no order. The third argument is true from a forced
        // retry and the negation of isCheckPermitOnUpdatePlate from the replace dialog.
        viewModel.updatePlate(
            InitUtils.initEmptyOrderToModyCarPlate(
                activity,
                selectedVehicle
            )!!, orderId, shouldCheckOnUpdatePlate
        )
    }

    private fun createReplaceDialogView(
        activity: Activity,
        currentVehiclePlate: String,
        currentVehicleCategory: String?,
        selectedVehicle: IdentifiedVehicle
    ): View {
        // Uses the fragment view as the parent only for layout params (attachToRoot is false), and
        // passes null when that view is absent or is not a ViewGroup.
        val dialogView = activity.layoutInflater.inflate(R.layout.car_replace_dialog, view as? ViewGroup, false)

        val oldCarIcon = dialogView.findViewById<ImageView>(R.id.car_replace_old_car_icon)
        val newCarIcon = dialogView.findViewById<ImageView>(R.id.car_replace_new_car_icon)
        val oldCarPlate = dialogView.findViewById<TextView>(R.id.car_replace_old_car_plate)
        val newCarPlate = dialogView.findViewById<TextView>(R.id.car_replace_new_car_plate)

        // Every view lookup may return null, so each update below is guarded and a missing view is
        // simply skipped.
        oldCarIcon?.also {
            it.setImageDrawable(
                AppCompatResources.getDrawable(
                    dialogView.context,
                    resHelper.getVehicleIconId(currentVehicleCategory)
                )
                    ?.applyTintColorOnDrawable(uiParams.primary100)
            )
        }
        oldCarPlate?.also {
            it.applyTextColor(uiParams.primary100)
            it.text = currentVehiclePlate
        }
        // Tints the ImageView itself as well as the drawable set on it above.
        oldCarIcon?.applyTintColorOnImageView(uiParams.primary100)

        newCarIcon?.also {
            it.setImageDrawable(
                AppCompatResources.getDrawable(
                    dialogView.context,
                    resHelper.getVehicleIconId(selectedVehicle.category)
                )
                    ?.applyTintColorOnDrawable(uiParams.primary100)
            )
        }
        newCarPlate?.also {
            it.applyTextColor(uiParams.primary100)
            it.text = selectedVehicle.plate
        }

        newCarIcon?.applyTintColorOnImageView(uiParams.primary100)

        return dialogView
    }

    private fun showReplaceDialog(
        currentVehiclePlate: String,
        currentVehicleCategory: String?,
        selectedVehicle: IdentifiedVehicle,
        activity: Activity
    ) {
        // The positive button sends the update; the negative button only closes the popup.
        Popup(activity, uiParams).apply {
            setIcon(R.mipmap.ic_launcher)
            setView(createReplaceDialogView(activity, currentVehiclePlate, currentVehicleCategory, selectedVehicle))
            setPositiveButton(R.string.general_confirm) { dialog, _ ->
                onReplaceConfirmed(this@UpdatePlateVehicleListFragment, selectedVehicle, dialog)
            }
            setNegativeButton(R.string.general_cancel)
            displayDialog(this)
        }
    }

    /**
     * Returns null and shows nothing when the fragment is not attached to an activity.
     */
    private fun onVehicleSelected(selectedVehicle: IdentifiedVehicle) = activity?.let {
        showReplaceDialog(currentVehiclePlate, currentVehicleCategory, selectedVehicle, it)
    }

    /**
     * With a null order no confirmation is shown, but the screen and event are still tracked.
     */
    private fun onOrderConfirmed(order: OrderConfirmationJson?) {
        confirmationOrder = order
        order?.let { showConfirmation(it) }

        // Tracking runs after showing the confirmation and uses string resources, so the fragment
        // must still be attached.
        trackScreen(getString(R.string.stats_screen_epermit_update_plate_confirmation))
        trackEvent(
            getString(R.string.stats_category_feature),
            getString(R.string.stats_action_request),
            getString(R.string.stats_label_update_plate),
            null
        )
    }

    private fun showPlatformDownPopup() {
        // requireContext throws if the fragment is detached when a result arrives.
        Popup(requireContext(), uiParams, R.string.stockholm_existing_permit_pop_up_platform_down_title).apply {
            setMessage(R.string.stockholm_existing_permit_pop_up_platform_down_text)
            setPositiveButton(R.string.general_ok) { dialog, _ ->
                onPlatformDownDismissed(this@UpdatePlateVehicleListFragment, dialog)
            }

            displayDialog(this)
        }
    }

    private fun showPermitNotFoundPopup() {
        // Cancel just closes the popup and leaves the selection unsent.
        Popup(requireContext(), uiParams, R.string.stockholm_existing_permit_pop_up_not_found_title).apply {
            setMessage(R.string.stockholm_existing_permit_pop_up_not_found_text)
            setPositiveButton(R.string.general_confirm) { dialog, _ ->
                onForceUpdateConfirmed(this@UpdatePlateVehicleListFragment, dialog)
            }
            setNegativeButton(R.string.general_cancel)

            displayDialog(this)
        }
    }

    /**
     * The cast is nullable, so a detached fragment skips the confirmation. A host that is not a
     * ResultActivity throws ClassCastException instead.
     */
    private fun showConfirmation(order: OrderConfirmationJson) {
        (activity as ResultActivity?)?.also {
            // Marks the order as a plate update before the confirmation initializer receives it.
            order.ticketMode = TicketMode.PLATE_UPDATE
            PlateUpdateConfirmationInit().show(it, order, null)
        }
    }

    /**
     * Handles the parent's notifications first. The payload casts are unchecked, so a payload of
     * another type throws ClassCastException.
     */
    override fun onNotification(messageId: Int, data: Any?) {
        super.onNotification(messageId, data)
        when (messageId) {
            // A vehicle was picked
            NotificationCenter.ON_VEHICLE_ADDED -> onVehicleSelected(data as IdentifiedVehicle)
            // A note was entered for the confirmed order
            NotificationCenter.ON_NOTE_UPDATED -> confirmationOrder?.note = data as String
        }
    }

    //region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when the fragment was created without createArguments. Plate and
        // order id are mandatory, while a missing category stays null.
        with(requireArguments()) {
            currentVehicleCategory = getString(ARGUMENT_CURRENT_VEHICLE_CATEGORY)
            currentVehiclePlate =
                requireNotNull(getString(ARGUMENT_CURRENT_VEHICLE_PLATE)) { "No Vehicle plate" }
            orderId = requireNotNull(getString(ARGUMENT_ORDER_ID)) { "No Order ID" }
        }

        // Order matters: setUpViews decides canEditVehicles, and setUpRefreshListener only
        // attaches the FAB click handler when it is true.
        setUpViews()
        observeViewModel()
        setUpRefreshListener()
    }
    //endregion

    companion object {
        //region Constants
        private const val ARGUMENT_ORDER_ID = "currentOrderIdForUpdate"
        private const val ARGUMENT_CURRENT_VEHICLE_PLATE = "currentVehiclePlate"
        private const val ARGUMENT_CURRENT_VEHICLE_CATEGORY = "currentVehicleCategory"
        /**
         * Codes compared with responseErrorCode in the non-forced branch of the observer.
         */
        private const val PAYMENT_SOLUTION_NOT_FOUND_ERROR_CODE = 422
        private const val PLATFORM_DOWN_ERROR_CODE = 424
        //endregion

        //region Creation
        fun createArguments(
            orderId: String,
            currentVehicleCategory: String?,
            currentVehiclePlate: String?
        ) = bundleOf(
            ARGUMENT_ORDER_ID to orderId,
            ARGUMENT_CURRENT_VEHICLE_CATEGORY to currentVehicleCategory,
            ARGUMENT_CURRENT_VEHICLE_PLATE to currentVehiclePlate
        )
        //endregion

        //region Listeners
        @JvmStatic
        fun onAddVehicleClick(fragment: UpdatePlateVehicleListFragment, view: View) = onAddVehicleClicked(fragment, view)

        /**
         * Static entry points for listeners bound from outside the class. The which argument is
         * ignored.
         */
        @JvmStatic
        fun onForceUpdateClick(fragment: UpdatePlateVehicleListFragment, dialog: DialogInterface, which: Int) =
            onForceUpdateConfirmed(fragment, dialog)

        @JvmStatic
        fun onPlatformDownClick(fragment: UpdatePlateVehicleListFragment, dialog: DialogInterface, which: Int) =
            onPlatformDownDismissed(fragment, dialog)

        /**
         * Navigation happens only when addingNewVehicleAllowed returns true. The adapter's current
         * item count is passed to AddVehicleFragment.
         */
        private fun onAddVehicleClicked(fragment: UpdatePlateVehicleListFragment, view: View) {
            if (fragment.addingNewVehicleAllowed()) {
                fragment.searchMode?.finish()
                fragment.screenManager?.goToFragment(
                    AddVehicleFragment::class.java.canonicalName,
                    AddVehicleFragment.createArgument(fragment.pagedListAdapter.itemCount),
                    false
                )
            }
        }

        private fun onReplaceConfirmed(
            fragment: UpdatePlateVehicleListFragment,
            selectedVehicle: IdentifiedVehicle,
            dialog: DialogInterface
        ) {
            // Ends any active search before closing the dialog and sending the request.
            fragment.searchMode?.finish()
            dialog.dismiss()
            // For example, when isCheckPermitOnUpdatePlate is true, false is passed to
            // updatePlate; when it is false, true is passed.
            fragment.updatePlate(selectedVehicle, !fragment.uiParams.isCheckPermitOnUpdatePlate)
        }

        /**
         * Used only by the 424 popup. Dismissing leaves the screen through the activity's back
         * handling.
         */
        private fun onPlatformDownDismissed(fragment: UpdatePlateVehicleListFragment, dialog: DialogInterface) {
            dialog.dismiss()
            fragment.requireActivity().onBackPressed()
        }

        private fun onForceUpdateConfirmed(fragment: UpdatePlateVehicleListFragment, dialog: DialogInterface) {
            dialog.dismiss()
            // The 422 popup only appears after updatePlate has already run, so selectedVehicle has
            // been set when this reads it.
            fragment.updatePlate(fragment.selectedVehicle, true)
        }
        //endregion
    }
}
