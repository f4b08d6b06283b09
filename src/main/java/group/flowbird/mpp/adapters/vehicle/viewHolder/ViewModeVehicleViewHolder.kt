/*
 * Binds one read-only vehicle row. The constructor applies the UiParams colours, hides the chevron
 * and disables the item view. updateUI sets only the category icon, the default checkmark, the
 * plate and the label, with no click handling.
 */
package group.flowbird.mpp.adapters.vehicle.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import kotlinx.android.extensions.LayoutContainer

/**
 * The ViewHolder of the vehicle recycler adapter.
 */
class ViewModeVehicleViewHolder(
    view: View,
    private val uiParams: UiParams,
) : RecyclerView.ViewHolder(view), LayoutContainer {
    override val containerView: View
        get() = rootView

    private val rootView = itemView
    private val checkmarkImageView: ImageView = itemView.findViewById(R.id.default_checkmark_icon)
    private val plateText: TextView = itemView.findViewById(R.id.vehiclePlate)
    private val labelText: TextView = itemView.findViewById(R.id.vehicleName)
    private val chevron: ImageView = itemView.findViewById(R.id.chevron)
    private val vehicleIcon: ImageView = itemView.findViewById(R.id.vehicle_icon)

    init {
        val primary100 = uiParams.primary100
        val black50 = uiParams.black50

        checkmarkImageView.applyTintColorOnImageView(primary100)
        plateText.applyTextColor(uiParams.black100)
        labelText.applyTextColor(black50)
        chevron.visibility = View.GONE
        // The row is disabled once here, and updateUI sets no click listener, so the row offers no
        // action.
        itemView.isEnabled = false
    }

    /**
     * A null item leaves the views as the previous bind set them.
     */
    fun updateUI(item: LocalVehicle?) {
        item?.let { vehicle ->
            val normalVehicleIcon = AppCompatResources.getDrawable(
                itemView.context,
                VehicleCategory.getByIdentifier(vehicle.category).categoryIconId
            )?.applyTintColorOnDrawable(uiParams.primaryIcon100)
            // The icon is looked up from the vehicle's category identifier and tinted with
            // primaryIcon100; a null result clears the image.
            vehicleIcon.setImageDrawable(normalVehicleIcon)

            checkmarkImageView.visibility = if (uiParams.isDefaultVehicleEnabled && vehicle.isDefault) View.VISIBLE else View.GONE

            plateText.text = vehicle.plate
            // A null label is shown as empty text, so a recycled row never keeps the previous
            // vehicle's label.
            labelText.text = vehicle.label ?: ""
        }
    }
}
