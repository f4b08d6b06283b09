/*
 * Lists LocalVehicle rows for editing in one of two modes, and passes the current mode to each row
 * on bind. deleteSet is a single set shared by reference with every EditVehicleViewHolder, which
 * also receives onDeleteSetChanged; within this adapter the set is only cleared. Reordering
 * happens in two steps: sourceSwap exchanges ids between two list entries, and uiSwap moves the
 * rows on screen.
 */
package group.flowbird.mpp.adapters.vehicle.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import group.flowbird.mpp.R
import group.flowbird.mpp.adapters.vehicle.viewHolder.EditVehicleViewHolder
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

class EditVehicleAdapter(private val isFleetMember : Boolean, private val uiParams: UiParams, private val editAction: (LocalVehicle) -> Unit, private val onDeleteSetChanged: () -> Unit, private val onInfoClicked: () -> Unit) : PagedListAdapter<LocalVehicle, EditVehicleViewHolder>(object : DiffUtil.ItemCallback<LocalVehicle>() {
    override fun areItemsTheSame(oldItem: LocalVehicle, newItem: LocalVehicle): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LocalVehicle, newItem: LocalVehicle): Boolean {
        return oldItem == newItem
    }
}) {

    private var normalMode = true
    // Switching mode in either direction clears this set, so ids collected in one mode never carry
    // into the next.
    val deleteSet: MutableSet<Int> = mutableSetOf()

    fun isNormalMode(): Boolean {
        return normalMode
    }

    fun setNormalMode(value: Boolean) {
        normalMode = value
        deleteSet.clear()
        submitList(currentList)
    }

    // swaps only the ids of the two vehicles, the list order stays
    fun sourceSwap(from: Int, to: Int) {
        // The cast gives access to the shared LocalVehicle objects. The list itself is not
        // reordered; only their id fields change. For example, id 7 at position 0 and id 9 at
        // position 1 become 9 and 7 after sourceSwap(0, 1).
        val list = currentList as List<LocalVehicle>
        val vehicleID = list[to].id
        list[to].id = list[from].id
        list[from].id = vehicleID
    }

    fun uiSwap(from: Int, to: Int) {
        // Moves rows on screen without touching the data; ids change only through sourceSwap.
        notifyItemMoved(from, to)
    }

    override fun onBindViewHolder(holder: EditVehicleViewHolder, position: Int) {
        // normalMode is read at bind time, so a mode change appears only on rows that are bound
        // afterwards.
        holder.updateUI(this.getItem(position), normalMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditVehicleViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vehicle_list_item, parent, false)
        // Every holder gets the same deleteSet instance, so a change made from any row is visible
        // to the adapter and to all other rows.
        return EditVehicleViewHolder(view, editAction, onDeleteSetChanged, deleteSet, uiParams, isFleetMember, onInfoClicked)
    }
}
