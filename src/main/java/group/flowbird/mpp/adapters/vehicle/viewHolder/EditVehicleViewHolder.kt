/*
 * Binds one row of an editable vehicle list in one of two modes. In normal mode a row click passes
 * the vehicle to editAction. In selection mode the row shows a checkbox whose state is copied into
 * the shared deleteSet of vehicle ids, and onDeleteSetChanged runs after each change. The
 * constructor applies the UiParams colours once. updateUI runs on every bind and sets the icon,
 * texts, visibility and listeners from the LocalVehicle and the mode; fleet vehicles also get an
 * info icon that calls onInfoClicked.
 */
package group.flowbird.mpp.adapters.vehicle.viewHolder

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnCheckBox
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import kotlinx.android.extensions.LayoutContainer

/**
 * The ViewHolder of the vehicle recycler adapter.
 */
class EditVehicleViewHolder(
    view: View,
    private val editAction: (vehicle: LocalVehicle) -> Unit,
    private val onDeleteSetChanged: () -> Unit,
    private val deleteSet: MutableSet<Int>,
    private val uiParams: UiParams,
    private val isFleetMember: Boolean,
    private val onInfoClicked: () -> Unit,
) : RecyclerView.ViewHolder(view), LayoutContainer {
    /**
     * The getter reads rootView each time it is called rather than at construction, so it can
     * refer to a property declared below it.
     */
    override val containerView: View
        get() = rootView

    private val rootView = itemView
    private val checkmarkImageView: ImageView = itemView.findViewById(R.id.default_checkmark_icon)
    private val chevron: ImageView = itemView.findViewById(R.id.chevron)
    private val handleView: ImageView = itemView.findViewById(R.id.handleView)
    private val vehicleIcon: ImageView = itemView.findViewById(R.id.vehicle_icon)
    private val plateText: TextView = itemView.findViewById(R.id.vehiclePlate)
    private val labelText: TextView = itemView.findViewById(R.id.vehicleName)
    private val checkBox: CheckBox = itemView.findViewById(R.id.vehicleSelector)
    private val ivInfo: ImageView = itemView.findViewById(R.id.ivInfo)
    private val ivLPR: ImageView = itemView.findViewById(R.id.ivLPR)

    /**
     * These colours depend only on uiParams and not on the vehicle, so they are applied once per
     * holder instead of on every bind.
     */
    init {
        val primary100 = uiParams.primary100
        val black50 = uiParams.black50
        rootView.setBackgroundColor(uiParams.white100)
        checkmarkImageView.applyTintColorOnImageView(primary100)
        plateText.applyTextColor(uiParams.black100)
        labelText.applyTextColor(black50)
        chevron.applyTintColorOnImageView(black50)
        handleView.applyTintColorOnImageView(black50)
        checkBox.applyColorOnCheckBox(primary100, black50, 0)
    }

    /**
     * A null item leaves every view and listener as the previous bind set them. Listeners are set
     * again on each call because a recycled holder would otherwise act on the vehicle it showed
     * before.
     */
    fun updateUI(item: LocalVehicle?, isNormalMode: Boolean) {
        item?.let { vehicle ->
            val normalVehicleIcon = AppCompatResources.getDrawable(
                itemView.context,
                VehicleCategory.getByIdentifier(vehicle.category).categoryIconId
            )?.applyTintColorOnDrawable(uiParams.primaryIcon100)
            // If the drawable lookup yields null, the safe call passes null here and the icon is
            // cleared.
            vehicleIcon.setImageDrawable(normalVehicleIcon)

            checkmarkImageView.visibility = if (uiParams.isDefaultVehicleEnabled && vehicle.isDefault) View.VISIBLE else View.GONE

            plateText.text = vehicle.plate
            labelText.text = vehicle.label ?: ""

            if (isNormalMode) {
                itemView.setOnClickListener {
                    editAction.invoke(vehicle)
                }
            } else {
                itemView.setOnClickListener {
                    toggleCheckboxState(it)
                }
            }

            checkBox.visibility = if (isNormalMode) View.GONE else View.VISIBLE

            if (!isNormalMode) {
                // In selection mode this replaces the visibility set just above. A fleet vehicle's
                // checkbox keeps its space but is hidden, and toggleCheckboxState ignores row
                // clicks on it, so a row click cannot add it to deleteSet.
                checkBox.visibility = if (vehicle.isFleetVehicle == true) View.INVISIBLE else View.VISIBLE
                // The listener is replaced before isChecked is set below, because setting
                // isChecked fires it. For example, a holder that showed checked vehicle 7 and is
                // rebound to vehicle 9, which is not in deleteSet, unchecks through the new
                // listener: remove(9) does nothing and 7 stays selected.
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    val vehicleId = vehicle.id
                    if (isChecked) {
                        deleteSet.add(vehicleId)
                    } else {
                        deleteSet.remove(vehicleId)
                    }
                    onDeleteSetChanged()
                }
                // Restores the selection from deleteSet. Any add or remove this triggers leaves
                // the set unchanged, but onDeleteSetChanged can still run.
                checkBox.isChecked = deleteSet.contains(vehicle.id)
            }

            // The drag handle shows only in selection mode and only when isFleetMember is false.
            handleView.visibility = if (isNormalMode || isFleetMember) View.GONE else View.VISIBLE
            chevron.visibility = if (isNormalMode) View.VISIBLE else View.GONE
            labelText.visibility = if (isNormalMode) View.VISIBLE else View.GONE
            // A null fleet flag counts as not a fleet vehicle.
            ivInfo.isVisible = vehicle.isFleetVehicle ?: false
            if (ivInfo.isVisible) {
                ivInfo.setOnClickListener {
                    invokeInfoAction(it)
                }
            }
            ivLPR.visibility = if (vehicle.isLPREnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * Flips only a visible checkbox. The flip goes through the checkbox listener, so deleteSet and
     * onDeleteSetChanged are updated just as for a direct tap.
     */
    private fun toggleCheckboxState(view: View) {
        if (checkBox.visibility == View.VISIBLE) {
            checkBox.isChecked = !checkBox.isChecked
        }
    }

    private fun invokeInfoAction(view: View) {
        onInfoClicked()
    }

    companion object {
        /** The info icon's click, dispatched through app.clicks.ActionClickListener. */
        @JvmStatic
        fun openInfo(holder: EditVehicleViewHolder, view: View) = holder.invokeInfoAction(view)

        /** An edit-mode row's click, dispatched through app.clicks.DialogAndFragmentClickListener. */
        @JvmStatic
        fun toggleCheckbox(holder: EditVehicleViewHolder, view: View) = holder.toggleCheckboxState(view)
    }
}
