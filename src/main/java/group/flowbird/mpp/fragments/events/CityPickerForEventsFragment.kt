/*
 * Lists cached park facilities so the user can pick a default city for events, then stores and
 * broadcasts the choice. onViewCreated turns off pull-to-refresh, sets the toolbar and fills the
 * adapter from the activity's park facility provider. A row tap looks up the facility by position
 * and hands it to selectDefaultCity. That method saves the facility id in shared preferences,
 * sends ON_EVENT_CITY_CHANGED with the numeric code and leaves the screen. When a build-time park
 * facility is configured and found in the cache, the list holds only that one.
 */
package group.flowbird.mpp.fragments.events

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.HeaderRecyclerViewBinding
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

/**
 * City picker fragment for Events
 * @param trackScreenNameResId Track screen resource id
 */
class CityPickerForEventsFragment(
    override val trackScreenNameResId: Int? = null
) : AbstractRecyclerViewFragment<ParkFacility>() {

    // region properties
    /** the fragment title */
    override val headerStringResId: Int = R.string.events_tab_default_city_screen_title

    /**
     * This cast holds because initViewBinding always inflates a HeaderRecyclerViewBinding.
     */
    private val headerBinding: HeaderRecyclerViewBinding
        get() = binding as HeaderRecyclerViewBinding
    // endregion

    // region initialization


    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): HeaderRecyclerViewBinding
        = HeaderRecyclerViewBinding.inflate(inflater, container, false)
    
    /**
     * If the lookup at the tapped position yields null, the tap does nothing.
     */
    override val onClickAction: (Int) -> Unit get() = { position ->
        (adapter.getItemByIndex(position) as ParkFacility?)?.let(::selectDefaultCity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityPickerHolder
        = CityPickerHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.city_picker_for_event_item, parent, false)
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is filled once from the cache, so pull-to-refresh is turned off.
        swipeRefresh?.isEnabled = false
        (activity as? NoTitleActivity)?.setDefaultToolbar(headerBinding.toolbar.root)
        loadParkFacilities()
    }

    /**
     * Every row uses the same holder, and onCreateViewHolder ignores the view type.
     */
    override fun getItemViewType(position: Int) = RecyclerView.NO_POSITION

    override fun getItemDecoration(context: Context) = RecyclerItemDecoration(
            itemDecorationPadding,
            bottomSize = resources.getDimension(R.dimen.divider_height),
            bottomColor = uiParams.black20
        )
    // endregion

    // region callbacks

    /**
     * we load a list of already cached park facilities
     */
    private fun loadParkFacilities() {
        // If the activity is missing or is not an AuthenticatedActivity, nothing is loaded and the
        // list stays empty.
        val authenticatedActivity = activity as AuthenticatedActivity? ?: return
        // A null provider or a null cached list also leaves the adapter untouched.
        authenticatedActivity.parkFacilityProvider?.readParkFacilityList()?.let { parkFacilities ->
            BuildConfig.HARDCODED_PARK_FACILITY?.let { code ->
                parkFacilities.firstOrNull {
                            // The comparison is between strings, so a configured code of 42
                            // matches a facility whose grabbed id number is "42".
                            ParkFacilityIdGrabber(it.id).grabParkFacilityIdNumber() == code.toString()
                        }?.let {
                            adapter.items = listOf(it)
                            // This return leaves loadParkFacilities entirely and skips the filter
                            // below. If no facility matches, the code falls through to the
                            // filtered list.
                            return
                        }
            }
            adapter.items = parkFacilities.filter {
                // Facilities whose check returns null are left out, the same as false.
                it.isEventReservationActive() == true
            }
        }
    }

    /**
     * we save the selected park facility in preferences,
     * notify the new default city and go back
     * @param parkFacility the selected parking facility
     */
    private fun selectDefaultCity(parkFacility: ParkFacility) {
        // The preference keeps the full id, while the notification carries only the grabbed
        // number. BaseEventList reads the preference back through the same grabber, so both paths
        // give the same code.
        val code = ParkFacilityIdGrabber(parkFacility.id).grabParkFacilityIdNumber()
        context?.getParkeonSharedPreference().let {
            it?.edit().let {
                // If the context is null, nothing is saved, but the notification is still sent.
                it?.putString("events_default_city_id", parkFacility.id)?.apply()
            }
        }

        NotificationCenter.notify(NotificationCenter.ON_EVENT_CITY_CHANGED, code)
        activity?.onBackPressed()
    }
    // endregion

    // region recyclerView holder
    /**
     * Inner class for the recyclerView holder
     */
    inner class CityPickerHolder(view: View) : ViewHolder(view) {

        // region properties
        private val title = view.findViewById<MTextView>(R.id.time_from_label)
        private val chevron = view.findViewById<ImageView>(R.id.chevron)
        // endregion

        // region initialization and implementation

        init {
            // Colors are applied once when the holder is created, not on every bind.
            applyTextColor(title, uiParams.black100)
            applyTintColorOnImageView(chevron, uiParams.black50)
        }

        override fun updateUI(position: Int) {
            // Negative positions, such as RecyclerView.NO_POSITION, are ignored.
            if (position < 0) {
                return
            }
            (adapter.getItemByIndex(position) as ParkFacility?)?.let { parkFacility ->
                itemView.setBackgroundColor(uiParams.white100)
                // The name and country are joined by one space, so "Lyon" and "France" show as
                // "Lyon France".
                title.text = String.format("%s %s", parkFacility.name, parkFacility.country)
            }
        }
        // endregion
    }
    // endregion
}
