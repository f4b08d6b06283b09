package group.flowbird.transit

import group.flowbird.mpp.SignedInCustomer.Companion.await
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog

import android.app.Dialog
import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.ImageDialogBinding
import group.flowbird.mpp.databinding.PaymentMethodLayoutBinding
import group.flowbird.mpp.databinding.PurchaseButtonWithCardBinding
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.transit.auth.TransitAuthorizationManager
import group.flowbird.transit.delegate.PurchaseViewDelegate
import group.flowbird.transit.fragment.PurchaseCategoryFragment
import group.flowbird.transit.fragment.TransitProposalFragment
import group.flowbird.transit.fragment.TransitTicketBuyPassCartFragment
import group.flowbird.transit.fragment.details.CommonActiveTicketDetailsFragment
import group.flowbird.transit.fragment.dialog.BottomSheetActivationDialog
import group.flowbird.transit.fragment.dialog.DateTimePickerWithCallbackDialog
import group.flowbird.transit.fragment.dialog.QrCodeDialog
import group.flowbird.transit.fragment.params.TicketParamText
import group.flowbird.transit.fragment.viewpager.AllTicketsTransitAbstractFragment
import group.flowbird.transit.viewmodel.AllTicketsTransitViewModel
import group.flowbird.transit.viewmodel.InactiveTicketDetailsViewModel
import group.flowbird.transit.viewmodel.PurchaseCategoryViewModel
import group.flowbird.transit.viewmodel.TransitTicketBuyPassCartViewModel
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import lordeno.response.ErrorMsg
import lordeno.response.model.DistributeResponse
import lordeno.response.model.Product
import lordeno.response.model.payment.LordeNoPaymentHistoryData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime

/**
 * The transit tab's purchase: a category's proposal is put in the phone's basket from the cart,
 * the purchase button buys it with the customer's card, chosen under it, and it shows among the
 * tickets to start; once started, its details show its QR code. The buy tab lists the services
 * on sale under their category.
 */
@RunWith(RobolectricTestRunner::class)
class TransitPurchaseTest {

    @get:Rule val backend = StandInBackendRule()

    private val component get() = ApplicationParkeon.rootComponent!!

    private val cards = mutableListOf<PaymentMethodModel>()

    private val screen by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private lateinit var shop: PurchaseCategoryViewModel

    private val email = "rider${System.nanoTime()}@example.invalid"

    /**
     * The single ticket on sale, its zones typed in, for a customer signed up with cards of these
     * numbers (the first the default one) and signed in on the transit side, as at login.
     */
    private fun singleTicket(vararg cardNumbers: String): Product {
        SignedInCustomer(email).apply { cardNumbers.forEachIndexed { index, number -> cards.add(addCard(number, index == 0)) } }
        shop = PurchaseCategoryViewModel().also(component::inject)
        shop.loadBasket()
        shop.loadCategories()
        idleUntil { shop.basket.value != null && shop.categories.value != null }
        val tickets = shop.categories.value!!.first { it.name == "tickets" }
        shop.loadProposals(tickets.name!!, tickets.categories.first().name!!)
        idleUntil { shop.proposals.value != null }
        val proposal = shop.proposals.value!!.first { it.code == "SINGLE" }
        // On the parameters screen, the zones are typed in; the parameter's view sets them on the proposal.
        TicketParamText(screen, proposal.parametersWithValue.single().first, proposal::setValue).setValue("1-3")

        // Signed in at login, as the app does for the transit tab.
        var signedIn = false
        shop.mediaHandler.getMediaId(null, { mediaId ->
            TransitAuthorizationManager(shop.proxy).authorize(mediaId, email, "Secret-123", { signedIn = true }) { throw AssertionError(it.message) }
        }) { throw AssertionError(it.message) }
        idleUntil { signedIn }
        return proposal
    }

