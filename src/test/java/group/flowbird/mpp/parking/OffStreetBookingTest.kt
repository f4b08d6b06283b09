package group.flowbird.mpp.parking

import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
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

    @Test
    fun aGarageOfTheReservationSearchIsBookedForTheMapsPeriodPaidAndCancelledBeforeItStarts() {
        val user = SignedInCustomer("booker@example.com")
        val card = user.addCard()
        val car = runBlocking { Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Car", "MI-4242", "US", null, "car", true)).body()!! }
        val map = user.viewModel(ParkingMapViewModel::class.java)
        val start = OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).truncatedTo(ChronoUnit.HOURS)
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

        val id = order!!.orderId.substringAfterLast('/')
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
}
