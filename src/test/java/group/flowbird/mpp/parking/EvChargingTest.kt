package group.flowbird.mpp.parking

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.SplashActivity
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.databinding.CircularCalculatorBinding
import group.flowbird.mpp.fragments.CircularPaymentFragment
import group.flowbird.mpp.fragments.PaymentSummaryFragment
import group.flowbird.mpp.fragments.StopTicketSummaryFragment
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.views.CustomBottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import kotlin.math.roundToLong

/**
 * The EV charging job from the map: the Bercy charging point's marker shows its outlets; a free one
 * leads through the duration picker to the charge's order and its payment, and then shows busy; the ongoing
 * charge is stopped from its row, and the unplug link then shows the energy it gave and what it cost.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EvChargingTest {

    @get:Rule val backend = StandInBackendRule()
    private lateinit var main: MainActivity

    private fun <T : Fragment> shown(type: Class<T>): T? = main.shown(type)

    @Test
    fun aChargeIsStartedPaidAndStoppedFromTheMapsChargingPoint() {
        val user = SignedInCustomer("ev@example.com")
        runBlocking { Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Car", "AB-123-CD", "FR", null, "car", true)).body()!! }
        user.addCard()
        val map = ParkingMap()
        main = map.main
        map.tap("Charging point Bercy")

        // The point's details list its outlets, both free; the 22 kW one is picked.
        val outlets = { map.screen.binding.bottomSheet.findViewById<ViewGroup>(R.id.outlets_container) }
        idleUntil { outlets()?.isShown == true && outlets()!!.childCount == 2 }
        val rows = { outlets()!!.children.map { (it as TextView).text.toString() }.toList() }
        assertEquals(listOf("Outlet 1 · Type 2 · 22 kW · Free", "Outlet 2 · CCS · 50 kW · Free"), rows())
        outlets()!!.getChildAt(0).performClick()

        // The point has one user type, so the picker comes at once; one step up from the first (an hour).
        val picker = { shown(CircularPaymentFragment::class.java)?.view }
        idleUntil { picker()?.findViewById<TextView>(R.id.currentAmount)?.text?.isNotEmpty() == true }
        CircularCalculatorBinding.bind(picker()!!).run {
            buttonPlus.performClick()
            buttonWithBackground.button.performClick()
        }

        // The summary pays the charge's order, made on the outlet for the hour's step.
        idleUntil { shown(PaymentSummaryFragment::class.java)?.paymentMethodModel != null } // Buy pays once the stored card is shown
        val orderId = (user.repository.accountRepository.orderConfirmation as OrderConfirmationJson).orderId.substringAfterLast('/')
        fun order() = runBlocking { Rest.getOrderById(orderId) }!!.body()!!
        assertEquals("EV1-1", order().lastParkingTicketResponse!!.evChargingOutletId)
        assertEquals("PT1H", order().firstParkingTicketResponse!!.duration)
        BillingBinding.bind(shown(PaymentSummaryFragment::class.java)!!.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
        closeConfirmation(main)
        assertEquals("confirmed", order().orders.first().status)
        assertEquals("550", order().lastParkingTicketResponse!!.evAmount)
        // Back on the map, once its search finds the outlet charging, the point's details show it busy.
        ParkingMap(main).tap("Charging point Bercy") { !it.getChargingPoints()!!.first().isAvailable }
        idleUntil { outlets()?.isShown == true && outlets()!!.childCount == 2 }
        assertEquals(listOf("Outlet 1 · Type 2 · 22 kW", "Outlet 2 · CCS · 50 kW · Free"), rows())
        assertFalse(outlets()!!.getChildAt(0).isEnabled)

        // The ongoing charge's row, on the sessions tab, shows what it paid and stops it; the stop's
        // summary pays the rest back.
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.sessions)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.supportFragmentManager.fragments.last().requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view.performClick()
        fun row() = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recycler_view) }
            .flatMap { it.children.toList() }.firstOrNull { it.findViewById<View>(R.id.stopButton)?.isShown == true }
        idleUntil { row() != null }
        row()!!.findViewById<TextView>(R.id.paidTextView).text.toString().let { assertTrue(it, it.contains("5.50")) }
        row()!!.findViewById<View>(R.id.stopButton).performClick()
        idleUntil { shown(StopTicketSummaryFragment::class.java) != null }
        BillingBinding.bind(shown(StopTicketSummaryFragment::class.java)!!.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
        closeConfirmation(main)
        assertFalse(order().lastParkingTicketResponse!!.isStoppable == true)

        // The energy is the outlet's power over the minutes charged, priced at 0.30 a kWh.
        val energy = order().parkingTicket!!.chargeConsumption!!.toDouble()
        val minutes = energy * 60 / 22
        assertTrue("$minutes minutes", minutes >= 1 && kotlin.math.abs(minutes - minutes.roundToLong()) < 0.05)
        val cost = (energy * 30).roundToLong()
        assertEquals(cost.toString(), order().parkingTicket!!.evAmount)

        // The unplug push, opened: the app (whose splash took the backend's versions, which set up
        // its push system) shows the charge's summary on the main screen.
        (RuntimeEnvironment.getApplication() as ApplicationParkeon).version = runBlocking { Rest.getVersion() }.body()!!.version!!.first()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent().putExtra("com.batch.android.deeplink", "https://example.org/ev-unplug/$orderId")).create().get()
        val opened = generateSequence { shadowOf(splash).nextStartedActivity }.first { it.component?.className == MainActivity::class.java.name }
        val summary = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        closeConfirmation(summary) {
            assertEquals("%.2f kWh".format(java.util.Locale.ROOT, energy), it.consumptionVal.text.toString())
            assertTrue(it.evPriceVal.text.toString(), it.evPriceVal.text.toString().contains("%.2f".format(java.util.Locale.ROOT, cost / 100.0)))
        }
        // The push opened in place of the app's start: the splash, finished, opens no login over the summary.
        assertTrue(splash.isFinishing)
        assertNull(generateSequence { shadowOf(splash).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name })
    }
}
