/*
 * Lists LocalVehicle rows for picking one, using PagedListAdapter so items arrive page by page as
 * the list is scrolled. Rows are matched by id and redrawn when the items are unequal. Each row is
 * a PickVehicleViewHolder built on the vehicle list item layout and given the theme uiParams and
 * onPickAction.
 */
package group.flowbird.mpp.adapters.vehicle.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import group.flowbird.mpp.R
import group.flowbird.mpp.adapters.vehicle.viewHolder.PickVehicleViewHolder
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

class AddPickVehicleAdapter(private val uiParams: UiParams, private val onPickAction: (LocalVehicle) -> Unit) : PagedListAdapter<LocalVehicle, PickVehicleViewHolder>(object : DiffUtil.ItemCallback<LocalVehicle>() {
    override fun areItemsTheSame(oldItem: LocalVehicle, newItem: LocalVehicle): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LocalVehicle, newItem: LocalVehicle): Boolean {
        return oldItem == newItem
    }
}) {


    override fun onBindViewHolder(holder: PickVehicleViewHolder, position: Int) {
        // With placeholders enabled, getItem returns null for a position whose page is not loaded
        // yet, and that null reaches updateUI.
        holder.updateUI(this.getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickVehicleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vehicle_list_item, parent, false)
        return PickVehicleViewHolder(view, uiParams, onPickAction)
    }
}
