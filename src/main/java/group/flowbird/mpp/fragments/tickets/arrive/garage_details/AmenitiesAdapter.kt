/*
 * Shows one icon per garage amenity in a RecyclerView, enabled amenities first; tapping an icon
 * opens a popup holding that amenity's translated label. Each amenity key is lowercased and mapped
 * through two parallel lookups, one to a drawable and one to a label string, and an unknown key
 * maps to null, so no icon is set or no popup appears. Binding and the click handler both index
 * the same sorted list, the handler using the holder's position at click time.
 */
package group.flowbird.mpp.fragments.tickets.arrive.garage_details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.model.pojo.map.pos.ServiceOptions
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import java.util.Locale

class AmenitiesAdapter(val context: Context, amenities: List<ServiceOptions>, val uiParams: UiParams): RecyclerView.Adapter<AmenitiesAdapter.ViewHolder>() {
    /**
     * Sorting on a Boolean descending puts true before false, so enabled amenities come first; the
     * sort is stable, so the incoming order holds within each group.
     */
    val amenities: List<ServiceOptions> = amenities.sortedByDescending { it.enabled }

    /**
     * Lowercasing with Locale.US keeps keys such as "IsIndoor" matching whatever the device locale
     * is; "printed_pass" has an icon here but no label below, so tapping it shows nothing.
     */
    private fun getIconResource(key: String) = when (key.lowercase(Locale.US)) {
            "attended", "manned", "shuttle" -> R.drawable.ic_amenity_attended

            "shuttle_to_venue" -> R.drawable.ic_amenity_attended_arrival
            "shuttle_from_venue" -> R.drawable.ic_amenity_attended_departure
            "price_premium" -> R.drawable.ic_amenity_price_premium
            "valet" -> R.drawable.ic_amenity_valet
            "evcharging", "vehicle_charging" -> R.drawable.ic_amenity_vehichle_charging
            "isindoor", "indoor" -> R.drawable.ic_amenity_covered
            "isoutdoor", "outdoor", "unobstructed" -> R.drawable.ic_amenity_unobstructed
            "security" -> R.drawable.ic_amenity_security
            "printed_pass" -> R.drawable.ic_amenity_printed_pass
            "rv" -> R.drawable.ic_amenity_rv
            "restroom" -> R.drawable.ic_amenity_restroom
            "reentry" -> R.drawable.ic_amenity_reentry_allowed
            "handicap", "wheelchairaccessible" -> R.drawable.ic_amenity_accessible
            "tailgate" -> R.drawable.ic_amenity_tailgating

            else -> null
        }

    /**
     * Takes a nullable key; a null key falls through to the else branch and returns null.
     */
    private fun getLabelResource(key: String?) = when (key?.lowercase(Locale.US)) {
        "attended", "manned" -> R.string.reservation_garage_info_amenity_attended_text
        "shuttle" -> R.string.reservation_garage_info_amenity_shuttle_text

        "shuttle_to_venue" -> R.string.reservation_garage_info_amenity_shuttle_to_text
        "shuttle_from_venue" -> R.string.reservation_garage_info_amenity_shuttle_from_text
        "price_premium" -> R.string.reservation_garage_info_amenity_price_premium_text
        "valet" -> R.string.reservation_garage_info_amenity_valet_text
        "evcharging", "vehicle_charging" -> R.string.reservation_garage_info_amenity_ev_text
        "isindoor", "indoor" -> R.string.reservation_garage_info_amenity_covered_text
        "isoutdoor", "outdoor", "unobstructed" -> R.string.reservation_garage_info_amenity_unobstructed_text
        "security" -> R.string.reservation_garage_info_amenity_security_text
        "rv" -> R.string.reservation_garage_info_amenity_rv_text
        "restroom" -> R.string.reservation_garage_info_amenity_restroom_text
        "reentry" -> R.string.reservation_garage_info_amenity_reentry_text
        "handicap", "wheelchairaccessible" -> R.string.reservation_garage_info_amenity_accessible_text
        "tailgate" -> R.string.reservation_garage_info_amenity_taligating_text

        else -> null
    }

    override fun getItemCount() = amenities.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Skips binding for any position outside the current list.
        if (position < 0 || position >= itemCount) return

        val amenity = amenities[position]
        // When the key has no icon, the holder's image view is left untouched.
        val resource = getIconResource(amenity.key)

        if (resource != null) {
            AppCompatResources.getDrawable(context, resource)?.let { drawable ->
                DrawableCompat.setTint(drawable, if (amenity.enabled) uiParams.primaryIcon100 else 0)
                holder.imageView.setImageDrawable(drawable)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.amenity_view_holder, parent, false))

    /**
     * Declared inner so it can reach the adapter's context, sorted list and label lookup.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: AppCompatImageView = view.findViewById(R.id.image_view)
        init {
            // The listener is attached once per holder, so the amenity is looked up at click time
            // rather than captured at bind time.
            view.setOnClickListener { showAmenityMenu(view, it) }
        }
        private fun showAmenityMenu(view: View, clickedView: View) {
            // adapterPosition is -1 (NO_POSITION) while the holder is detached or awaiting a
            // layout pass, which the range check rejects.
            val position = adapterPosition
            if (position < 0 || position >= itemCount) return

            val labelResource = getLabelResource(amenities[position].key)
            if (labelResource != null) {
                // The popup is anchored to the tapped item and holds a single entry with no click
                // action.
                PopupMenu(context, view).apply {
                    menu.add(DynamicViewUtils.getTranslatedText(context, labelResource))
                }.show()
            }
        }
    }
}
