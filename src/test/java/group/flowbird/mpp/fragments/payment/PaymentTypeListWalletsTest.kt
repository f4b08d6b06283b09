package group.flowbird.mpp.fragments.payment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.PaymentMethodsActivity
import group.flowbird.mpp.fragments.PaymentTypeListFragment
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.PaymentMethodJson
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * Adding a payment method while paying: the order offers a card, Google Pay and Samsung Pay, none
 * set up yet. This device has neither wallet, so the list of types offers the card alone.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentTypeListWalletsTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun walletsThatTheDeviceLacksAreNotOffered() {
        SignedInCustomer("wallets@example.org")
        val offered = Gson().fromJson("""[
            {"type":"bankCard","psp":"ogone","name":"stubpsp-card","status":"missing_token","cardTypeAccepted":["VISA"]},
            {"type":"googlePay","psp":"ogone","name":"stubpsp-card","status":"missing_token","merchantId":"M-1001","cardTypeAccepted":["VISA"]},
            {"type":"samsungPay","psp":"ogone","name":"stubpsp-card","status":"missing_token","merchantId":"M-1001","cardTypeAccepted":["VISA"]}]""",
            Array<PaymentMethodJson>::class.java).toList()
        // What the payment screen starts when the user adds a payment method.
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Robolectric.buildActivity(PaymentMethodsActivity::class.java,
            PaymentMethodsActivity.getIntent(from, ArrayList(offered))).setup().get()
        idleUntil { screen.findViewById<View>(R.id.floating_button) != null }
        screen.findViewById<View>(R.id.floating_button).performClick()

        // The wallet checks answer on the main thread, in the same run that shows the list.
        var list: PaymentTypeListFragment? = null
        idleUntil {
            list = screen.supportFragmentManager.fragments.filterIsInstance<PaymentTypeListFragment>().firstOrNull()
            (list?.adapter?.itemCount ?: 0) > 0
        }
        val shown = (0 until list!!.adapter.itemCount).map { (list!!.adapter.getItemByIndex(it) as PaymentTypeUiModel).paymentType }
        assertEquals(listOf(PaymentMethodType.BANK_CARD), shown)
    }
}
