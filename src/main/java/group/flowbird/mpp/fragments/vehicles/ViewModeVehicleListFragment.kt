/*
 * Shows the customer's vehicles with the vehicle list screen's view model and paging, through an
 * adapter whose rows only display data. It hides the action button after the base view is created.
 */
package group.flowbird.mpp.fragments.vehicles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import group.flowbird.mpp.R
import group.flowbird.mpp.adapters.vehicle.viewHolder.ViewModeVehicleViewHolder
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.viewModel.vehicle.VehicleListViewModel

/**
 * The customer's vehicles, shown read-only to a customer who may not edit them: no add button and
 * no row action.
 */
class ViewModeVehicleListFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_vehicles_overview,
) : VehicleListFragment() {

    override val viewModel: VehicleListViewModel by viewModels { viewModelFactory }

    /**
     * Rows with the same id are treated as the same vehicle. A row is rebound only when the
     * vehicles differ by equality.
     */
    override val pagedListAdapter = object : PagedListAdapter<LocalVehicle, ViewModeVehicleViewHolder>(
        object : DiffUtil.ItemCallback<LocalVehicle>() {
            override fun areItemsTheSame(oldItem: LocalVehicle, newItem: LocalVehicle) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: LocalVehicle, newItem: LocalVehicle) = oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewModeVehicleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.vehicle_list_item, parent, false), uiParams
        )

        override fun onBindViewHolder(holder: ViewModeVehicleViewHolder, position: Int) = holder.updateUI(getItem(position))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the base class setup is done before the button is
        // hidden.
        binding.fabVehicleAction.visibility = View.GONE
    }
}
