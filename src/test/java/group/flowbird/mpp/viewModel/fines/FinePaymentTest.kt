package group.flowbird.mpp.viewModel.fines

import android.os.SystemClock
import android.view.MotionEvent
import android.app.AlertDialog
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.FpsSearchFragmentBinding
import group.flowbird.mpp.databinding.OnStreetFineSummaryFragmentBinding
import group.flowbird.mpp.fragments.FinePaymentFragment
import group.flowbird.mpp.fragments.more.FineSearchFragment
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.views.CustomBottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The fines job from the Fines tab: the city is picked, the fine's number typed after the city's
 * prefix and the car's plate; its search opens the fine's summary, whose pay button, once the
 * rules are accepted, pays it with the stored card.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FinePaymentTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun fineIsFoundByNumberAndPlateThenPaidWithTheStoredCard() {
        val user = SignedInCustomer("fines@example.org")
        user.addCard()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.fines)!!.performClick()
        val search = { main.supportFragmentManager.fragments.filterIsInstance<FineSearchFragment>().firstOrNull() }
        idleUntil { search()?.view != null }
        val form = FpsSearchFragmentBinding.bind(search()!!.requireView())

        // The city picker's dialog, once the cities are loaded: Paris; its fine numbers start with the city's prefix.
        val tap = { val now = SystemClock.uptimeMillis(); MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0) }
        val picker = { shownDialog<AlertDialog>(main) }
        idleUntil { form.cityPickInputField.dispatchTouchEvent(tap()); picker() != null }
        shadowOf(picker()!!).clickOnItem(0)
        val number = form.fpsNumberTextInputField.editText!!
        assertEquals("75056750560001 ", number.text.toString())
        number.append("262000000001")
        form.vehicleTextInputField.editText!!.setText("AB-123-CD")
        assertTrue(form.floatingBottomButton.root.isEnabled)
        form.floatingBottomButton.root.performClick()

        val summary = { main.supportFragmentManager.fragments.filterIsInstance<FinePaymentFragment>().firstOrNull() }
        idleUntil { summary()?.isResumed == true && summary()!!.paymentMethodModel != null }
        val screen = OnStreetFineSummaryFragmentBinding.bind(summary()!!.requireView())
        val pay = screen.purchaseLayout.btnPurchase.buttonLayout
        assertFalse(pay.isEnabled)
        screen.rulesAgreeCheckBox.performClick()
        assertTrue(pay.isEnabled)
        pay.performClick()
        val order = user.repository.accountRepository.orderConfirmation as FineOrderConfirmation
        idleUntil { runBlocking { Rest.getFineResponse(order.orderId) }!!.body()!!.fine?.status == "paid" }
        assertEquals("paid", runBlocking { Rest.getFineResponse(order.orderId) }!!.body()!!.fine?.status)
    }
}
