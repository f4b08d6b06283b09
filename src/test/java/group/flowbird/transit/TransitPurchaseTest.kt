package group.flowbird.transit

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.app.Activity
import android.os.Looper
import android.view.View
import com.sun.net.httpserver.HttpServer
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.StandInBackend
import group.flowbird.mpp.databinding.PurchaseButtonWithCardBinding
import group.flowbird.transit.auth.TransitAuthorizationManager
import group.flowbird.transit.delegate.PurchaseViewDelegate
import group.flowbird.transit.fragment.params.TicketParamText
import group.flowbird.transit.fragment.viewpager.AllTicketsTransitAbstractFragment
import group.flowbird.transit.viewmodel.AllTicketsTransitViewModel
import group.flowbird.transit.viewmodel.InactiveTicketDetailsViewModel
import group.flowbird.transit.viewmodel.PurchaseCategoryViewModel
import group.flowbird.transit.viewmodel.TransitTicketBuyPassCartViewModel
import lordeno.response.ErrorMsg
import lordeno.response.model.DistributeResponse
import lordeno.response.model.Product
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/**
 * The transit tab's purchase: a category's proposal is put in the phone's basket from the cart,
 * the purchase button buys it with the customer's card, and it shows among the tickets to start.
 */
@RunWith(RobolectricTestRunner::class)
class TransitPurchaseTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = StandInBackend.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }


    /** The customer signs up, and registers a card, with the backend (the account jobs' part). */
    private fun customer(email: String, password: String, withCard: Boolean) {
        fun call(method: String, path: String, body: String, token: String?, headers: Map<String, String> = emptyMap()): String {
            val connection = URL("http://127.0.0.1:18080/tm/whooshstore.com/$path").openConnection() as HttpURLConnection
            connection.requestMethod = method
            connection.doOutput = true
            val type = if (body.startsWith("{")) "application/json" else "application/x-www-form-urlencoded"
            (headers + mapOf("X-MPP-Brand" to "app", "X-MPP-Channel" to "app", "X-MPP-Version" to "1.2", "Content-Type" to type))
                .forEach(connection::setRequestProperty)
            token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            connection.outputStream.use { it.write(body.toByteArray()) }
            return connection.inputStream.use { it.readBytes().decodeToString() }
        }
        fun accessToken(answer: String) = Regex("\"access_token\"\\s*:\\s*\"([^\"]+)\"").find(answer)!!.groupValues[1]
        val appToken = accessToken(call("POST", "auth/token/", "grant_type=client_credentials&client_id=test", null))
        call("PUT", "customer/v2/", """{"person":{"email":"$email"}}""", appToken,
            mapOf("X-MPP-New-Password" to Base64.getEncoder().encodeToString(password.toByteArray())))
        val userToken = accessToken(call("POST", "auth/token/", "grant_type=password&username=$email&password=$password", null))
        if (withCard) call("POST", "paymentAccount/v1/", """{"class":"bankCard","data":{"cardNumber":"4111111111111111"}}""", userToken)
    }

    private val component get() = ApplicationParkeon.rootComponent!!

    /** Buys a single ticket as the screens do: category, proposal, parameters, cart, purchase button. Gives the button and its answer. */
    private fun buy(withCard: Boolean = true): Pair<View, Any> {
        val email = "rider${System.nanoTime()}@example.invalid"
        customer(email, "secret1", withCard)
        val shop = PurchaseCategoryViewModel().also(component::inject)
        shop.loadBasket()
        shop.loadCategories()
        idleUntil { shop.basket.value != null && shop.categories.value != null }
        val tickets = shop.categories.value!!.first { it.name == "tickets" }
        shop.loadProposals(tickets.name!!, tickets.categories.first().name!!)
        idleUntil { shop.proposals.value != null }
        val proposal = shop.proposals.value!!.first { it.code == "SINGLE" }
        // On the parameters screen, the zones are typed in; the parameter's view sets them on the proposal.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        TicketParamText(screen, proposal.parametersWithValue.single().first, proposal::setValue).setValue("1-3")

        // Signed in at login, as the app does for the transit tab.
        var signedIn = false
        shop.mediaHandler.getMediaId(null, { mediaId ->
            TransitAuthorizationManager(shop.proxy).authorize(mediaId, email, "secret1", { signedIn = true }) { throw AssertionError(it.message) }
        }) { throw AssertionError(it.message) }
        idleUntil { signedIn }

        val cart = TransitTicketBuyPassCartViewModel().also(component::inject)
        cart.loadBasket()
        idleUntil { cart.basket.value != null }
        cart.addProduct(proposal, proposal.operatorId)
        idleUntil { cart.basket.value?.products?.size == 1 }
        val inCart = cart.basket.value!!.products!!.single()
        assertEquals("Single ticket, 90 minutes" to listOf("zones" to "1-3"), inCart.label to inCart.parametersListPair!!.map { it.first.code to it.second })

        // On the screen: the button's answers are posted to it once it is attached.
        val binding = PurchaseButtonWithCardBinding.inflate(screen.layoutInflater).also { screen.setContentView(it.root) }
        var answer: Any? = null
        val purchase = PurchaseViewDelegate(binding, email, { answer = it }) { answer = it }
        purchase.basket = cart.basket.value
        binding.btnPurchase.root.performClick()
        idleUntil { answer != null }
        return binding.btnPurchase.root to answer!!
    }

    private fun ticketLists() = AllTicketsTransitViewModel().also(component::inject).apply {
        loadTickets()
        idleUntil { inactiveTickets.value != null }
    }

    @Test
    fun proposalPutInTheCartIsBoughtAndListedAmongTheTicketsToStart() {
        val (button, answer) = buy()
        assertTrue(answer is DistributeResponse)
        assertFalse(button.isEnabled)
        assertEquals(listOf("Single ticket, 90 minutes"), ticketLists().inactiveTickets.value!!.map { AllTicketsTransitAbstractFragment.label(it) })
    }

    @Test
    fun ticketToStartIsActivatedAndThenListedAmongTheValidOnes() {
        assertTrue(buy().second is DistributeResponse)
        val ticket = ticketLists().inactiveTickets.value!!.single()
        val details = InactiveTicketDetailsViewModel().also(component::inject)
        details.activate(ticket, ticket.dataBlock?.customerId)
        idleUntil { details.boughtProduct.value != null }
        assertEquals("ACTIVE", details.boughtProduct.value?.dataBlock?.dataBlockContent?.dataBlockStatus)
        val lists = ticketLists()
        assertEquals(0, lists.inactiveTickets.value!!.size)
        assertEquals(listOf(ticket.dataBlock?.dataBlockId), lists.activeTickets.value!!.map { it.dataBlock?.dataBlockId })
    }

    @Test
    fun purchaseWithoutACardIsRefusedAndTheButtonComesBackWithNoTicketMade() {
        val (button, answer) = buy(withCard = false)
        assertEquals("Payment account missing, please contact your administrator", (answer as ErrorMsg).message)
        assertTrue(button.isEnabled)
        assertEquals(0, ticketLists().inactiveTickets.value!!.size)
    }

    @Test
    fun ticketTakenOutOfTheCartIsTheOneChosen() {
        val cart = TransitTicketBuyPassCartViewModel().also(component::inject)
        cart.loadBasket()
        idleUntil { cart.basket.value != null }
        val shop = PurchaseCategoryViewModel().also(component::inject)
        shop.basket.value = cart.basket.value
        shop.loadProposals("tickets", "single")
        idleUntil { shop.proposals.value != null }
        fun labels() = cart.basket.value!!.products!!.map { it.label }
        fun add(proposal: Product) {
            val size = labels().size
            cart.addProduct(proposal, proposal.operatorId)
            idleUntil { labels().size > size }
        }
        // As the cart's take-out question does: by the ticket's line in the basket.
        fun remove(label: String) {
            val size = labels().size
            val line = cart.basket.value!!.products!!.first { it.label == label }
            cart.removeProduct(line.getString("basketLineId") ?: line.code!!, line.operatorId)
            idleUntil { labels().size < size }
        }
        val (single, carnet) = shop.proposals.value!!
        add(single)
        add(carnet)
        remove("Single ticket, 90 minutes")
        add(single)
        remove("10 single tickets")
        assertEquals(listOf("Single ticket, 90 minutes"), labels())
    }
}
