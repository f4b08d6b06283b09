package group.flowbird.mpp.parking

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.auth0.android.jwt.JWT
import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.ConfirmationScreen
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.ActiveArriveDetailsFragmentBinding
import group.flowbird.mpp.databinding.ExtendArriveTicketBinding
import group.flowbird.mpp.databinding.FragmentPayForParkingBinding
import group.flowbird.mpp.fragments.MySessionsFragment
import group.flowbird.mpp.fragments.ParkingMapFragment
import group.flowbird.mpp.fragments.offstreet.OffStreetPayForParkingFragment
import group.flowbird.mpp.fragments.payment.offstreet.arrive.ExtendArriveTicket
import group.flowbird.mpp.fragments.tickets.arrive.ArriveDetailsViewPager
import group.flowbird.mpp.fragments.tickets.arrive.active.ActiveArriveTicketDetails
import group.flowbird.mpp.fragments.tickets.arrive.upcoming.UpcomingArriveListFragment
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Currency
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import androidx.appcompat.app.AlertDialog
import group.flowbird.mpp.databinding.UpcomingArriveDetailsFragmentBinding
import group.flowbird.mpp.fragments.events.EventsListFragment
import group.flowbird.mpp.fragments.tickets.arrive.upcoming.UpcomingArriveTicketDetails
import group.flowbird.mpp.utils.getCustomDateTypeFive
import group.flowbird.mpp.utils.getCustomDateTypeOne
import group.flowbird.mpp.utils.getParkeonSharedPreference
import group.flowbird.mpp.views.CustomBottomNavigationView

