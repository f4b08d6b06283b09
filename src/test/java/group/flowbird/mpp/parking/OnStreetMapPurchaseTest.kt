package group.flowbird.mpp.parking

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.ConfirmationScreen
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.databinding.CircularCalculatorBinding
import group.flowbird.mpp.fragments.CircularPaymentFragment
import group.flowbird.mpp.fragments.PaymentSummaryFragment
import group.flowbird.mpp.fragments.ProductFragment
import group.flowbird.mpp.fragments.parking.StatusListFragment
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.pojo.map.LatLonGroup
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import java.util.Currency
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
 * The on-street job from the map: the customer's phone is in Paris; the Bourse zone's marker,
 * tapped on the map, shows the zone's details, whose continue button leads through the user type,
 * the duration picker and the summary to the payment with the stored card. A stay free for its user
 * type (reduced mobility) still pays the service fee.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OnStreetMapPurchaseTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun aZoneTappedOnTheMapIsBoughtThroughItsDetailsThePickerAndTheSummary() {
        val user = SignedInCustomer("street@example.com")
        runBlocking { Rest.createVehicle(user.customer.login, NotIdentifiedVehicle("Car", "AB-123-CD", "FR", null, "car", true)).body()!! }
        user.addCard()
        val map = ParkingMap()
        // Bourse and the Louvre, of one zone and close together, are one group on the map, which, tapped, opens on them.
        val group = { map.screen.googleMapHelper.objectMarkers.values.filterIsInstance<LatLonGroup>().firstOrNull { it.zoneNumber == "1" } }
        idleUntil { group() != null }
        map.tap(group()!!)
        val zone = map.tap("Bourse")

        // The zone's details: its name and number, and the continue button.
        val sheet = map.screen.binding.bottomSheet
        idleUntil { sheet.findViewById<View>(R.id.continueButton)?.isShown == true }
        assertEquals("Bourse", sheet.findViewById<TextView>(R.id.primary_text).text.toString())
        assertEquals(zone.posNumber, sheet.findViewById<TextView>(R.id.pos_number).text.toString())
        sheet.findViewById<View>(R.id.continueButton).performClick()

        // The user types of the zone; then the duration picker, one step up from the first: a free step, not the fine's maximal cost.
        val statuses = { map.main.supportFragmentManager.fragments.filterIsInstance<StatusListFragment>().firstOrNull()?.view }
        idleUntil { statuses()?.findViewById<View>(R.id.statusLabelTextView) != null }
        val rows = statuses()!!.findViewById<RecyclerView>(R.id.recycler_view)
        (0 until rows.childCount).map(rows::getChildAt).single { it.findViewById<TextView>(R.id.statusLabelTextView).text == "Reduced mobility" }.performClick()
        val picker = { map.main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<CircularPaymentFragment>().firstOrNull()?.view }
        idleUntil { picker()?.findViewById<TextView>(R.id.currentAmount)?.text?.isNotEmpty() == true }
        // The screen's code field (its row is shown where the user type has a codes service, which the stand-in offers
        // none of) enables its confirm button from two characters, as they are typed and deleted.
        val product = map.main.supportFragmentManager.fragments.filterIsInstance<ProductFragment>().single().requireView()
        val code = product.findViewById<EditText>(R.id.editTextCode)
        code.append("A")
        code.append("B")
        assertTrue(product.findViewById<View>(R.id.buttonConfirm).isEnabled)
        code.text.delete(1, 2)
        assertFalse(product.findViewById<View>(R.id.buttonConfirm).isEnabled)
        code.text.clear()
        CircularCalculatorBinding.bind(picker()!!).run {
            buttonPlus.performClick()
            assertFalse(picker()!!.findViewById<View>(R.id.durationHost).isShown)
            buttonWithBackground.button.performClick()
        }

        // The summary's Buy pays the order (its fee) with the stored card, once the summary shows it.
        val summary = { map.main.supportFragmentManager.fragments.filterIsInstance<PaymentSummaryFragment>().firstOrNull() }
        idleUntil { summary()?.isResumed == true && summary()!!.paymentMethodModel != null }
        assertTrue(summary()!!.requireView().findViewById<View>(R.id.credit_card_container).isShown)
        val order = user.repository.accountRepository.orderConfirmation as OrderConfirmationJson
        BillingBinding.bind(summary()!!.requireView()).purchaseLayout.btnPurchase.buttonLayout.performClick()
        val paid = { runBlocking { Rest.getOrderById(order.orderId.substringAfterLast('/')) }!!.body()!! }
        idleUntil { paid().orders.first().status == "confirmed" }
        assertEquals("confirmed", paid().orders.first().status)
        assertEquals((user.repository.accountRepository.defaultParkingOrder as Order).duration, paid().firstParkingTicketResponse!!.duration)
        // Its confirmation shows what it cost.
        val cost = paid().totalAmount.toFloat()
        assertTrue(cost > 0)
        assertEquals(ParkeonUtils.getFormattedOrFreeAmount(map.main, cost, Currency.getInstance("EUR")),
            ConfirmationScreen(map.main).views.paidAmountValue.text.toString())
    }
}
