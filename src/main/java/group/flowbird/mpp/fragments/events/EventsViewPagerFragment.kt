/*
 * Shows a two-tab pager of venues and events, with a city label above it that names the events
 * city kept in shared preferences under "events_default_city_id". When the view is created, and
 * again on each ON_EVENT_CITY_CHANGED notification, updateLabels looks up that stored id among the
 * activity's park facilities. If the stored city exists and has event reservations active, its
 * name is shown and a tap on it opens the city picker. Otherwise selectEventFacility stores the
 * first active facility and opens the picker. Builds with a hard-coded park facility hide the
 * label row.
 */
package group.flowbird.mpp.fragments.events

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.EventsViewPagerBinding
import group.flowbird.mpp.fragments.BaseViewPagerFragment
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.parkeonSharedPreference
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyOutlinedTheme
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class EventsViewPagerFragment(override val trackScreenNameResId: Int? = null) :
    BaseViewPagerFragment() {
    /**
     * The cast holds only because initViewBinding below inflates an EventsViewPagerBinding.
     */
    private fun getEventsBinding(): EventsViewPagerBinding = binding as EventsViewPagerBinding
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EventsViewPagerBinding.inflate(inflater, container, false)

    /**
     * Each call builds new fragment instances, so each call returns fresh pages.
     */
    override fun getPagesWithNames(): ArrayList<Pair<Fragment, Int>> =
        arrayListOf(
            Pair(VenuesListFragment(), R.string.events_tab_venues_segment_label),
            Pair(EventsListFragment(), R.string.general_navigation_event),
        )

    override fun onTabSelected(position: Int) {
    }

    /**
     * Falls back to an empty string when nothing is stored, and is null when the fragment has no
     * context.
     */
    private fun getDefaultCityId() = context?.parkeonSharedPreference?.getString(
        "events_default_city_id",
        ""
    )

    private fun selectEventFacility(facilityList: List<ParkFacility>) {
        // Fallback for a stored city that is missing or inactive. It takes the first facility
        // whose flag is exactly true; with no active facility the title is cleared and a null id
        // is written.
        val defaultCity = facilityList.firstOrNull {
            it.isEventReservationActive == true
        }
        getEventsBinding().labelsParent.title.text = defaultCity?.name
        context?.parkeonSharedPreference?.edit()
            ?.putString("events_default_city_id", defaultCity?.id)?.apply()
        val fragmentClass = CityPickerForEventsFragment::class.java
        // Opens the picker in every case, including when no active facility exists.
        screenManager?.goToFragment(fragmentClass.canonicalName, null, false)
    }

    private fun updateLabels(activity: AbstractActivity) {
        val labelsParent = getEventsBinding().labelsParent
        // A build-time facility fixes the city that loadVenues uses, so the label row is hidden.
        if (BuildConfig.HARDCODED_PARK_FACILITY == null) {
            labelsParent.root.visibility = View.VISIBLE
            val facilityList = activity.parkFacilityProvider.readParkFacilityList()
            val defaultCity =
                facilityList.firstOrNull { parkFacility -> parkFacility.id == getDefaultCityId() }
            // Only an explicit true counts as active. An id absent from the list or an inactive
            // city falls through to selectEventFacility.
            if (defaultCity != null && defaultCity.isEventReservationActive == true) {
                labelsParent.title.text = defaultCity.name
                labelsParent.title.setOnClickListener {
                    val fragmentClass = CityPickerForEventsFragment::class.java
                    activity.goToFragment(fragmentClass.canonicalName, null, false)
                }
                labelsParent.title.applyTextColor(uiParams.primary100)
            } else {
                selectEventFacility(facilityList)
            }
        } else {
            labelsParent.root.visibility = View.GONE
        }
    }

    override fun updateOptionMenu(menu: Menu) {
        // no need to update option menu
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        // Other notification ids are left to the base class alone.
        when (id) {
            NotificationCenter.ON_EVENT_CITY_CHANGED -> {
                (activity as? NoTitleActivity)?.let { noTitleActivity ->
                    updateLabels(noTitleActivity)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Theming and labels are applied only under a NoTitleActivity; other hosts get neither.
        val activity = activity as? NoTitleActivity
        if (activity != null) {
            tabLayout.applyOutlinedTheme(activity, uiParams.secondary100)
            updateLabels(activity)
        }
    }

    companion object {
        /** The city label opens the city picker. */
        @JvmStatic
        fun handleFragmentClick(activity: AbstractActivity, view: View) = activity.goToFragment(CityPickerForEventsFragment::class.java.canonicalName, null, false)
    }
}
