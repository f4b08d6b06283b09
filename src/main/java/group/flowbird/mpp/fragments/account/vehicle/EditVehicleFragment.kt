/*
 * Edits an existing vehicle using the form from AddVehicleFragment. On view creation it attaches
 * listeners to the default checkbox and the LPR switch, fills the form from `vehicle`, and
 * observes `viewModel.vehicleDeleted` so it can log an analytics event and go back.
 * getModifiedVehicle writes the form values into that same `vehicle` object and returns it.
 * Deletion goes from the trash menu item through a confirmation Popup to viewModel.deleteVehicle.
 * Customers limited to editing the default vehicle, and fleet vehicles, get a read-only plate,
 * label and LPR switch, and no trash item.
 */
package group.flowbird.mpp.fragments.account.vehicle

import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.AddVehicleFragmentBinding
import group.flowbird.mpp.enumeration.States
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.Vehicle
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable

class EditVehicleFragment(override val trackScreenNameResId: Int =  R.string.analytics_tag_my_account_vehicles) : AddVehicleFragment() {

    override val headerStringResId: Int = R.string.my_account_vehicles_edit_title

    companion object {
        /**
         * Bundle key under which createArgument stores the IdentifiedVehicle as a Serializable.
         */
        const val VehicleBundleKey = "Vehicle"

        @JvmStatic
        fun onDefaultCheckedChanged(fragment: EditVehicleFragment, buttonView: CompoundButton?, isChecked: Boolean) = with(fragment) {
            // update save button availability
            if (vehicleListSize == null || vehicleListSize != 1) {
                vehicle?.takeIf { it.default && !isChecked }?.run {
                    displayMessage(R.string.vehicle_add_edit_default_success)
                }
            }
            // Passing null to the text listener re-checks whether the save button is available
            // after a change that is not a text edit. This runs whether or not the message was
            // shown.
            setSaveBtnStateListener.afterTextChanged(null)
        }

        @JvmStatic
        fun onLprCheckedChanged(fragment: EditVehicleFragment, buttonView: CompoundButton?, isChecked: Boolean) {
            // update save button availability
            fragment.setSaveBtnStateListener.afterTextChanged(null)
        }

        @JvmStatic
        fun onRemoveConfirmClick(fragment: EditVehicleFragment, dialog: DialogInterface, which: Int) {
            // The dialog closes before deletion starts; the result comes back through the
            // vehicleDeleted observer set in onViewCreated.
            dialog.dismiss()
            fragment.deleteSelectedVehicle()
        }

        /** Create the arguments bundle for this fragment according to parameters  */
        fun createArgument(
            vehicle: IdentifiedVehicle,
            vehicleListSize: Int
        ): Bundle {
            // Starts from the base bundle, which holds vehicleListSize, and then adds the vehicle.
            val arguments = AddVehicleFragment.createArgument(vehicleListSize).apply {
                putSerializable(VehicleBundleKey, vehicle)
            }
            return arguments
        }
    }

    /**
     * The cast throws ClassCastException if binding is not an AddVehicleFragmentBinding.
     */
    override val vehicleBinding: AddVehicleFragmentBinding
        get() = binding as AddVehicleFragmentBinding


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vehicleBinding.apply {
            defaultCheckbox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                onDefaultCheckedChanged(this@EditVehicleFragment, buttonView, isChecked)
            }

