/*
 * Drives the card registration screen through its provider's web form without a real browser. Each
 * test opens the screen with openScreen, then webView picks the first card type and waits until
 * the form URL is loaded. sendCard fetches that form, adds card data to its hidden fields and
 * posts it with redirects off, so the returned Location is the page the browser would reach next;
 * the tests hand that URL to the web view client's onPageStarted. validCards reads the payment
 * methods back through Rest to check what was stored, apart from what the screen returned.
 */
package group.flowbird.mpp.fragments.creditCard

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.CreditCardRegistrationActivity
import group.flowbird.mpp.activities.ThreeDSecureWebViewActivity
import group.flowbird.mpp.databinding.CardRegistrationBinding
import group.flowbird.mpp.enumeration.CreditCardAction
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.interfaces.BankingCardWebViewClient.BankingCardProcessingListener
import group.flowbird.mpp.model.card.PaymentProvider
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.pinning.SecureWebViewClient
import group.flowbird.mpp.utils.pinning.config.Config
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        val screen = openScreen()
        val web = webView(screen)
        // Robolectric's web view loads nothing, so the client is told directly that the form's
        // redirect target has started, as if the browser had followed the post.
        shadowOf(web).webViewClient.onPageStarted(web, sendCard(shadowOf(web).lastLoadedUrl), null)

        idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The stored card comes back to the caller as a PaymentMethodModel extra under
        // chosen_payment_method, with its number masked.
        val chosen = shadowOf(screen).resultIntent.getParcelableExtra<PaymentMethodModel>("chosen_payment_method")!!
        assertEquals("XXXXXXXXXXXX1111", chosen.data.maskedPANNumber)
        // The holder name is the one sendCard put in the form, so this proves the backend stored
        // the posted card.
        assertEquals(listOf("XXXXXXXXXXXX1111" to "Ann Lee"), validCards(user).map { it.data.maskedPANNumber to it.data.holder })
    }

    /**
     * Where the customer pays afterwards (a business in France), the card is sent for the bank's
     * check: its 3-D Secure page opens, and the card is valid once the user confirms it there.
     */
    @Test
    fun cardOfABusinessThatPaysAfterwardsIsCheckedByItsBank() {
        TrademarkSingleton.initTrademark(runBlocking { Rest.getTrademark() }.body()!!)
        val user = SignedInCustomer("business-card@example.org", CustomerCategory.BUSINESS)
        val screen = openScreen()
        val web = webView(screen)
        // The grant box is ticked before the form is sent.
        CardRegistrationBinding.bind(fragment(screen)!!.requireView()).bankCardGrantCheckBox.performClick()
        shadowOf(web).webViewClient.onPageStarted(web, sendCard(shadowOf(web).lastLoadedUrl), null)

        // Here the screen opens the bank's check for a result instead of finishing; peek leaves
        // the started activity queued so the next line can take it.
        idleUntil { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val check = shadowOf(screen).nextStartedActivityForResult.intent
        // While the bank check is pending, no valid card is listed.
        assertTrue(validCards(user).isEmpty())
        val bank = Robolectric.buildActivity(ThreeDSecureWebViewActivity::class.java, check).setup().get()
        val bankWeb = bank.findViewById<WebView>(R.id.webView)
        // The 3-D Secure page is loaded as data, so its form's action is read from that HTML and
        // &amp; is unescaped before posting; an empty post acts as the user's confirmation.
        val action = Regex("action=\"([^\"]*)\"").find(shadowOf(bankWeb).lastLoadDataWithBaseURL.data)!!.groupValues[1].replace("&amp;", "&")
        // Feeding the bank's redirect to the client is what makes the 3-D Secure activity set
        // RESULT_OK.
        shadowOf(bankWeb).webViewClient.onPageStarted(bankWeb, post(action, emptyMap()), null)
        assertEquals(Activity.RESULT_OK, shadowOf(bank).resultCode)

        // Robolectric does not pass results between activities, so the bank activity's OK is
        // delivered to the screen for the same intent.
        shadowOf(screen).receiveResult(check, Activity.RESULT_OK, null)
        idleUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(listOf("XXXXXXXXXXXX1111"), validCards(user).map { it.data.maskedPANNumber })
    }

    /**
     * Where the provider pins certificates, the form page's requests go through the pinned client,
     * but a form the page sends (a POST, whose body the web view keeps) is left to the web view.
     */
    @Test
    fun withPinningAFormThePageSendsIsLeftToTheWebView() {
        SignedInCustomer("pinned-card@example.org")
        val screen = openScreen()
        val web = webView(screen)
        // The field is declared on CreditCardFragment and read from the registration fragment, so
        // the client below uses the screen's own provider.
        val provider = CreditCardFragment::class.java.getDeclaredField("paymentProvider").apply { isAccessible = true }.get(fragment(screen)) as PaymentProvider
        val blocked = mutableListOf<Exception>()
        // A proxy implements the listener: onOnWebResourceBlocked records its exception, methods
        // returning boolean answer false and the others null.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BankingCardProcessingListener::class.java)) { _, method, args ->
            if (method.name == "onOnWebResourceBlocked") blocked += args[1] as Exception
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as BankingCardProcessingListener
        val client = SecureWebViewClient(Config.createSecureOkHttpClient(), provider, listener, null, null)
        // Only the method differs between the two requests; both target the form URL outside the
        // main frame.
        fun request(method: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(shadowOf(web).lastLoadedUrl)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = method
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A GET gets a response from the pinned client, a POST gets null so the web view sends it
        // itself, and neither is reported as blocked.
        assertNotNull(client.shouldInterceptRequest(web, request("GET")))
        assertNull(client.shouldInterceptRequest(web, request("POST")))
        assertEquals(emptyList<Exception>(), blocked)
    }

    /** AddPaymentMethodFragment's intent, with the legal entity's card provider. */
    private fun openScreen(): CreditCardRegistrationActivity {
        // The opener is only created, not set up; getIntent needs it just as a context.
        val opener = Robolectric.buildActivity(FragmentActivity::class.java).get()
        val intent = CreditCardRegistrationActivity.getIntent(opener, CreditCardAction.ADDING, null, "stubpsp-card", null, null, false)
        return Robolectric.buildActivity(CreditCardRegistrationActivity::class.java, intent).setup().get()
    }

    /**
     * Null until the registration fragment is attached, which webView relies on while polling.
     */
    private fun fragment(screen: CreditCardRegistrationActivity) =
        screen.supportFragmentManager.fragments.filterIsInstance<CreditCardRegistrationFragment>().firstOrNull()

    /** The provider offers card types first; the first one picked, its card form is loaded in the web view. */
    private fun webView(screen: CreditCardRegistrationActivity): WebView {
        idleUntil { screen.findViewById<RecyclerView>(R.id.cardsTypeRecyclerView)?.adapter != null }
        val types = screen.findViewById<RecyclerView>(R.id.cardsTypeRecyclerView)
        // A RecyclerView creates no rows before it is measured and laid out; an exact 1080 by 2000
        // size makes the first row exist for the click.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        types.layout(0, 0, 1080, 2000)
        types.getChildAt(0).performClick()
        lateinit var web: WebView
        // The binding is redone on each pass because the fragment's view may appear later; web is
        // assigned inside the lambda, hence lateinit.
        idleUntil { fragment(screen)?.view?.let { web = CardRegistrationBinding.bind(it).paymentWebView; shadowOf(web).lastLoadedUrl != null } == true }
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("http://127.0.0.1:18080/psp/form"))
        return web
    }

    /** The user sends the page's form with a card; where the provider sends the browser on. */
    private fun sendCard(form: String): String {
        // Hidden inputs become name to value pairs, with &amp; turned back into &; the card fields
        // are added last, so they override a hidden field of the same name.
        val fields = Regex("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").findAll(URL(form).readText())
            .map { it.groupValues[1] to it.groupValues[2].replace("&amp;", "&") }.toMap() +
            mapOf("cardNumber" to "4111 1111 1111 1111", "expiry" to "1230", "holder" to "Ann Lee")
        // The form is posted to its URL without the query string.
        return post(form.substringBefore('?'), fields)
    }

    private fun post(url: String, fields: Map<String, String>): String {
        val post = URL(url).openConnection() as HttpURLConnection
        post.instanceFollowRedirects = false
        // Writing to the output turns the connection's request into a POST.
        post.doOutput = true
        // Values are URL-encoded in UTF-8 and keys are not, so "4111 1111 1111 1111" is sent as
        // 4111+1111+1111+1111.
        post.outputStream.use { out ->
            out.write(fields.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        // With redirects off, the redirect's target is returned rather than followed.
        return post.getHeaderField("Location")
    }

    /**
     * The customer's payment methods as the backend lists them, read with a blocking call.
     */
    private fun validCards(user: SignedInCustomer) =
        runBlocking { Rest.getPaymentMethodsSuspend(user.customer.login, null, null, false) }.body()!!
}
