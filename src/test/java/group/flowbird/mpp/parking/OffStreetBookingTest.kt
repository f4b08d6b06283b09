package group.flowbird.mpp.parking

import android.view.View
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.ActiveArriveDetailsFragmentBinding
import group.flowbird.mpp.databinding.ExtendArriveTicketBinding
import group.flowbird.mpp.databinding.FragmentPayForParkingBinding
import group.flowbird.mpp.fragments.ParkingMapFragment
import group.flowbird.mpp.fragments.offstreet.OffStreetPayForParkingFragment
import group.flowbird.mpp.fragments.payment.offstreet.arrive.ExtendArriveTicket
import group.flowbird.mpp.fragments.tickets.arrive.ArriveDetailsViewPager
import group.flowbird.mpp.fragments.tickets.arrive.active.ActiveArriveTicketDetails
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.toUTC
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * The off-street job: a partner's garage found by the map's reservation search is booked from the
 * map screen for the map's period with the customer's car and paid with a stored card; then
 * cancelled before it starts, or, once started, extended from its details.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OffStreetBookingTest {

    @get:Rule val backend = StandInBackendRule()

    private lateinit var main: MainActivity

    /**
     * A garage of the map's reservation search, booked through the map screen for the customer's
     * car from [start] for 3 hours and paid with the stored card; its order.
     */
    private fun bookGarage(user: SignedInCustomer, start: OffsetDateTime): OrderConfirmationJson {
        runBlocking { Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Car", "MI-4242", "US", null, "car", true)).body()!! }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.fragments.any { it is ParkingMapFragment && it.isResumed } }
        val mapScreen = main.supportFragmentManager.fragments.filterIsInstance<ParkingMapFragment>().single()
        val map = mapScreen.viewModel
        // The period picked, then the search of ParkingMapFragment.refreshMapObjects around the garage (the camera's circle), reservations on.
        mapScreen.onTimeChanged(start, start.plusHours(3))
        runBlocking {
            map.getAllPoses(42.3353, -83.0412, LatLngBounds(LatLng(42.32, -83.06), LatLng(42.35, -83.02)), 0.1,
                start.toUTC().formatToServerPattern(), start.plusHours(3).toUTC().formatToServerPattern(), 100, 1.0, null, null, "en", true, emptyList(), false)
        }
        idleUntil { map.googleMapsObjects.value != null }
        val garage = map.googleMapsObjects.value!!.filterIsInstance<Pos>().single { it.category == PosCategory.ARRIVE }
        assertEquals("1000", garage.parkingData!!.amount)

        // Its marker shows its off-street details; their park button orders it for the customer's car
        // and opens the off-street payment screen, whose button pays with the stored card.
        mapScreen.onMapObjectClicked(garage)
        idleUntil { mapScreen.view?.findViewById<View>(R.id.bottom_sheet_button) != null }
        val park = mapScreen.requireView().findViewById<View>(R.id.bottom_sheet_button)
        assertTrue(park.isEnabled)
        park.performClick()
        val pay = { main.supportFragmentManager.fragments.filterIsInstance<OffStreetPayForParkingFragment>().firstOrNull() }
        idleUntil { pay()?.isResumed == true && pay()!!.paymentMethodModel != null }
        val order = user.repository.accountRepository.orderConfirmation as OrderConfirmationJson
        assertEquals(start.toInstant(), order.startDate!!.toInstant())
        assertEquals(start.plusHours(3).toInstant(), order.endDate!!.toInstant())
        FragmentPayForParkingBinding.bind(pay()!!.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
        val id = order.orderId.substringAfterLast('/')
        idleUntil { runBlocking { Rest.getArriveData(id) }.body()!!.orders.first().status == "confirmed" }
        assertEquals("confirmed", runBlocking { Rest.getArriveData(id) }.body()!!.orders.first().status)
        return order
    }

    @Test
    fun aGarageOfTheReservationSearchIsBookedForTheMapsPeriodPaidAndCancelledBeforeItStarts() {
        val user = SignedInCustomer("booker@example.com")
        val card = user.addCard()
        val order = bookGarage(user, OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).truncatedTo(ChronoUnit.HOURS))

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
        user.addCard()
        val id = bookGarage(user, start).orderId.substringAfterLast('/')

        // The active bookings list opens its details (AbstractParkingsFragment.openBookingDetails).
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
