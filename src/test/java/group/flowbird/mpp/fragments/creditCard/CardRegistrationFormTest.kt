package group.flowbird.mpp.fragments.creditCard

import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.model.card.PaymentProviderFactory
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The card registration job as far as the stand-in allows: the country's provider gives the card
 * form, which the web view loads with the provider's parameters; the form, sent with a card,
 * returns to the app's accept URL, whose card data the provider reads and the app stores.
 */
@RunWith(RobolectricTestRunner::class)
class CardRegistrationFormTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun cardSentThroughTheProvidersFormIsStored() {
        val app = RuntimeEnvironment.getApplication()
        val user = SignedInCustomer("card@example.org")
        // CreditCardRegistrationActivity asks for the provider of the customer's country.
        val psp = runBlocking { Rest.getPaymentServiceProvider("stubpsp-card", user.customer) }.body()!!
        val provider = PaymentProviderFactory.create(app, psp)!!
        provider.init(hashMapOf("acceptUrl" to provider.successUrl, "errorUrl" to provider.errorUrl), false, app)

        // The web view: the form page with the provider's parameters, then the user's card sent.
        val page = URL("${provider.creationFormUrl}/?${provider.getInitCardFormData()}").readText()
        val fields = Regex("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").findAll(page)
            .map { it.groupValues[1] to it.groupValues[2].replace("&amp;", "&") }.toMap() +
            mapOf("cardNumber" to "4111 1111 1111 1111", "expiry" to "1230", "holder" to "Ann Lee")
        val post = URL("${provider.creationFormUrl}").openConnection() as HttpURLConnection
        post.instanceFollowRedirects = false
        post.doOutput = true
        post.outputStream.use { out ->
            out.write(fields.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        val back = post.getHeaderField("Location")
        assertTrue(back, back.startsWith(provider.successUrl))

        // CreditCardRegistrationFragment.onSuccessWebViewUrlHandled, then updateCustomerPaymentMean.
        val card = runBlocking { provider.parseQuery(back) { throw AssertionError(it.clearMessage) } }!!
        val type = provider.getCardTypeByKey(card["card_type"]!!)!!
        val stored = user.addPaymentMethod(PaymentMethodModel.create(user.customer.login, "stubpsp-card", card["payment_token"],
            type.cardCodeBO, card["card_number"], provider.getRequestFormatedExpiryDate(card["expiryDate"]), "Visa", true,
            null, null, null, psp.psp, card["card_holder_name"]))
        assertEquals("XXXXXXXXXXXX1111", stored.data.maskedPANNumber)
        assertEquals("visa", stored.data.cardType)
        assertEquals("Ann Lee", stored.data.holder)
        assertEquals("valid", stored.status)
    }
}
