package group.flowbird.mpp.fragments.events

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import android.os.Looper
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.fragments.events.paging.EventDataSourceFactory
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The events tab's job: a customer of the venues' country (US) has the Events tab; the events list
 * of the chosen facility is loaded page after page from the
 * backend for the signed-in customer, as EventsListFragment builds it (one event a page, so the later pages are asked for).
 */
@RunWith(RobolectricTestRunner::class)
class EventsListTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun eventsOfTheFacilityAreLoadedPageAfterPage() {
        SignedInCustomer("events@example.com", country = "US")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        assertNotNull(main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.events))
        // The facility of the tab: the one with event reservations in the backend's list, its id (a URL) read
        // into the facility number as BaseEventList reads the stored one.
        val facility = runBlocking { Rest.getParkFacilities(true) }.body()!!.single()
        val code = ParkFacilityIdGrabber(facility.id).grabParkFacilityIdNumber()
        val factory = EventDataSourceFactory(code, null, OffsetDateTime.parse("2026-12-01T00:00:00Z"), null, CoroutineScope(Dispatchers.IO))
        val config = PagedList.Config.Builder().setEnablePlaceholders(false).setPageSize(1).setInitialLoadSizeHint(1).build()
        val pages = LivePagedListBuilder(factory, config).build()
        var list: PagedList<Event>? = null
        pages.observeForever { list = it }
        // Until three are shown, and a second longer, so a page too many would show too.
        var end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            if ((list?.size ?: 0) >= 3) end = minOf(end, System.currentTimeMillis() + 1000)
            shadowOf(Looper.getMainLooper()).idle()
            list?.takeIf { it.isNotEmpty() }?.let { it.loadAround(it.size - 1) }
            Thread.sleep(20)
        }
        assertEquals(listOf(101, 102, 103), list!!.map { it.id })
        assertEquals("Riverside Hall", list!![2]!!.venue.name)
    }
}
