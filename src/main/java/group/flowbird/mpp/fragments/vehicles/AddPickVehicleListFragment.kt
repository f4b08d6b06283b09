/*
 * Vehicle list in which tapping a vehicle picks it. The vehicle is stored as favourite through the
 * view model, the pick is broadcast through NotificationCenter, and the screen is left with a back
 * press. A floating button can open AddVehicleFragment. It is shown only when the "canAdd"
 * argument from createArguments is true or absent. Both the pick path and the add path close any
 * active search mode first.
 */
package group.flowbird.mpp.fragments.vehicles

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import group.flowbird.mpp.adapters.vehicle.adapter.AddPickVehicleAdapter
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.model.pojo.vehicle.toIdentifiedVehicle
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.viewModel.vehicle.AddPickVehicleListViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnFloatingActionButton

class AddPickVehicleListFragment(
    override val trackScreenNameResId: Int? = null
) : VehicleListFragment() {

    /**
     * Defaults to true, so the button stays available when no arguments are supplied.
     */
    private var canAddVehicle: Boolean = true

    /**
     * The order is fixed: close search mode, record and broadcast the pick, then call
     * onBackPressed so the screen is popped only after the pick is handled.
     */
    override val pagedListAdapter = AddPickVehicleAdapter(
        uiParams,
        { vehicle ->
            searchMode?.finish()
            setFavoriteAndNotify(vehicle)

            activity?.onBackPressed()
        }
    )

    override val viewModel by viewModels<AddPickVehicleListViewModel> { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or missing key both leave canAddVehicle as true.
        arguments?.apply {
            canAddVehicle = getBoolean("canAdd", true)
        }

        binding.fabVehicleAction.isVisible = canAddVehicle

        // The click listener and colours are applied only when adding is allowed. A hidden button
        // gets neither.
        if (canAddVehicle) {
            binding.fabVehicleAction.applyColorOnFloatingActionButton(uiParams.primary100, uiParams.primaryButton100)
            binding.fabVehicleAction.setOnClickListener { openAddVehicleFragment() }
        }
    }

    private fun openAddVehicleFragment() {
        // When addingNewVehicleAllowed returns false, the tap does nothing.
        if (addingNewVehicleAllowed()) {
            searchMode?.finish()
            // Passes the adapter's current item count, for example createArgument(3) when three
            // vehicles are loaded.
            screenManager?.goToFragment(AddVehicleFragment::class.java.canonicalName, AddVehicleFragment.createArgument(pagedListAdapter.itemCount), false)
        }
    }

    private fun setFavoriteAndNotify(vehicle: LocalVehicle) {
        viewModel.setFavorite(vehicle)
        // Notification is sent with ON_VEHICLE_PICK and the vehicle converted to its identified form.
        NotificationCenter.notify(NotificationCenter.ON_VEHICLE_PICK, vehicle.toIdentifiedVehicle())
    }

    companion object {
        @JvmStatic
        fun onAddButtonClicked(fragment: AddPickVehicleListFragment, view: View) = fragment.openAddVehicleFragment()

        /**
         * The key must match the "canAdd" string read in onViewCreated.
         */
        fun createArguments(canAdd: Boolean) = bundleOf(
            "canAdd" to canAdd
        )
    }
}
