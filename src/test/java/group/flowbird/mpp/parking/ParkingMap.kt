package group.flowbird.mpp.parking

import android.graphics.Point
import android.os.SystemClock
import android.view.MotionEvent
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer.Companion.await
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.fragments.ParkingMapFragment
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.views.CustomBottomNavigationView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric

/**
 * MainActivity's parking map as the signed-in customer opens it: once its map is ready, the camera
 * goes to the phone's location and the screen searches the stand-in backend around it. [main]: a new one, or
 * the one open, whose bottom bar turns to the map.
 */
class ParkingMap(val main: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()) {
    /** The map screen shown (a new one when the map is opened again, as for an event). */
    val screen: ParkingMapFragment get() = main.supportFragmentManager.fragments.filterIsInstance<ParkingMapFragment>().single()

    init {
        // A customer with ongoing sessions finds the main screen on them: the user turns to the map.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        if (main.supportFragmentManager.fragments.none { it is ParkingMapFragment }) {
            main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.parking)!!.performClick()
        }
        idleUntil { main.supportFragmentManager.fragments.any { it is ParkingMapFragment && it.isResumed } }
    }

    /**
     * Waits for the marker of the place [label] (as [shown]) among those the search put on the map,
     * and taps the map view where it is drawn; the place.
     */
    fun tap(label: String, shown: (Pos) -> Boolean = { true }): Pos {
        val pos = { screen.googleMapHelper.objectMarkers.values.filterIsInstance<Pos>().firstOrNull { it.label == label && shown(it) } }
        idleUntil { pos() != null }
        val place = pos() ?: throw AssertionError("no marker of $label on the map")
        tap(place)
        return place
    }

    /** Taps the map view where the marker of [place] (a place or a group) is drawn. */
    fun tap(place: BaseGoogleMapObject) {
        val view = screen.requireView().findViewById<MapView>(R.id.map_view)
        val drawnAt = { await<Point> { done -> view.getMapAsync { done(it.projection.toScreenLocation(LatLng(place.objectLatitude, place.objectLongitude))) } } }
        val onView = { at: Point -> at.x in 0 until view.width && at.y in 0 until view.height }
        // The first search's markers may come before the camera has gone to the phone: a user waits for it.
        idleUntil { onView(drawnAt()) }
        val at = drawnAt()
        assertTrue("$place is off the map view at $at", onView(at))
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at.x.toFloat(), at.y.toFloat(), 0))
        }
    }
}