    /** Buys a single ticket as the screens do: category, proposal, parameters, cart, purchase button. Gives the button and its answer. */
    private fun buy(withCard: Boolean = true): Pair<View, Any> {
        val proposal = if (withCard) singleTicket("XXXXXXXXXXXX1111") else singleTicket()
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
    fun ticketToStartIsActivatedThenListedAmongTheValidOnesAndShowsItsQrCode() {
        assertTrue(buy().second is DistributeResponse)
        val ticket = ticketLists().inactiveTickets.value!!.single()
        val details = InactiveTicketDetailsViewModel().also(component::inject)
        details.activate(ticket, ticket.dataBlock?.customerId)
        idleUntil { details.boughtProduct.value != null }
        assertEquals("ACTIVE", details.boughtProduct.value?.dataBlock?.dataBlockContent?.dataBlockStatus)
        val lists = ticketLists()
        assertEquals(0, lists.inactiveTickets.value!!.size)
        val active = lists.activeTickets.value!!.single()
        val id = ticket.dataBlock?.dataBlockId!!
        assertEquals(id, active.dataBlock?.dataBlockId)

        // Its details: a tap on the QR code shows the code that the ticketing API made for it, large.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        val screen = main.goToFragment(CommonActiveTicketDetailsFragment.detailsScreen(active), true, CommonActiveTicketDetailsFragment.arguments(active))!!
        idleUntil { screen.view?.findViewById<TextView>(R.id.description)?.text == "Single ticket, 90 minutes" }
        screen.requireView().findViewById<View>(R.id.enlarge_qr).performClick()
        idleUntil { screen.childFragmentManager.findFragmentByTag(QrCodeDialog::class.java.name)?.view != null }
        val dialog = ImageDialogBinding.bind(screen.childFragmentManager.findFragmentByTag(QrCodeDialog::class.java.name)!!.requireView())
        assertEquals(id, dialog.passNumberText.text)
        val code = (dialog.image.drawable as BitmapDrawable).bitmap.run {
            val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))).text
        }
        assertTrue(code, code.startsWith("$id."))
    }

    @Test
    fun cartPaysWithTheCardChosenUnderItsButton() {
        val proposal = singleTicket("XXXXXXXXXXXX1111", "XXXXXXXXXXXX4444")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        val cart = main.goToFragment(TransitTicketBuyPassCartFragment::class.java.canonicalName, true, TransitTicketBuyPassCartFragment.arguments(proposal))!!
        idleUntil { cart.view != null }
        val purchase = PurchaseButtonWithCardBinding.bind(cart.requireView().findViewById(R.id.transitCartPurchase))
        val card = PaymentMethodLayoutBinding.bind(purchase.creditCardContainer.getChildAt(0))
        idleUntil { purchase.btnPurchase.root.isEnabled && card.cardNumber.text.isNotEmpty() }
        assertEquals("XXXXXXXXXXXX1111", card.cardNumber.text)
        // The button tells the basket's total.
        assertEquals("Buy for €1.90", purchase.btnPurchase.payButtonText.text.toString())

        purchase.creditCardContainer.performClick()
        val chooser = shownDialog<AlertDialog>(main)!!
        chooser.listView.performItemClick(null, 1, 1)
        assertEquals("XXXXXXXXXXXX4444", card.cardNumber.text)
        purchase.btnPurchase.root.performClick()
        // The message that the tickets are bought.
        idleUntil { shownDialog<Dialog>(main).let { it != null && it !== chooser } }

        val history = await<LordeNoPaymentHistoryData> { done -> shop.proxy.getPaymentHistory(success = done) { throw AssertionError(it.message) } }
        assertEquals(cards[1].uid, (history.getElements("histories").single() as JsonObject)["cardUid"]?.jsonPrimitive?.content)
    }

    /**
     * The activation sheet and the date and time picker, open when the screen turns, do not come back without their
     * title, message and activation, or with an OK that drops the pick.
     */
    @Test
    fun theTransitDialogsOpenWhenTheScreenTurnsDoNotComeBackWithoutTheirCallbacks() {
        SignedInCustomer(email)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val settled = { screen.get().supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        idleUntil(settled)
        BottomSheetActivationDialog("Activate your ticket?", "Single ticket, 90 minutes") {}.show(screen.get().supportFragmentManager, "activation")
        idleUntil { screen.get().supportFragmentManager.findFragmentByTag("activation")?.view != null }
        DateTimePickerWithCallbackDialog(LocalDateTime.of(2030, 5, 1, 9, 30)) {}.show(screen.get().supportFragmentManager, "picker")
        idleUntil { shownDialog<AlertDialog>(screen.get()) != null }
        screen.recreate()
        idleUntil(settled)
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("activation"))
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("picker"))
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

    @Test
    fun theBuyTabsServicesCategoryListsTheServicesOnSale() {
        SignedInCustomer(email)
        // As the login leaves it where the ticketing API has a city for the customer.
        SharedPreferencesManager.getInstance().mAppPrefs.edit().putBoolean("transit_tab_enabled", true).apply()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.transit)!!.performClick()
        // The transit tab opens on its buy page: the categories, then a category's proposals.
        val buy = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PurchaseCategoryFragment>().firstOrNull() }
        val rows = { buy()?.view?.findViewById<RecyclerView>(R.id.transitRecyclerView)?.children?.map { it as TextView }?.toList().orEmpty() }
        // Its categories listed and the phone's basket, which the proposals are asked for, loaded.
        idleUntil { rows().any { it.text == "services · bike" } && ViewModelProvider(buy()!!)[PurchaseCategoryViewModel::class.java].basket.value != null }
        rows().single { it.text == "services · bike" }.performClick()
        idleUntil { rows().none { it.text.contains(" · ") } }
        assertEquals(listOf("Bike, 30 minutes"), rows().map { it.text.toString() })
        // The proposal tapped shows its price.
        rows().single().performClick()
        val price = { buy()!!.childFragmentManager.fragments.filterIsInstance<TransitProposalFragment>().singleOrNull()?.view?.findViewById<TextView>(R.id.transitProposalPrice)?.text?.toString() }
        idleUntil { price() != null }
        assertEquals("€1.00", price())
    }
}
