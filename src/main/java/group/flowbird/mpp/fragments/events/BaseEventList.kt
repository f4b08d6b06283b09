package group.flowbird.mpp.fragments.events

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil

import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.fragments.BaseParkingMapFragment
import group.flowbird.mpp.fragments.base_recycler.AbstractPagingRecyclerFragment
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getParkeonSharedPreference

import java.time.OffsetDateTime
import java.time.ZoneId

/**
 * with this abstract class we create an Event RecyclerView
 */
abstract class BaseEventList : AbstractPagingRecyclerFragment<Event>() {

    // region properties
    /** the venueId from the arguments */
    protected var venueId: Int? = null

    /** the venueName from the arguments */
    protected var venueName: String? = null

    /** the park facility code of the events city */
    protected var parkFacilityCode: String? = null

    /** the date for the events */
    protected lateinit var dateForEvents: OffsetDateTime
    // endregion

    // region overrides and implementation
    override val recyclerBGColor: Int? get() = null

    /**
     * Every row uses the same view type.
     */
    override fun getItemViewType(position: Int) = 1

    override fun getDiffUtilCallback(): DiffUtil.ItemCallback<Event> = Event.diffUtilCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // get arguments if they exist
        arguments?.let {
            // getInt returns 0 for a missing key, so 0 means no venue. A real venue id of 0 cannot
            // be passed.
            it.getInt("venueId").let { code -> venueId = if (code == 0) null else code }
            // The key must match the one written in createArguments. A missing or null name is
            // read back as "".
            venueName = it.getString("venuNname", "")
        }

        // get the events beginning with the current date
        dateForEvents = getCurrentTime(ZoneId.systemDefault())
        // A build-time facility always wins over the saved city. Otherwise the stored facility id
        // is parsed into its number. The preference key must match the one the city picker writes.
        parkFacilityCode = BuildConfig.HARDCODED_PARK_FACILITY?.toString()
            ?: ParkFacilityIdGrabber(context?.getParkeonSharedPreference()?.getString("events_default_city_id", ""))
                .grabParkFacilityIdNumber()
    }

    /**
     * Handles notifications from the [NotificationCenter]
     * (the city picker screen sends the new default city)
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        // Id 34 carries the number of the newly chosen city. The date is reset to now before
        // reloading.
        when (id) {
            NotificationCenter.ON_EVENT_CITY_CHANGED -> {
                dateForEvents = getCurrentTime(ZoneId.systemDefault())
                parkFacilityCode = data as String?
                refreshData()
            }
        }
    }
    // endregion

    protected fun goToMapWithEvent(event: Event?) {
        // A null event is ignored.
        event ?: return
        // Id 5 asks the host to switch to the parking tab, opened with the event's map arguments.
        NotificationCenter.notify(
            5,
            NoTitleActivity.BottomNavData(R.id.parking, BaseParkingMapFragment.createArguments(event))
        )
    }

    companion object {

        /** we create the arguments for this fragment */
        @JvmStatic
        fun createArguments(venueId: Int?, venueName: String?): Bundle = Bundle().apply {
            // A null venue is left out and is read back as 0, then null.
            venueId?.let { putInt("venueId", it) }
            putString("venuNname", venueName)
        }
    }
}
