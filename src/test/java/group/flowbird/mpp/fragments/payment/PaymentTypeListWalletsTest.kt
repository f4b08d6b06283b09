package group.flowbird.mpp.fragments.payment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.PaymentMethodsActivity
import group.flowbird.mpp.fragments.PaymentTypeListFragment
import group.flowbird.mpp.enumeration.PaymentMethodInteractionMode
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.PaymentMethodJson
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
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
 * Adding one from the account's payment methods: the country's providers (in France, a card and
 * an e-purse) are offered; the e-purse is opened from the list.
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
        // The wallet checks answer on the main thread, in the same run that shows the list.
        assertEquals(listOf(PaymentMethodType.BANK_CARD), typesOffered(screen, 1).second)
    }

    /** The screen's + tapped: the list of payment types, once it shows [atLeast] of them, and their types. */
    private fun typesOffered(screen: PaymentMethodsActivity, atLeast: Int): Pair<PaymentTypeListFragment, List<PaymentMethodType>> {
        idleUntil { screen.findViewById<View>(R.id.floating_button) != null }
        screen.findViewById<View>(R.id.floating_button).performClick()
        var list: PaymentTypeListFragment? = null
        idleUntil {
            list = screen.supportFragmentManager.fragments.filterIsInstance<PaymentTypeListFragment>().firstOrNull()
            (list?.adapter?.itemCount ?: 0) >= atLeast
        }
        return list!! to (0 until list!!.adapter.itemCount).map { (list!!.adapter.getItemByIndex(it) as PaymentTypeUiModel).paymentType }
    }

    @Test
    fun anEPurseIsOpenedFromTheAccountsPaymentMethods() {
        val user = SignedInCustomer("newpurse@example.org")
        // What the account menu's payment row starts.
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Robolectric.buildActivity(PaymentMethodsActivity::class.java,
            PaymentMethodsActivity.getIntent(from, null, PaymentMethodInteractionMode.ADD_N_EDIT, true)).setup().get()
        val (list, shown) = typesOffered(screen, 2)
        assertEquals(listOf(PaymentMethodType.BANK_CARD, PaymentMethodType.EPURSE), shown)
        val rows = list.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1080, 2000)
        rows.findViewHolderForAdapterPosition(shown.indexOf(PaymentMethodType.EPURSE))!!.itemView.performClick()
        val purses = { runBlocking { Rest.getPaymentMethodsSuspend(user.customer.login, null, null, false) }.body()!!.filter { it.cls == "ePurse" } }
        idleUntil { purses().isNotEmpty() }
        assertEquals(1, purses().size)
    }
}
