package group.flowbird.mpp.parking

import org.robolectric.Robolectric
import java.time.ZoneId
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.fragments.tickets.arrive.active.ActiveArriveTicketDetails
import group.flowbird.mpp.fragments.tickets.arrive.ArriveDetailsViewPager
import group.flowbird.mpp.fragments.payment.offstreet.arrive.ExtendArriveTicket
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.R
import androidx.core.view.isVisible
import android.view.View
import group.flowbird.mpp.databinding.ActiveArriveDetailsFragmentBinding
import group.flowbird.mpp.databinding.ExtendArriveTicketBinding
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.viewModel.parkingmap.ParkingMapViewModel
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The off-street job: a partner's garage found by the map's reservation search is booked for the
 * map's period with the customer's car, paid with a stored card, then cancelled before it starts.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OffStreetBookingTest {

    @get:Rule val backend = StandInBackendRule()

    /** A garage of the map's reservation search, booked for the customer's car from [start] for 3 hours and paid; its order. */
    private fun bookGarage(user: SignedInCustomer, card: PaymentMethodModel, start: OffsetDateTime): OrderConfirmationJson {
        val car = runBlocking { Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Car", "MI-4242", "US", null, "car", true)).body()!! }
        val map = user.viewModel(ParkingMapViewModel::class.java)
        // The map's search around the garage for its period (ParkingMapFragment.refreshMapObjects), reservations on.
        runBlocking {
            map.getAllPoses(42.3353, -83.0412, LatLngBounds(LatLng(42.32, -83.06), LatLng(42.35, -83.02)), 0.1,
                start.toUTC().formatToServerPattern(), start.plusHours(3).toUTC().formatToServerPattern(), 100, 1.0, null, null, "en", true, emptyList(), false)
        }
        idleUntil { map.googleMapsObjects.value != null }
        val garage = map.googleMapsObjects.value!!.filterIsInstance<Pos>().single { it.category == PosCategory.ARRIVE }
        assertEquals("1000", garage.parkingData!!.amount)

        // Its park button (ParkingMapFragment.bookOffStreet) orders the garage for the customer's car.
        var order: OrderConfirmationJson? = null
        runBlocking { map.createArriveOrder(garage, car) { order = it } }
        assertEquals(start.toInstant(), order!!.startDate!!.toInstant())
        assertEquals(start.plusHours(3).toInstant(), order!!.endDate!!.toInstant())
        // OffStreetPayForParkingFragment.performPayment.
        assertEquals(200, runBlocking { Rest.orderConfirmation3DSecureCall(card, order!!, null, null, false, user.secureV2Params)!!.code() })
        return order!!
    }

    @Test
    fun aGarageOfTheReservationSearchIsBookedForTheMapsPeriodPaidAndCancelledBeforeItStarts() {
        val user = SignedInCustomer("booker@example.com")
        val card = user.addCard()
        val order = bookGarage(user, card, OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).truncatedTo(ChronoUnit.HOURS))

        val id = order.orderId.substringAfterLast('/')
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val booked = runBlocking { Rest.getArriveData(id) }.body()!!.createBaseInfoModel(context)
        assertTrue(booked.isCancelable)
        // The cancel of BaseArriveDataFragment: the cancel order, confirmed with the card the booking was paid with.
        assertEquals(DynamicViewUtils.getMaskedPan(card.data.maskedPANNumber), booked.maskedPAN)
        val cancel = runBlocking { Rest.initCancelReservation(id, "", booked.platform) }!!
        assertEquals(200, runBlocking { Rest.confirmCancelReservation(cancel, card, user.secureV2Params) }.code())
        val cancelled = runBlocking { Rest.getArriveData(id) }.body()!!.createBaseInfoModel(context)
        assertFalse(cancelled.isCancelable)
        assertEquals(cancelled.startTime, cancelled.endTime)
    }

    @Test
    fun aStartedBookingIsExtendedFromItsDetailsAndTheExtensionPaid() {
        val user = SignedInCustomer("extender@example.com")
        val start = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES)
        val id = bookGarage(user, user.addCard(), start).orderId.substringAfterLast('/')

        // The active bookings list opens its details (AbstractParkingsFragment.openBookingDetails).
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.goToFragment(ArriveDetailsViewPager::class.java.canonicalName, true, ArriveDetailsViewPager.createArguments(id, ParkingSessionMode.ACTIVE))
        val details = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ActiveArriveTicketDetails>().firstOrNull() }
        idleUntil { details()?.view?.findViewById<View>(R.id.button_background)?.isVisible == true }
        // Its extend button opens the picker at the booking's end; two hours later is picked.
        ActiveArriveDetailsFragmentBinding.bind(details()!!.requireView()).buttonWithBackground.button.performClick()
        val end = start.plusHours(3).atZoneSameInstant(ZoneId.of("America/Detroit"))
        NotificationCenter.notify(75, end.plusHours(2).toLocalDateTime()) // the picker's confirm, in the garage's time
        idleUntil { main.supportFragmentManager.fragments.any { it is ExtendArriveTicket && it.isResumed } }
        val extend = main.supportFragmentManager.fragments.filterIsInstance<ExtendArriveTicket>().single()
        ExtendArriveTicketBinding.bind(extend.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
        val booking = { runBlocking { Rest.getArriveData(id) }.body()!!.createBaseInfoModel(main) }
        idleUntil { booking().extensionList.isNotEmpty() }
        assertEquals(end.plusHours(2).toInstant(), booking().endTime!!.toInstant())
        assertEquals(1, booking().extensionList.size)
    }
}
