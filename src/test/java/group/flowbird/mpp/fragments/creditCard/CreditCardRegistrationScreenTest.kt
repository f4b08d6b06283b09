package group.flowbird.mpp.fragments.creditCard

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.databinding.CardRegistrationBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.rest.Rest
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Adding a card as the payment-method screen opens it: the card type picked, the provider's form
 * loaded in the screen's web view, the form sent with a card, and the return to the app's accept
 * URL, after which the card is stored and the screen closes with it.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CreditCardRegistrationScreenTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun cardEnteredInTheScreensFormIsStored() {
        val user = SignedInCustomer("screen-card@example.org")
        // AddPaymentMethodFragment's intent, with the legal entity's card provider.
        val opener = Robolectric.buildActivity(FragmentActivity::class.java).get()
        val intent = CreditCardRegistrationActivity.getIntent(opener, CreditCardAction.ADDING, null, "stubpsp-card", null, null, false)
        val screen = Robolectric.buildActivity(CreditCardRegistrationActivity::class.java, intent).setup().get()

        // The provider offers card types first.
        idleUntil { screen.findViewById<RecyclerView>(R.id.cardsTypeRecyclerView)?.adapter != null }
        val types = screen.findViewById<RecyclerView>(R.id.cardsTypeRecyclerView)
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        types.layout(0, 0, 1080, 2000)
        types.getChildAt(0).performClick()

        // The card form of the provider is loaded in the web view.
        lateinit var web: android.webkit.WebView
        idleUntil {
            screen.supportFragmentManager.fragments.filterIsInstance<CreditCardRegistrationFragment>().firstOrNull()?.view
                ?.let { web = CardRegistrationBinding.bind(it).paymentWebView; shadowOf(web).lastLoadedUrl != null } == true
        }
        val form = shadowOf(web).lastLoadedUrl
        assertTrue(form, form.startsWith("http://127.0.0.1:18080/psp/form"))

        // The user sends the page's form with a card; the provider sends the browser on.
        val fields = Regex("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").findAll(URL(form).readText())
            .map { it.groupValues[1] to it.groupValues[2].replace("&amp;", "&") }.toMap() +
            mapOf("cardNumber" to "4111 1111 1111 1111", "expiry" to "1230", "holder" to "Ann Lee")
        val post = URL(form.substringBefore('?')).openConnection() as HttpURLConnection
        post.instanceFollowRedirects = false
        post.doOutput = true
        post.outputStream.use { out ->
            out.write(fields.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        shadowOf(web).webViewClient.onPageStarted(web, post.getHeaderField("Location"), null)

        idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val chosen = shadowOf(screen).resultIntent.getParcelableExtra<PaymentMethodModel>("chosen_payment_method")!!
        assertEquals("XXXXXXXXXXXX1111", chosen.data.maskedPANNumber)
        val stored = runBlocking { Rest.getPaymentMethodsSuspend(user.customer.login, null, null, false) }.body()!!
        assertEquals(listOf("XXXXXXXXXXXX1111" to "Ann Lee"), stored.map { it.data.maskedPANNumber to it.data.holder })
    }
}
