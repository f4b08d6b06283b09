package group.flowbird.transit

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.app.Activity
import android.view.View
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The transit tab's purchase: a category's proposal is put in the phone's basket from the cart,
 * the purchase button buys it with the customer's card, and it shows among the tickets to start.
 */
@RunWith(RobolectricTestRunner::class)
class TransitPurchaseTest {

    @get:Rule val backend = StandInBackendRule()

    private val component get() = ApplicationParkeon.rootComponent!!

    /** Buys a single ticket as the screens do: category, proposal, parameters, cart, purchase button. Gives the button and its answer. */
    private fun buy(withCard: Boolean = true): Pair<View, Any> {
        val email = "rider${System.nanoTime()}@example.invalid"
        SignedInCustomer(email).apply { if (withCard) addCard() }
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
            TransitAuthorizationManager(shop.proxy).authorize(mediaId, email, "Secret-123", { signedIn = true }) { throw AssertionError(it.message) }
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
