/*
 * Shows map search results, either single parking points or groups of them, as RecyclerView rows
 * with an icon, a title and the distance from the device's location. New data goes through the
 * items setter, which filters and sorts it before handing it to ListAdapter's diffing. A new
 * location only triggers a full rebind, so each row recomputes its distance in bindDistance.
 * getItemViewType sends Pos items to PosViewHolder and all others to PosGroupViewHolder; both fill
 * the same layout in updateUI. Row clicks open a WebPosDetailsDialog or post a NotificationCenter
 * event, and each selection is logged through trackEvent.
 */
package group.flowbird.mpp.adapters

import android.content.res.ColorStateList
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.dialogs.WebPosDetailsDialog
import group.flowbird.mpp.helpers.toLocation
import group.flowbird.mpp.map.ClusterBitmapProvider
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.map.LatLonGroup
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import kotlinx.coroutines.launch

/**
 * getItem and itemCount read the list last accepted by submitList, which can trail the items field
 * while a diff is pending.
 */
class ParkingSearchAdapter : ListAdapter<BaseGoogleMapObject, ParkingSearchAdapter.ViewHolder>(GoogleMapObjectDiffCallback) {
    // Park facilities are not listed; the rest is ordered by distance from the current location
    var items: List<BaseGoogleMapObject> = emptyList()
        /**
         * The JVM name keeps this setter from clashing with the explicit setItems function below,
         * which would otherwise share its JVM signature.
         */
        @JvmName("items") set(value) {
            field = value.filterNot { it is ParkFacility }
                    .sortedBy {currentLocation?.let { currentLoc -> it.toLocation().distanceTo(currentLoc.toLocation()) } }
            submitList(field)
        }

    /**
     * The sort order is fixed when items is set, so a later location only refreshes distance text
     * and does not reorder rows.
     */
    var currentLocation: LatLng? = null
        /**
         * Renamed for the same JVM signature reason as the items setter.
         */
        @JvmName("currentLocation") set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Goes through the property setter so filtering, sorting and submitList always apply.
     */
    fun setItems(value: List<BaseGoogleMapObject>) {
        items = value
    }

