package group.flowbird.mpp.parking

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.CityPickerFragment
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.adapters.ParkingSearchAdapter
import group.flowbird.mpp.databinding.ManualZoneEnterFragmentBinding
import group.flowbird.mpp.databinding.SearchFragmentBinding
import group.flowbird.mpp.dialogs.NavigationAppsDialog
import group.flowbird.mpp.dialogs.WebPosDetailsDialog
import group.flowbird.mpp.fragments.ParkingListFragment
import group.flowbird.mpp.fragments.offstreet.AddressSearchFragment
import group.flowbird.mpp.fragments.zone_code.ManualZoneEnterFragment
import group.flowbird.mpp.model.pojo.map.LatLonGroup
import group.flowbird.mpp.model.pojo.map.pos.Pos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * What other screens hand to the map reaches it: the customer's phone is in Paris and the map has
 * searched around it; a row of the map's list and a zone code typed in the zone code screen open
 * that place's details (a zone of another city, with the map moved there), whose journeys and route buttons open the journey planner and the
 * navigation apps, and a group's row shows the group's places; an address picked in the address
 * search (on the Places stand-in) moves the map there, and it searches around it; a group of a
 * zone's places, tapped, opens the map on them.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MapJoinsTest {

    @get:Rule val backend = StandInBackendRule()

    private lateinit var map: ParkingMap

    @Before
    fun openTheMapAroundThePhone() {
        SignedInCustomer("joins@example.com")
        map = ParkingMap()
        idleUntil { marker("Bastille") != null }
    }

    @Test
    fun aGroupOfAZonesPlacesTappedOpensTheMapOnThem() {
        // Louvre and Bourse, of one zone and close together, are one group on the map around the phone.
        val group = { map.screen.googleMapHelper.objectMarkers.values.filterIsInstance<LatLonGroup>().firstOrNull { it.zoneNumber == "1" } }
        idleUntil { group() != null }
        assertNull(marker("Louvre"))
        map.tap(group()!!)
        idleUntil { marker("Louvre") != null && marker("Bourse") != null }
        assertTrue(marker("Louvre") != null && marker("Bourse") != null)
    }

    private fun marker(label: String) = map.screen.googleMapHelper.objectMarkers.values.filterIsInstance<Pos>().firstOrNull { it.label == label }

    private inline fun <reified T : Fragment> shown() = map.main.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.isResumed }

    /** The row of a screen's list that shows [text], scrolled to and tapped. */
    private fun RecyclerView.tapRow(text: String) {
        val at = { (0 until childCount).map(::getChildAt).firstOrNull { row -> texts(row).contains(text) } }
        for (position in 0 until adapter!!.itemCount) {
            if (at() != null) break
            scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
        }
        (at() ?: throw AssertionError("no row $text: ${texts(this)}")).performClick()
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())

    /** The view of [root] that shows [text]. */
    private fun view(root: View, text: String): View? = if (root is TextView && root.text.toString() == text) root
        else (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { view(group.getChildAt(it), text) } }

    /** The origin and destination that the journey planner shows. */
    private fun plannerFields() = (shown<JourneysFragment>()!!.requireView() as ViewGroup).let { root ->
        (0 until root.childCount).map(root::getChildAt).filterIsInstance<EditText>().map { it.text.toString() }
    }

    /** The map's bottom sheet shows the details of [label]; its view. */
    private fun details(label: String): View {
        val sheet = map.screen.binding.bottomSheet
        idleUntil { sheet.findViewById<View>(R.id.continueButton)?.isShown == true }
        assertEquals(label, sheet.findViewById<TextView>(R.id.primary_text).text.toString())
        return sheet
    }

    @Test
    fun aRowOfTheMapsListOpensThatPlacesDetailsWhoseButtonsOpenTheJourneyPlannerAndTheNavigationApps() {
        map.screen.binding.buttonsLayout.listButton.performClick()
        idleUntil { shown<ParkingListFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0 > 0 }
        shown<ParkingListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).tapRow("Bastille")
        val sheet = details("Bastille")
        idleUntil { shown<ParkingListFragment>() == null }
        assertNull(map.main.supportFragmentManager.fragments.filterIsInstance<ParkingListFragment>().firstOrNull())

        // The journeys button plans the way from the phone to the zone; the route button offers the navigation apps.
        sheet.findViewById<View>(R.id.journeys_button).performClick()
        idleUntil { shown<JourneysFragment>() != null }
        assertEquals(listOf("My position", "Bastille"), plannerFields())
        view(shown<JourneysFragment>()!!.requireView(), "Back")!!.performClick()
        idleUntil { shown<JourneysFragment>() == null }
        assertNull(shown<JourneysFragment>())
        sheet.findViewById<View>(R.id.route_button).performClick()
        idleUntil { map.main.supportFragmentManager.findFragmentByTag(NavigationAppsDialog::class.java.name) != null }
        assertTrue((map.main.supportFragmentManager.findFragmentByTag(NavigationAppsDialog::class.java.name) as NavigationAppsDialog).dialog!!.isShowing)
    }

    /** A place's details popup (its list row's info icon), open when the screen turns, comes back with it: its Continue shows it on the map. */
    @Test
    fun aPlacesDetailsOpenWhenTheScreenTurnsComeBackWithThePlace() {
        ParkingSearchAdapter.onDetailsClick(marker("Bastille")!!.copy(details = "<p>Open every day</p>"), map.main, View(map.main))
        map.main.recreate()
        val turned = { ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().firstOrNull { it !== map.main } }
        val popup = { turned()?.supportFragmentManager?.findFragmentByTag(WebPosDetailsDialog::class.java.name) as WebPosDetailsDialog? }
        idleUntil { popup()?.dialog?.isShowing == true }
        val dialog = popup()!!.dialog as AlertDialog
        map = ParkingMap(turned()!!)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        details("Bastille")
    }

    @Test
    fun aGroupsRowInTheMapsListShowsTheGroupsPlaces() {
        map.screen.binding.buttonsLayout.listButton.performClick()
        idleUntil { shown<ParkingListFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0 > 0 }
        // Louvre and Bourse share a zone: one row, which closes the list and brings the camera to their centre.
        shown<ParkingListFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).tapRow("Create ticket parking meter group de 2 Horodateurs lower")
        idleUntil { shown<ParkingListFragment>() == null }
        val camera = map.screen.googleMapHelper.getCurrentCameraPosition()!!.target
        assertEquals(48.8646, camera.latitude, 0.0005)
        assertEquals(2.3394, camera.longitude, 0.0005)
    }

    @Test
    fun aZoneCodeTypedInAnotherCityOpensThatZonesDetailsOnTheMapThereAndAnUnknownOneTheScreensError() {
        map.screen.binding.bottomButtons.zoneButton.performClick()
        idleUntil { shown<ManualZoneEnterFragment>() != null }
        val zone = ManualZoneEnterFragmentBinding.bind(shown<ManualZoneEnterFragment>()!!.requireView())
        zone.locationZoneItem.performClick()
        idleUntil { shown<CityPickerFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.childCount ?: 0 > 0 }
        shown<CityPickerFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).tapRow("Lyon")
        idleUntil { shown<ManualZoneEnterFragment>() != null && zone.zoneCodeEditText.isEnabled }

        // Typed on the keyboard, the code takes digits only.
        for (key in intArrayOf(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_A)) zone.zoneCodeEditText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        assertEquals("9", zone.zoneCodeEditText.text.toString())
        zone.floatingBottomButton.root.performClick()
        val error = { ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && "Error zone not found" in texts(it.window!!.decorView) } }
        idleUntil { error() != null }
        error()!!.dismiss()

        zone.zoneCodeEditText.setText("1")
        zone.floatingBottomButton.root.performClick()
        details("Terreaux")
        idleUntil { shown<ManualZoneEnterFragment>() == null }
        assertNull(shown<ManualZoneEnterFragment>())
        val camera = map.screen.googleMapHelper.getCurrentCameraPosition()!!.target
        assertEquals(45.7676, camera.latitude, 0.001)
        assertEquals(4.8344, camera.longitude, 0.001)
    }

    @Test
    fun anAddressPickedMovesTheMapThereWhichSearchesAroundIt() {
        map.screen.binding.bottomButtons.searchButton.performClick()
        idleUntil { shown<AddressSearchFragment>() != null }
        val search = SearchFragmentBinding.bind(shown<AddressSearchFragment>()!!.requireView())
        // Typing that names no place gives the screen's empty result, after the typing's debounce (2 s).
        search.searchField.setText("zzqx")
        idleUntil { search.noResultForRequest.isVisible }
        assertEquals(0, search.recyclerView.childCount)
        search.searchField.setText("terreaux")
        idleUntil { search.recyclerView.childCount > 0 }
        search.recyclerView.tapRow("Place des Terreaux, 69001 Lyon, France")

        // The map's markers are those of a search around Lyon: the zones of Paris are gone.
        idleUntil { marker("Terreaux") != null && marker("Bastille") == null }
        assertNull(shown<AddressSearchFragment>())
        val camera = map.screen.googleMapHelper.getCurrentCameraPosition()!!.target
        assertEquals(45.7674, camera.latitude, 0.001)
        assertEquals(4.8336, camera.longitude, 0.001)
    }

    @Test
    fun theMapsJourneysButtonOpensTheJourneyPlannerFromThePhone() {
        map.screen.binding.bottomButtons.journeysButton.root.performClick()
        idleUntil { shown<JourneysFragment>() != null }
        assertEquals(listOf("My position", ""), plannerFields())
    }
}
