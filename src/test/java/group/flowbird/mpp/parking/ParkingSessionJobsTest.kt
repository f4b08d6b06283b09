package group.flowbird.mpp.parking

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.paging.PositionalDataSource
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.signInByEmail
import group.flowbird.mpp.noWidgetPlaced
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.fragments.CircularPaymentFragment
import group.flowbird.mpp.fragments.MySessionsFragment
import group.flowbird.mpp.fragments.PaymentSummaryFragment
import group.flowbird.mpp.fragments.StopTicketSummaryFragment
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.databinding.CircularCalculatorBinding
import group.flowbird.mpp.utils.formatWheelDate
import group.flowbird.mpp.fragments.tickets.paging.active_upcoming.SessionsDataSource
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.model.offstreet.models.ParkingSessions
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.parking.domain.ParkingOrderResult
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.fragments.tickets.paging.history.HistoryDataSource
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.InitUtils
import group.flowbird.mpp.widget.FlowbirdWidget
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.utils.utcToOffset
import java.time.ZoneId
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.viewModel.parkingmap.CircularPaymentViewModel
import group.flowbird.mpp.viewModel.parkingmap.ParkingMapViewModel
import group.flowbird.mpp.viewModel.parkingmap.StatusListViewModel
import group.flowbird.mpp.parking.data.repository.model.TariffStep
import group.flowbird.mpp.viewModel.zone_code.ManualZoneEnterViewModel
import group.flowbird.mpp.parking.data.repository.model.ParkingOptions
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The parking jobs against the stand-in backend: a place found on the map is bought for a chosen
 * duration and paid with a stored card, then it is listed among the active sessions.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ParkingSessionJobsTest {

    @get:Rule val backend = StandInBackendRule(widgetPlaced = true)
    /** As on a device, where it closes the app, an exception that nothing catches on the main thread fails the job. */
    @get:Rule val mainThread = object : ExternalResource() {
        private val thrown = mutableListOf<Throwable>()
        private var handler: Thread.UncaughtExceptionHandler? = null
        override fun before() {
            handler = Thread.currentThread().uncaughtExceptionHandler
            Thread.currentThread().setUncaughtExceptionHandler { _, e -> thrown += e }
        }
        override fun after() {
            Thread.currentThread().uncaughtExceptionHandler = handler
            thrown.firstOrNull()?.let { throw AssertionError("uncaught on the main thread", it) }
        }
    }
    private lateinit var user: SignedInCustomer
    private lateinit var car: IdentifiedVehicle

    /** A new customer signed in, with a car. */
    private fun signIn(email: String): IdentifiedVehicle = runBlocking {
        user = SignedInCustomer(email)
        Rest.createVehicle(email, NotIdentifiedVehicle("Car", "AB-123-CD", "FR", null, "car", true)).body()!!
    }

    /** The sessions list of a tab, as its first page loads. */
    private fun sessions(tab: ParkingSessionMode): List<ParkingSessionRespModel> {
        var loaded: List<ParkingSessionRespModel>? = null
        SessionsDataSource(user.repository.accountRepository, tab, MainScope(), {}, {})
            .loadInitial(PositionalDataSource.LoadInitialParams(0, 10, 10, false),
                object : PositionalDataSource.LoadInitialCallback<ParkingSessionRespModel>() {
                    override fun onResult(data: List<ParkingSessionRespModel>, position: Int, totalCount: Int) { loaded = data }
                    override fun onResult(data: List<ParkingSessionRespModel>, position: Int) { loaded = data }
                })
        idleUntil { loaded != null }
        return loaded!!
    }

    /** Pays the order confirmation kept for the payment screen with a card the customer stored. */
    private fun payWithStoredCard(confirmation: ConfirmationModel) = runBlocking {
        Rest.orderConfirmation3DSecureCall(user.addCard(), confirmation, null, null, false, user.secureV2Params)!!.code()
    }

    /**
     * The map's nearest place is bought for the user type picked in the list and the second duration
     * offered, and paid; it is then the one active session.
     */
    private fun buyNearest(latitude: Double, longitude: Double, label: String, userType: String): ParkingSessionRespModel {
        car = signIn("driver-$label-$userType@example.com")
        val (result, tariff) = orderNearest(latitude, longitude, label, userType)
        assertEquals(ParkingOrderResult.GoToPaymentSummary, result)

        assertEquals(200, payWithStoredCard(user.repository.accountRepository.orderConfirmation!!))
        val active = sessions(ParkingSessionMode.ACTIVE).single()
        assertEquals(label, active.parkingTicket.pndLabel)
        assertEquals(car.plate, active.parkingTicket.vehiclePlate)
        assertEquals(tariff.duration, active.parkingTicket.duration)
        assertEquals(userType, active.parkingTicket.userType)
        return active
    }

    /** The order of the signed-in customer's car at the map's nearest place: what its creation gives. */
    private fun orderNearest(latitude: Double, longitude: Double, label: String, userType: String): Pair<ParkingOrderResult, TariffStep> {
        val map = user.viewModel(ParkingMapViewModel::class.java)
        runBlocking {
            map.getAllPoses(latitude, longitude, LatLngBounds(LatLng(latitude - 0.01, longitude - 0.01), LatLng(latitude + 0.01, longitude + 0.01)),
                0.1, "", "", 10, 1.0, null, null, "en", false, emptyList(), false)
        }
        idleUntil { map.googleMapsObjects.value != null }
        val pos = map.googleMapsObjects.value!!.filterIsInstance<Pos>().first()
        assertEquals(label, pos.label)

        val picker = user.viewModel(CircularPaymentViewModel::class.java)
        val results = mutableListOf<ParkingOrderResult>()
        MainScope().launch { picker.parkingOrderResult.collect { results += it } }
        picker.initParking(pos, car, null, false)
        idleUntil { results.isNotEmpty() }
        assertEquals(ParkingOrderResult.GoToStatusList, results.last())
        val statuses = user.viewModel(StatusListViewModel::class.java)
        var offered: ParkingOptions? = null
        MainScope().launch { statuses.parkingOptions.collect { offered = it } }
        MainScope().launch { statuses.parkingOrderResult.collect { results += it } }
        idleUntil { offered != null }
        statuses.selectUserType(offered!!.userTypes.first { it.id == userType }, false)
        idleUntil { results.size > 1 }
        assertEquals(ParkingOrderResult.GoToProduct, results.last())
        val order = user.repository.accountRepository.defaultParkingOrder as Order
        val place = ParkFacilityIdGrabber(order.area!!.pndUrl)
        picker.getTariffs(place.grabParkFacilityIdNumber()!!, place.grabPosNumber()!!, order.statusId, order.car?.plate, null)
        idleUntil { picker.tariffList.value != null }
        val tariff = picker.tariffList.value!!.tariffSteps[1]
        order.updateDuration(tariff.duration)
        order.updatePaidDuration(tariff.paidDuration)
        order.updateFreeDuration(tariff.freeDuration)
        order.updateStartTime(picker.tariffList.value!!.startTime)
        picker.initParkingOrderConfirmation(order, false)
        idleUntil { results.size > 2 }
        return results.last() to tariff
    }

    @Test
    fun aPlaceFoundOnTheMapIsBoughtWithAStoredCardAndListedAsActive() {
        val session = buyNearest(48.8606, 2.3376, "Louvre", "resident")

        // The home screen widget, bound and updated as a launcher does, shows the session's car; the device
        // allows the exact alarms that the manifest asks for (deviceReceivers), so no settings screen opens.
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val provider = ComponentName(app, FlowbirdWidget::class.java)
        widgets.bindAppWidgetId(7, provider)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(7)))
        val plate = { widgets.getViewFor(7)?.findViewById<TextView>(R.id.carPlate)?.text?.toString() }
        idleUntil { plate() == car.label }
        assertEquals(car.label, plate())
        assertNull(shadowOf(app).nextStartedActivity)
        // The update due for widget 8, which is no longer placed, is set again for later, not for a time long past.
        app.sendBroadcast(Intent(FlowbirdWidget.ACTION_LOCAL_UPDATE).setComponent(provider).putExtra(FlowbirdWidget.ARG_WIDGET_ID, 8))
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.getIntExtra(FlowbirdWidget.ARG_WIDGET_ID, -1) == 8 }
        assertTrue(next.triggerAtTime > System.currentTimeMillis())
        // With its data reset, as a sign-out does, the widget shows its message; the open-ended session that
        // its own request then stores (no end time) is shown without an expiration.
        val message = { widgets.getViewFor(7)?.findViewById<View>(R.id.messageLayout)?.visibility }
        FlowbirdWidget.resetWidgets(app)
        idleUntil { message() == View.VISIBLE }
        FlowbirdWidget.WidgetDataManager.getInstance(app).setData(app,
            listOf(FlowbirdWidget.WidgetDataModel(session.id, session.parkingTicket.copy(endTime = ""), false)))
        idleUntil { message() == View.GONE }
        assertEquals(View.GONE, widgets.getViewFor(7).findViewById<View>(R.id.llExpirationTime).visibility)
        // A session with an end time but no start time, as the sessions tab stores it, is shown with its expiration.
        FlowbirdWidget.resetWidgets(app)
        idleUntil { message() == View.VISIBLE }
        FlowbirdWidget.updateWidgetsFromSessionsTab(app, ParkingSessions(1, listOf(session.copy(parkingTicket = session.parkingTicket.copy(startTime = "")))))
        idleUntil { message() == View.GONE }
        assertTrue(widgets.getViewFor(7).findViewById<TextView>(R.id.expirationTime).text.startsWith(app.getString(R.string.widget_expiration_title_label)))
        // With no data kept, a tap on the message (its pending intent, as the home screen sends it) reloads the sessions.
        FlowbirdWidget.resetWidgets(app)
        idleUntil { message() == View.VISIBLE }
        PendingIntent.getBroadcast(app, 7, Intent(app, FlowbirdWidget::class.java).setAction(FlowbirdWidget.ACTION_REFRESH_DATA),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!.send()
        idleUntil { message() == View.GONE }
        assertEquals(View.GONE, message())
    }

    @Test
    fun theWidgetsExtendOpensItsSessionsExtensionOnceSignedIn() {
        val session = buyNearest(48.8606, 2.3376, "Louvre", "visitor")
        runBlocking { Rest.updateEmailCustomer(user.customer.apply { updatePhone("(33)612345678") }) }
        // The widget placed on the home screen shows the session; its Extend opens the login.
        val app = RuntimeEnvironment.getApplication()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val provider = ComponentName(app, FlowbirdWidget::class.java)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(0)))
        idleUntil { widgets.getViewFor(0)?.findViewById<TextView>(R.id.carPlate)?.text == car.label }
        assertEquals(View.VISIBLE, widgets.getViewFor(0).findViewById<View>(R.id.extendButton).visibility)
        // Its button's pending intent, as the home screen sends it on the tap (Robolectric's widget view doesn't).
        PendingIntent.getActivity(app, FlowbirdWidget.EXTEND_BUTTON_CLICK_CODE, Intent(app, LoginActivity::class.java),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!.send()
        // The start kept the backend's version on the application, which sets up its push system.
        (app as ApplicationParkeon).version = runBlocking { Rest.getVersion() }.body()!!.version!!.first()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        login.findViewById<View>(R.id.login_with_email_button).performClick()
        val signedIn = login.signInByEmail(user.customer.login, "Secret-123")
        // Robolectric hands a broadcast the sender's context, whose widget service is its own: the main
        // screen's knows the placed widget too, as the device's one service does.
        val opened = Robolectric.buildActivity(MainActivity::class.java, signedIn).create()
        shadowOf(AppWidgetManager.getInstance(opened.get())).bindAppWidgetId(0, provider)
        val main = opened.start().postCreate(null).resume().visible().get()
        val extension = { main.supportFragmentManager.fragments.lastOrNull() as? CircularPaymentFragment }
        idleUntil { extension() != null }
        assertEquals(session.id, extension()!!.requireArguments().getParcelable<OrderExtendData>("com.parkeon-mpp.androidapp.ticket_to_extend")?.orderId)
    }

    @Test
    fun anActiveSessionIsExtendedFromItsRowOnAFreshStartByTheStepItsScreenOffers() {
        val session = buyNearest(48.8532, 2.3691, "Bastille", "visitor")
        val ticket = session.parkingTicket
        // The app started afresh (with no widget on the home screen) lands on the ongoing session, whose row's Extend
        // opens the extension.
        noWidgetPlaced()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val button = { id: Int -> main.findViewById<View>(id)?.takeIf { it.isShown } }
        val screen = { (main.supportFragmentManager.fragments.lastOrNull() as? CircularPaymentFragment)?.view }
        val back = { repeat(2) { main.onBackPressed(); shadowOf(Looper.getMainLooper()).idle() } }
        // It offers its first step beyond the paid time, with the step's price and end, which Confirm extends the session by.
        fun extendToSummary(): String {
            idleUntil { button(R.id.extendButton) != null }
            button(R.id.extendButton)!!.performClick()
            idleUntil { screen()?.findViewById<TextView>(R.id.currentAmount)?.text?.isNotEmpty() == true }
            val shownEnd = screen()!!.findViewById<TextView>(R.id.currentEndingDate).text.toString()
            CircularCalculatorBinding.bind(screen()!!).buttonWithBackground.button.performClick()
            idleUntil { main.supportFragmentManager.fragments.lastOrNull() is PaymentSummaryFragment }
            assertTrue(main.supportFragmentManager.fragments.last() is PaymentSummaryFragment)
            return shownEnd
        }
        // An extension left at its summary by the back key: the session's details, opened from its row, show what it
        // paid (2.00 and the 0.25 fee); it is then extended anew and stopped.
        extendToSummary()
        back()
        button(R.id.detailsView)!!.performClick()
        val price = { main.findViewById<TextView>(R.id.priceTextView)?.text?.toString().orEmpty() }
        idleUntil { price().isNotEmpty() }
        assertEquals("€2.25", price())
        main.onBackPressed()
        val shownEnd = extendToSummary()
        assertEquals(200, payWithStoredCard(user.repository.accountRepository.orderConfirmation!!))
        val extended = sessions(ParkingSessionMode.ACTIVE).single().parkingTicket
        assertTrue(extended.endTime > ticket.endTime)
        assertEquals(getDateFromString(extended.endTime)!!.utcToOffset(ZoneId.of(ticket.timezone)).formatWheelDate(main), shownEnd)
        // The session then stops from its row.
        back()
        button(R.id.stopButton)!!.performClick()
        idleUntil { main.shown(StopTicketSummaryFragment::class.java) != null }
        BillingBinding.bind(main.shown(StopTicketSummaryFragment::class.java)!!.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
        closeConfirmation(main)
        assertTrue(sessions(ParkingSessionMode.ACTIVE).isEmpty())
    }

    @Test
    fun aStoppedSessionLeavesTheActiveListForTheHistory() {
        val session = buyNearest(48.8686, 2.3412, "Bourse", "visitor")
        val app = RuntimeEnvironment.getApplication()
        // What the stop action sends for the session.
        val stop = InitUtils.initEmptyOrderStop(app, user.repository.accountRepository.currentCustomer)!!
        assertEquals(200, runBlocking { Rest.stopOrder(session.getShortId(), stop).code() })
        assertTrue(sessions(ParkingSessionMode.ACTIVE).isEmpty())

        var history: List<SearchOderItemJson>? = null
        HistoryDataSource(user.repository.accountRepository, MainScope()) {}
            .loadInitial(PositionalDataSource.LoadInitialParams(0, 10, 10, false),
                object : PositionalDataSource.LoadInitialCallback<SearchOderItemJson>() {
                    override fun onResult(data: List<SearchOderItemJson>, position: Int, totalCount: Int) { history = data }
                    override fun onResult(data: List<SearchOderItemJson>, position: Int) { history = data }
                })
        idleUntil { history != null }
        assertEquals(listOf(session.id), history!!.map { it.id })
        // The sessions screen opens on the history, whose row shows the session's zone.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.goToFragment(MySessionsFragment::class.java.canonicalName, null, true)
        idleUntil { main.findViewById<TextView>(R.id.history_element_city)?.isShown == true }
        assertTrue(main.findViewById<TextView>(R.id.history_element_city).text.contains("Bourse"))
    }

    @Test
    fun aZoneTypedInIsFoundInItsFacilityOrByNumberInTheCountry() {
        signIn("driver-zone@example.com")
        val zones = user.viewModel(ManualZoneEnterViewModel::class.java)
        zones.getPos(10, 1, "en")
        idleUntil { zones.posLiveData.value != null || zones.callPosError.value != null }
        assertEquals(listOf("Louvre", "Bourse"), zones.posLiveData.value!!.map { it.label })

        zones.getPosByCountry("75011", "FR")
        idleUntil { zones.posByCountryLiveData.value != null || zones.callError.value != null }
        assertEquals(listOf("Bastille"), zones.posByCountryLiveData.value!!.map { it.label })
    }
}