    fun setCurrentLocation(value: LatLng?) {
        currentLocation = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Type 1 comes from getItemViewType for Pos items; both holders inflate the same layout
        // and differ only in how they bind it.
        return if (viewType == 1){
            PosViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.location_element, parent, false))
        } else {
            PosGroupViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.location_element, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Keeping Pos rows and group rows in separate view types means a recycled view is never
        // rebound by the other holder class.
        return if (getItem(position) is Pos) 1 else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.updateUI(position)
    }

    companion object {
        /** A pos row's chevron click, also dispatched through app.clicks.JourneysTicketClickListener. */
        @JvmStatic
        fun onDetailsClick(pos: Pos, activity: MainActivity, view: View) {
            // The dialog's class name is the fragment tag.
            val dialog = WebPosDetailsDialog(pos)
            dialog.show(activity.supportFragmentManager, WebPosDetailsDialog::class.java.name)

            // The detail click is logged as the additional info option of the list view.
            val tag = activity.getString(R.string.analytics_tag_event_park_overview_list_view_select_addon)
            val bundle = Bundle()
            bundle.putString(
                activity.getString(R.string.analytics_tag_param_option_selected),
                activity.getString(R.string.analytics_tag_param_park_overview_list_view_additional_info)
            )

            activity.trackEvent(tag, bundle)
        }

        /** A pos row's click, also dispatched through app.clicks.MapRoadmapClickListener. */
        @JvmStatic
        fun onPosClick(adapter: ParkingSearchAdapter, holder: PosViewHolder, view: View) {
            val size = adapter.itemCount
            val from = holder.adapterPosition
            // adapterPosition is negative when the holder is not bound to a current position, and
            // a click then does nothing.
            if (from < 0 || from >= size) return
            val context = holder.itemView.context as AbstractActivity? ?: return
            val bundle = Bundle()
            val googleMapObject = adapter.getItem(holder.adapterPosition)

            if (googleMapObject is Pos) {
                val customer = context.flowbirdRepository.accountRepository.currentCustomer
                // A customer who still needs phone verification is sent to the warning screen
                // instead of picking the point.
                if (customer != null && customer.isPhoneVerificationRequired) {
                    context.goToGASWarningActivity()
                } else {
                    val details = googleMapObject.details
                    // Points without details are picked at once through a notification; with
                    // details, the dialog shows them first.
                    if (details.isNullOrBlank()) {
                        NotificationCenter.notify(NotificationCenter.ON_SEARCHED_POS_PICKED, googleMapObject)
                    } else {
                        WebPosDetailsDialog(googleMapObject)
                            .show(context.supportFragmentManager, WebPosDetailsDialog::class.java.name)
                    }
                }

                // The selection is logged for every Pos click, including the verification
                // redirect.
                bundle.putString(
                    context.getString(R.string.analytics_tag_param_option_selected),
                    googleMapObject.itemType
                )
                bundle.putString(
                    context.getString(R.string.analytics_tag_param_location_name),
                    googleMapObject.location ?: googleMapObject.alternateName.toString()
                )
                context.trackEvent(context.getString(R.string.analytics_tag_event_park_overview_select_location), bundle)
            }
        }
    }

    /**
     * Looks up the shared row views once per holder; subclasses fill them in updateUI.
     */
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.primary_text)
        val distance: TextView = view.findViewById(R.id.secondary_text)
        val icon: ImageView = view.findViewById(R.id.icon)
        val chevron: ImageView = view.findViewById(R.id.chevron)
        val zoneNumber: TextView = view.findViewById(R.id.pos_number_text)

        abstract fun updateUI(position: Int)
    }

    inner class PosViewHolder(view: View) : ViewHolder(view) {
        init {
            // The listener is attached once per holder, and onPosClick finds the item from the
            // holder's position at click time, so rebinding does not reset it.
            itemView.setOnClickListener { onPosClick(this@ParkingSearchAdapter, this@PosViewHolder, it) }
        }

        override fun updateUI(position: Int) {
            if (position >= 0 && position < itemCount) {
                val activity = itemView.context as MainActivity? ?: return
                val params = UiParamsPresenter().getUiParams()
                val pos = getItem(position) as Pos

                // The icon bitmap is fetched in the activity's lifecycle scope and applied when it
                // returns, while the text fields below are set right away.
                activity.lifecycleScope.launch {
                    val bitmap = pos.category.getShortPosBitmap(activity, pos, params)

                    icon.setImageBitmap(bitmap)
                }

                val name = (pos.alternateName ?: pos.posNumber)
                // alternateName wins over posNumber; with no alternate name and posNumber 42 the
                // text is "(42)".
                val posNumber = String.format("(%s)", name)

                zoneNumber.text = posNumber
                title.text = pos.label
                // An info icon marks points that have details, and an arrow marks the rest.
                if (pos.details.isNullOrBlank()) {
                    chevron.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_arrow_right))
                } else {
                    chevron.setImageDrawable(AppCompatResources.getDrawable(activity, R.drawable.ic_action_info))
                }
                chevron.imageTintList = ColorStateList.valueOf(params.black50)

                if (pos.details.isNotNullOrBlank()) {
                    chevron.setOnClickListener { onDetailsClick(pos, activity, it) }
                } else {
                    // Holders are recycled, so a detail listener left from an earlier binding must
                    // be cleared.
                    chevron.setOnClickListener(null)
                    chevron.isClickable = false
                }
                title.applyTextColor(params.black100)
                zoneNumber.applyTextColor(params.black100)
                distance.applyTextColor(params.black50)

                bindDistance(distance, pos.objectLatitude, pos.objectLongitude, pos.imperialUnits)
            }
        }

    }

    inner class PosGroupViewHolder(view: View) : ViewHolder(view) {
        init {
            itemView.setOnClickListener { onPosGroupClick(this@ParkingSearchAdapter, this@PosGroupViewHolder, it) }
        }

        /**
         * The activity check comes before the range check here, the reverse of the Pos holder;
         * either failure leaves the row unbound.
         */
        override fun updateUI(position: Int) {
            val activity = itemView.context as MainActivity? ?: return
            if (position >= 0 && position < itemCount) {
                val latLonGroup = getItem(position) as LatLonGroup
                val params = UiParamsPresenter().getUiParams()

                activity.lifecycleScope.launch {
                    // Like the Pos icon, the cluster bitmap is applied asynchronously once the
                    // provider returns it.
                    val bitmap = ClusterBitmapProvider.getClusterBitmap(activity, latLonGroup, params)

                    this@PosGroupViewHolder.icon.setImageBitmap(bitmap)
                }

                val customTitle = activity.getString(R.string.parkings_create_ticket_parking_meter_group_de)
                val parkingMeterList = activity.getString(R.string.parking_horodateurs_lower)
                val number = latLonGroup.number
                // With group wording on and number 5 the title is the group string, a space, 5, a
                // space and the meters string; without it, 5 followed by the meters string.
                val title = if (params.isMapPosGroupWordingEnabled) {
                    StringBuffer(customTitle).apply {
                        append(" ")
                        append(number)
                        append(" ")
                        append(parkingMeterList)
                    }
                } else {
                    StringBuffer("$number ").append(parkingMeterList)
                }

                // The qualifier is needed because the local title value shadows the holder's title
                // view.
                this@PosGroupViewHolder.title.text = title
                // Groups have no point number, so that view is hidden.
                zoneNumber.visibility = View.GONE
                bindDistance(distance, latLonGroup.latitude, latLonGroup.longitude, latLonGroup.imperialUnits)
            }
        }

        /**
         * Unlike Pos clicks there is no phone verification check; the event is logged, then the
         * group is posted as picked.
         */
        private fun onPosGroupClick(adapter: ParkingSearchAdapter, holder: PosGroupViewHolder, view: View) {
            val size = adapter.itemCount
            val from = holder.adapterPosition
            if (from < 0 || from >= size) return
            val context = holder.itemView.context as AbstractActivity? ?: return
            val posGroup = adapter.getItem(holder.adapterPosition) as LatLonGroup

            val tag = context.getString(R.string.analytics_tag_event_park_overview_select_location)
            val bundle = Bundle()
            bundle.putString(
                context.getString(R.string.analytics_tag_param_option_selected),
                "group ${posGroup.cls}"
            )
            bundle.putString(
                context.getString(R.string.analytics_tag_param_location_name),
                "latitude:${posGroup.latitude} longitude:${posGroup.longitude}"
            )
            context.trackEvent(tag, bundle)
            NotificationCenter.notify(NotificationCenter.ON_SEARCHED_POS_GROUP_PICKED, posGroup)
        }
    }

    /**
     * Location.distanceBetween writes the distance in metres into result[0], and ParkeonUtils
     * formats it in metric or imperial units; with no current location the view is hidden.
     */
    private fun bindDistance(distanceView: TextView, latitude: Double, longitude: Double, imperialUnits: Boolean) {
        currentLocation?.let {
            distanceView.visibility = View.VISIBLE
            val result = FloatArray(1)
            Location.distanceBetween(it.latitude, it.longitude, latitude, longitude, result)
            distanceView.text = ParkeonUtils.getDisplayDistance(result[0], imperialUnits)
        } ?: run {
            distanceView.visibility = View.GONE
        }
    }
}