            switchLPR.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                onLprCheckedChanged(this@EditVehicleFragment, buttonView, isChecked)
            }
        }


        // This runs after the listeners are attached, so setting isChecked fires them whenever the
        // state changes. For example, loading a default vehicle checks the box with isChecked
        // true, which refreshes the save button but shows no message.
        populateFields()

        // When the host is an AbstractActivity, this logs the overview-submit event with the
        // delete-vehicle option, then navigates back.
        viewModel.vehicleDeleted.observe(
            viewLifecycleOwner
        ) {
            (activity as? AbstractActivity)?.let {
                val event = getString(R.string.analytics_tag_my_account_vehicles_overview_submit)
                val bundle = Bundle()
                bundle.putString(getString(R.string.analytics_tag_param_option_selected), getString(R.string.analytics_tag_param_account_delete_vehicle))
                it.trackEvent(event,bundle)
            }
            requireActivity().onBackPressed()
        }

        // Plate, label and LPR switch are read-only for restricted customers or fleet vehicles
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        // With no current customer, isLimited is false and every field stays editable.
        val isLimited =
            currentCustomer != null && (currentCustomer.isOnlyEditDefaultVehicle ||
                    vehicle?.isFleetVehicle == true)
        if (isLimited) {
            vehicleBinding.apply {
                plateInputField.editText?.isEnabled = false
                labelInputField.editText?.isEnabled = false
                switchLPR.isEnabled = false
            }
        }
    }

    private fun populateFields() {
        vehicle?.let {
            vehicleBinding.plateInputField.editText?.setText(it.plate)
            // The state picker is set only for countries that have states; a null regionPlate
            // clears the selection.
            if (States.isStatesAvailable(it.countryPlate))
                vehicleBinding.pickStateInput.selectedValue = it.regionPlate?.let(States.Companion::valueOfAbbreviation)
            vehicleBinding.labelInputField.editText?.setText(it.label)
            vehicleBinding.vehicleCategoryPickerRoot.selectedValue = VehicleCategory.getByIdentifier(it.category)
            vehicleBinding.defaultCheckbox.isChecked = it.default
            vehicleBinding.externalTicketNotificationCheckBox.isChecked = it.isExternalTicketNotification
            vehicleBinding.switchLPR.isChecked = it.isLPREnabled
        }
    }

    override fun getModifiedVehicle(
        label: String,
        plate: String,
        countryPlate: String,
        state: String?,
        carCategory: String?,
        defaultVehicle: Boolean,
        externalTicketNotification : Boolean,
        isLPREnabled: Boolean,
    ): Vehicle? {
        // Changes the existing vehicle in place, so its id is kept for the update request. Returns
        // null when there is no vehicle.
        vehicle?.apply {
            this.label = label
            this.plate = plate
            this.countryPlate = countryPlate
            this.regionPlate=state
            this.category=carCategory
            this.default = defaultVehicle
            this.isExternalTicketNotification = externalTicketNotification
            this.isLPREnabled = isLPREnabled
        }
        return vehicle
    }

    override fun getInitialVehicle() = vehicle

    /**
     * The update is sent only when the duplicate lookup found no match; a non-null result does
     * nothing here. Throws NullPointerException if vehicle is null.
     */
    override fun duplicateCheck(result: IdentifiedVehicle?) {
        if (result == null)
            performUpdateVehicleRequest(vehicle!!)
    }

    private fun deleteSelectedVehicle() {
        // Does nothing when there is no vehicle.
        vehicle?.also {
            viewModel.deleteVehicle(it.id)
        }
    }

    private fun showRemoveConfirmation() {
        Popup(
            requireContext(), R.mipmap.ic_launcher,
            uiParams.error100,
            uiParams.black50,
            0, R.string.my_account_cars_confirm_remove_car_title
        ).apply {
            setMessage(R.string.my_account_cars_confirm_remove_car_message)
            setPositiveButton(
                R.string.general_confirm,
                onRemoveDialogConfirmed()
            )
            setNegativeButton(R.string.general_cancel)
            show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        // Deletion is hidden when no customer is loaded, when the customer may only edit the
        // default vehicle, or when the vehicle is a fleet vehicle. A null vehicle counts as not
        // fleet.
        val canDelete =
            currentCustomer != null && !currentCustomer.isOnlyEditDefaultVehicle &&
                    vehicle?.isFleetVehicle != true
        if (canDelete) {
            inflater.inflate(R.menu.action_edit_menu, menu)
            val item = menu.findItem(R.id.action_trash)
            if (item?.icon != null) {
                // Tints the trash icon with the theme's navigation bar action color.
                item.icon?.applyTintColorOnDrawable(uiParams.navBarActionColor)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_trash -> {
                showRemoveConfirmation()
                // Returns from the function directly, so the selection is consumed without
                // reaching the superclass.
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Wraps the companion handler in a new listener bound to this fragment.
     */
    private fun onRemoveDialogConfirmed(): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialogInterface: DialogInterface, which: Int ->
            onRemoveConfirmClick(this, dialogInterface, which)
        }
}