/**
 * The off-street job: a partner's garage found by the map's reservation search is booked from the
 * map screen for the map's period with the customer's car and paid with a stored card, its price
 * confirmed; listed on the sessions tab's bookings page, whose row adds its pass to the wallet and
 * opens its details, cancelled there before it starts, or, once started, extended from its details,
 * which show the partner's pass number.
 * An event's garage is booked from the map that its row in the events list opens.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OffStreetBookingTest {

    @get:Rule val backend = StandInBackendRule()

    private lateinit var main: MainActivity

    /** Beside the partner's garage of the data set, in Detroit. */
    private val greektown = LatLng(42.3350, -83.0420)

    private fun usd(cents: Float) = ParkeonUtils.getFormattedOrFreeAmount(main, cents, Currency.getInstance("USD"))

    /**
     * A garage of the map's reservation search, booked through the map screen for the customer's
     * car from [start] for 3 hours, or until the end [picked] on the booking form, and paid with the
     * stored card, at [paid]; its order. [again]: the car is added already, and the main screen open turns to the map.
     */
    private fun bookGarage(user: SignedInCustomer, start: OffsetDateTime, event: String? = null, picked: OffsetDateTime? = null, paid: Float = 1035f, again: Boolean = false): OrderConfirmationJson {
        if (!again) runBlocking { Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Car", "MI-4242", "US", null, "car", true)).body()!! }
        val map = if (again) ParkingMap(main) else ParkingMap()
        main = map.main
        // Once the first search (the next hour, at the phone; a marker of an earlier search may still show) has drawn,
        // the period picked, or the map of an [event] (at its venue); the screen searches again around its camera,
        // reservations on (the first's answer would draw over a later one). The marker tapped is the offer from [start].
        val period = Regex("/reservation/(\\d+)-(\\d+)/")
        idleUntil { map.screen.googleMapHelper.objectMarkers.values.any { it is Pos && it.label == "Greektown Garage" && period.find(it.id)?.destructured?.let { (from, to) -> to.toLong() - from.toLong() == 3600L } == true } }
        if (event == null) map.screen.onTimeChanged(start, start.plusHours(3)) else openMapFor(event)
        val mapScreen = map.screen
        map.tap("Greektown Garage") { it.category == PosCategory.ARRIVE && it.parkingData?.amount == "1000" && "/reservation/${start.toEpochSecond()}-" in it.id }

        // Its marker shows its off-street details; their park button orders it for the customer's car
        // and opens the off-street payment screen, whose button pays with the stored card.
        idleUntil { mapScreen.view?.findViewById<View>(R.id.bottom_sheet_button) != null }
        val park = mapScreen.requireView().findViewById<View>(R.id.bottom_sheet_button)
        assertTrue(park.isEnabled)
        park.performClick()
        val pay = { main.supportFragmentManager.fragments.filterIsInstance<OffStreetPayForParkingFragment>().firstOrNull() }
        idleUntil { pay()?.isResumed == true && pay()!!.paymentMethodModel != null }
        val ordered = { user.repository.accountRepository.orderConfirmation as OrderConfirmationJson }
        if (picked != null) {
            // The form's end picked (the picker's confirm, in the garage's time): the form searches the garage for the
            // new period and orders it, its end label the order's.
            pay()!!.end_time!!.performClick()
            NotificationCenter.notify(75, picked.atZoneSameInstant(ZoneId.of("America/Detroit")).toLocalDateTime())
            idleUntil { ordered().endDate?.toInstant() == picked.toInstant() && pay()?.endTime?.toInstant() == picked.toInstant() }
            assertEquals(ordered().endDate!!.getCustomDateTypeOne(context = main), pay()!!.end_time!!.text.toString())
        }
        val order = ordered()
        assertEquals(start.toInstant(), order.startDate!!.toInstant())
        assertEquals((picked ?: start.plusHours(3)).toInstant(), order.endDate!!.toInstant())
        // An event's payment screen names its start, in its own zone, and its venue.
        if (event != null) assertEquals("${start.atZoneSameInstant(ZoneId.of("America/Detroit")).toOffsetDateTime().getCustomDateTypeFive(context = main)} | Downtown Arena",
            pay()!!.requireView().findViewById<TextView>(R.id.dateAndVenueText).text.toString())
        FragmentPayForParkingBinding.bind(pay()!!.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
        // Paid, its confirmation shows what it cost, the garage's tariff and the service fee.
        val confirmation = ConfirmationScreen(main)
        assertEquals(usd(paid), confirmation.views.paidAmountValue.text.toString())
        confirmation.close()
        val id = order.orderId.substringAfterLast('/')
        idleUntil { runBlocking { Rest.getArriveData(id) }.body()!!.orders.first().status == "confirmed" }
        assertEquals("confirmed", runBlocking { Rest.getArriveData(id) }.body()!!.orders.first().status)
        return order
    }

    @Test
    fun aGarageOfTheReservationSearchIsBookedForTheMapsPeriodPaidAndCancelledBeforeItStarts() {
        val user = SignedInCustomer("booker@example.com", at = greektown)
        val card = user.addCard()
        val order = bookGarage(user, OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).truncatedTo(ChronoUnit.HOURS))

        // The upcoming bookings list opens its details (AbstractParkingsFragment.openBookingDetails); its Cancel is
        // confirmed, with the card the booking was paid with: the booking ends where it starts, and its details, read
        // again, offer no Cancel.
        val id = order.orderId.substringAfterLast('/')
        // The confirmation's OK opened the sessions tab on its bookings page (Robolectric runs no
        // smooth scroll of its pager: the page is brought in as the scroll ends), which lists it
        // with the booking row; the row's details button opens its details.
        val pager = { main.supportFragmentManager.fragments.filterIsInstance<MySessionsFragment>().singleOrNull()?.view?.findViewById<ViewPager2>(R.id.viewPager) }
        idleUntil { pager()?.currentItem == 2 }
        (pager()!!.getChildAt(0) as RecyclerView).scrollToPosition(2)
        val row = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<UpcomingArriveListFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.getChildAt(0) }
        idleUntil { row()?.findViewById<TextView>(R.id.passNumber)?.text?.isNotEmpty() == true }
        assertEquals("Greektown Garage", row()!!.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("1200 St Antoine St, Detroit", row()!!.findViewById<TextView>(R.id.tvAddress).text.toString())
        assertTrue(row()!!.findViewById<TextView>(R.id.passNumber).text.endsWith("ARRIVE-$id"))
        // Its "add to Google Pay" asks the stand-in for the booking's pass and opens the pass's save link in the wallet.
        row()!!.findViewById<View>(R.id.gPassButton).performClick()
        val started = mutableListOf<Intent>()
        idleUntil { generateSequence { shadowOf(main).nextStartedActivity }.toCollection(started).any { it.data?.host == "pay.google.com" } }
        val save = started.single { it.data?.host == "pay.google.com" }
        assertEquals(Intent.ACTION_VIEW, save.action)
        assertEquals("MI-4242 Greektown Garage until ${order.endDate!!.toInstant()}", JWT(save.data!!.lastPathSegment!!).subject)
        row()!!.findViewById<View>(R.id.showDetail).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is ArriveDetailsViewPager && it.isResumed } }

        val details = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<UpcomingArriveTicketDetails>().firstOrNull()?.view }
        val cancelButton = { details()?.findViewById<View>(R.id.cancelButton) }
        // Once the booking is read (the layout shows its Cancel before), the card it was paid with.
        val paidWith = { details()?.let { UpcomingArriveDetailsFragmentBinding.bind(it).bookingDetails.cardData.text.toString() } }
        idleUntil { !paidWith().isNullOrEmpty() }
        assertEquals(DynamicViewUtils.getMaskedPan(card.data.maskedPANNumber), paidWith())
        assertEquals(true, cancelButton()?.isVisible)
        cancelButton()!!.performClick()
        idleUntil { shownDialog<AlertDialog>(main) != null }
        shownDialog<AlertDialog>(main)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val booking = { runBlocking { Rest.getArriveData(id) }.body()!!.createBaseInfoModel(main) }
        idleUntil { booking().let { it.startTime == it.endTime } }
        assertEquals(booking().startTime, booking().endTime)
        assertFalse(booking().isCancelable)
        idleUntil { cancelButton()?.isVisible == false }
        assertEquals(false, cancelButton()?.isVisible)
    }

    @Test
    fun moreBookingsThanTwoPagesAreEachListedOnceOnTheBookingsPageScrolledToItsEnd() {
        val user = SignedInCustomer("regular@example.com", at = greektown)
        user.addCard()
        // Eleven stays of 3 hours, one after the other from tomorrow: more than the page's first two loads of 5.
        val first = OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).truncatedTo(ChronoUnit.HOURS)
        val ids = (0L until 11L).map { bookGarage(user, first.plusHours(3 * it), again = it > 0).orderId.substringAfterLast('/') }
        // The last confirmation's OK opened the bookings page (brought in as its scroll ends), latest first; its list
        // scrolled down row by row loads the rest as it nears its end.
        val pager = { main.supportFragmentManager.fragments.filterIsInstance<MySessionsFragment>().singleOrNull()?.view?.findViewById<ViewPager2>(R.id.viewPager) }
        idleUntil { pager()?.currentItem == 2 }
        (pager()!!.getChildAt(0) as RecyclerView).scrollToPosition(2)
        val list = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<UpcomingArriveListFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        val passes = mutableListOf<String>()
        idleUntil {
            list()?.scrollToPosition(passes.size)
            list()?.findViewHolderForAdapterPosition(passes.size)?.itemView?.findViewById<TextView>(R.id.passNumber)?.text
                ?.takeIf { it.isNotEmpty() }?.let { passes += it.toString().substringAfterLast(' ') }
            passes.size == ids.size
        }
        assertEquals(ids.reversed().map { "ARRIVE-$it" }, passes)
        assertEquals(ids.size, list()!!.adapter!!.itemCount)
    }

    /** The events list (its city the facility with events), where the [event] row opens the map for it. */
    private fun openMapFor(event: String) {
        val facility = runBlocking { Rest.getParkFacilities(true) }.body()!!.single()
        main.getParkeonSharedPreference().edit().putString("events_default_city_id", facility.id).commit()
        // The customer's country (France) offers no events tab: the account tab leaves the map as it would, and
        // the events list opens there; its rows are laid out as the device draws them.
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).selectItem(R.id.account)
        val list = main.goToFragment(EventsListFragment::class.java.canonicalName, true)!!
        idleUntil { list.view != null }
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 5000)
            rows.childCount > 0
        }
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.eventName).text == event }
        row.findViewById<View>(R.id.contentRoot).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is ParkingMapFragment && it.isResumed } }
    }

    @Test
    fun anEventsGarageIsBookedForTheEventFromItsMap() {
        val user = SignedInCustomer("fan@example.com", at = greektown)
        user.addCard()
        val id = bookGarage(user, OffsetDateTime.parse("2027-01-10T23:00:00Z"), "Hockey night").orderId.substringAfterLast('/')
        // Its details name the event.
        assertEquals("Hockey night", runBlocking { Rest.getArriveData(id) }.body()!!.createBaseInfoModel(main).eventName)
    }

    @Test
    fun aPeriodPickedOnTheBookingFormIsBookedAtItsPrice() {
        // A customer of the country whose partner takes bookings, where the form searches again for a period picked.
        val user = SignedInCustomer("picker@example.com", country = "US", at = greektown)
        user.addCard()
        // From a start with seconds, as a search from now has, to a departure picked at a whole minute about five hours
        // later: the garage's 12-hour step and the fee.
        val start = OffsetDateTime.now(ZoneOffset.UTC).plusDays(1).truncatedTo(ChronoUnit.HOURS).plusSeconds(16)
        val end = start.plusHours(5).truncatedTo(ChronoUnit.MINUTES)
        val id = bookGarage(user, start, picked = end, paid = 1835f).orderId.substringAfterLast('/')
        assertEquals(end.toInstant(), runBlocking { Rest.getArriveData(id) }.body()!!.createBaseInfoModel(main).endTime!!.toInstant())
        // The same car booked again from the map, for now: a stay that tomorrow's booking doesn't overlap is no duplicate.
        bookGarage(user, OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES), again = true)
    }

    @Test
    fun aStartedBookingIsExtendedTwiceFromItsDetailsEachExtensionFromTheEndBeforeIt() {
        val user = SignedInCustomer("extender@example.com", at = greektown)
        val start = OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.MINUTES)
        user.addCard()
        val id = bookGarage(user, start).orderId.substringAfterLast('/')

        // The active bookings list opens its details (AbstractParkingsFragment.openBookingDetails).
        main.goToFragment(ArriveDetailsViewPager::class.java.canonicalName, true, ArriveDetailsViewPager.createArguments(id, ParkingSessionMode.ACTIVE))
        val details = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ActiveArriveTicketDetails>().firstOrNull() }
        idleUntil { details()?.view?.findViewById<View>(R.id.button_with_background)?.isVisible == true }
        assertEquals("ARRIVE-$id", ActiveArriveDetailsFragmentBinding.bind(details()!!.requireView()).bookingDetails.passNumber.text.toString())
        // Its extend button opens the picker at the booking's end, where half an hour later, then, once
        // the details show that extension, an hour after the first end is picked: the garage's 4-hour
        // step covers both, which cost nothing.
        val end = start.plusHours(3).atZoneSameInstant(ZoneId.of("America/Detroit"))
        for ((n, minutes) in listOf(30L, 60L).withIndex()) {
            val view = ActiveArriveDetailsFragmentBinding.bind(details()!!.requireView())
            idleUntil { view.extensionsContainer.childCount == n }
            view.buttonWithBackground.button.performClick()
            NotificationCenter.notify(75, end.plusMinutes(minutes).toLocalDateTime()) // the picker's confirm, in the garage's time
            idleUntil { main.supportFragmentManager.fragments.any { it is ExtendArriveTicket && it.isResumed } }
            val extend = main.supportFragmentManager.fragments.filterIsInstance<ExtendArriveTicket>().single()
            ExtendArriveTicketBinding.bind(extend.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
            // Its confirmation shows the booking's new total, which the free time leaves as it was.
            val confirmation = ConfirmationScreen(main)
            assertEquals(usd(1035f), confirmation.views.paidAmountValue.text.toString())
            confirmation.close()
        }
        val booking = runBlocking { Rest.getArriveData(id) }.body()!!.createBaseInfoModel(main)
        assertEquals(end.plusHours(1).toInstant(), booking.endTime!!.toInstant())
        assertEquals(2, booking.extensionList.size)
    }
}
