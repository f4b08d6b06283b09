package group.flowbird.mpp.parking

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.ConfirmationActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.FragmentConfirmationBinding
import group.flowbird.mpp.fragments.ActiveParkingListFragment
import group.flowbird.mpp.fragments.confirmation.BaseConfirmationFragment
import group.flowbird.mpp.fragments.offstreet.parkbee.PedestrianDoorSelectionFragment
import group.flowbird.mpp.fragments.payment.offstreet.parkbee.ParkbeeStartSessionFragment
import group.flowbird.mpp.fragments.payment.offstreet.parkbee.ParkbeeStopSessionFragment
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.IsoUtils
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The barrier-garage job: the customer's phone is at a barrier garage of the stand-in's data set,
 * whose marker on the map shows its details; their button orders a session, whose start screen
 * opens the entry door by the swipe. The ongoing session shows the time it has run, opens the
 * garage's pedestrian door, and stops at its exit door, priced from the time spent.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BarrierGarageTest {

    @get:Rule val backend = StandInBackendRule()

    private lateinit var main: MainActivity

    private inline fun <reified T : Fragment> shown(): T? = main.shown(T::class.java)

    /** Drags the swipe control's knob across its track as a finger does; the device draws a frame after each move. */
    private fun swipe(screen: Fragment) {
        val swipe = screen.requireView().findViewById<View>(R.id.swipeButton)
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, swipe.height / 2f, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            swipe.rootView.draw(Canvas(Bitmap.createBitmap(swipe.rootView.width, swipe.rootView.height, Bitmap.Config.ARGB_8888)))
        }
        touch(MotionEvent.ACTION_DOWN, 10f)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, 10f + it * swipe.width / 10f) }
        touch(MotionEvent.ACTION_UP, swipe.width.toFloat())
    }

    /** The confirmation screen that the app opened; its OK closes it and hands it back to the app. */
    private fun confirmation(): String {
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        val started = shadowOf(main).nextStartedActivity
        val screen = Robolectric.buildActivity(ConfirmationActivity::class.java, started).setup().get()
        val shown = { screen.supportFragmentManager.fragments.filterIsInstance<BaseConfirmationFragment>().firstOrNull()?.view }
        idleUntil { shown() != null }
        val binding = FragmentConfirmationBinding.bind(shown()!!)
        val paid = binding.paidAmountValue.text.toString()
        binding.okButton.performClick()
        shadowOf(main).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        return paid
    }

    @Test
    fun aBarrierGarageSessionStartsAtTheEntryOpensThePedestrianDoorAndStopsAtTheExitWithItsPrice() {
        val user = SignedInCustomer("barrier@example.com", at = LatLng(48.8421, 2.3219))
        runBlocking { Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Car", "AB-123-CD", "FR", null, "car", true)).body()!! }
        user.addCard()
        val map = ParkingMap()
        main = map.main
        map.tap("Garage Montparnasse") { it.category == PosCategory.PARK_BEE }

        // The garage's details; their button orders the session and opens its start screen, where
        // the garage's one entry door is chosen: the swipe opens it.
        val sheet = map.screen.binding.bottomSheet
        idleUntil { sheet.findViewById<View>(R.id.bottom_sheet_button)?.isShown == true }
        assertEquals("Garage Montparnasse (75902)", sheet.findViewById<TextView>(R.id.title).text.toString())
        sheet.findViewById<View>(R.id.bottom_sheet_button).performClick()
        idleUntil { shown<ParkbeeStartSessionFragment>()?.view?.findViewById<View>(R.id.swipeButton)?.isEnabled == true }
        val id = (user.repository.accountRepository.orderConfirmation as OrderConfirmationJson).orderId
        swipe(shown<ParkbeeStartSessionFragment>()!!)
        confirmation()
        // The stand-in confirms a barrier garage's session only through one of its entry doors.
        val order = { runBlocking { Rest.getOrderById(id) }!!.body()!! }
        assertEquals("confirmed", order().orders.first().status)

        // The ongoing session's row shows the time consumed, not the time left.
        val row = { shown<ActiveParkingListFragment>()?.view?.findViewById<TextView>(R.id.timeLeftTextView) }
        idleUntil { row()?.text?.isNotEmpty() == true }
        assertEquals(IsoUtils.formatDate(order().parkingTicket!!.consumedTime).getShortMode(main, true, false), row()!!.text.toString())

        // Its pedestrian door button opens the garage's pedestrian door, then goes back to the list.
        val list = shown<ActiveParkingListFragment>()!!.requireView()
        assertTrue(list.findViewById<View>(R.id.pedestrianDoor).isShown && list.findViewById<View>(R.id.stopButton).isShown)
        list.findViewById<View>(R.id.pedestrianDoor).performClick()
        idleUntil { shown<PedestrianDoorSelectionFragment>() != null }
        swipe(shown<PedestrianDoorSelectionFragment>()!!)
        idleUntil { main.findViewById<TextView>(R.id.messageTextView)?.isShown == true }
        assertEquals(main.getTranslatedString(R.string.parking_off_street_open_door_success_text), main.findViewById<TextView>(R.id.messageTextView).text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleUntil { shown<PedestrianDoorSelectionFragment>() == null }

        // Its stop button opens the stop screen at the exit door; the swipe stops the session,
        // priced from the time spent (the garage's first hour, and the service fee).
        list.findViewById<View>(R.id.stopButton).performClick()
        idleUntil { shown<ParkbeeStopSessionFragment>()?.view?.findViewById<View>(R.id.swipeButton)?.isEnabled == true }
        swipe(shown<ParkbeeStopSessionFragment>()!!)
        assertEquals("€3.25", confirmation())
        assertEquals("stopped", order().parkingTicket!!.status)
        assertEquals("325", order().parkingTicket!!.totalAmount)
    }
}
