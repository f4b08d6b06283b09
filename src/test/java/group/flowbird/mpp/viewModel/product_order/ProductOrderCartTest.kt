package group.flowbird.mpp.viewModel.product_order

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.ConfirmationScreen
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.AccountProductOrderCartFragmentBinding
import group.flowbird.mpp.databinding.ParkingEligibilityFragmentBinding
import group.flowbird.mpp.databinding.ParkingsFragmentBinding
import group.flowbird.mpp.databinding.ProductAndServicesFragmentBinding
import group.flowbird.mpp.databinding.SelectOrderVolumeFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.account.AccountListFragment
import group.flowbird.mpp.fragments.account.ParkingEligibilityFragment
import group.flowbird.mpp.fragments.account.ProductOrderListFragment
import group.flowbird.mpp.fragments.account.ProductsAndServicesFragment
import group.flowbird.mpp.fragments.account.productOrder.AccountProductOrderCartFragment
import group.flowbird.mpp.fragments.account.productOrder.AccountSelectProductOrderFragment
import group.flowbird.mpp.fragments.account.productOrder.SelectOrderVolumeFragment
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import java.util.Currency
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
 * Products and services (account menu): parking rights picked in the catalogue and put in the
 * cart are ordered and paid on the invoice; the confirmation shows their price, and they are then
 * held and listed among the product orders. On the parking rights screen, reached from the
 * account menu, the customer gives rights up.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductOrderCartTest {

    @get:Rule val backend = StandInBackendRule()

    private lateinit var main: MainActivity

    private inline fun <reified T : Fragment> shown(): T? =
        main.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isResumed && it.view != null }

    /** The rights that the customer holds, as the catalogue gives them. */
    private fun heldRights() = runBlocking { Rest.getProductOrderList("en") }.body()!!.articles!!.single { it.isParkingEligibility() }
        .let { it.maxQuantity!! - it.remainingQuantity!! }

    private fun View.textsShown(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> children.flatMap { it.textsShown() }.toList()
        else -> emptyList()
    }

    @Test
    fun rightsOrderedFromTheCartAreConfirmedWithTheirPriceHeldInvoicedAndListed() {
        // Ordering products needs the account set up: a car, a way to pay and a billing address.
        val user = SignedInCustomer("products@example.org")
        user.addCard()
        val login = user.customer.login
        runBlocking {
            Rest.createVehicle(login, NotIdentifiedVehicle("Car", "PR-123-OD", "FR", null, "car", true))
            Rest.patchCustomer(login, listOf(PatchReqModel("replace", "/person/address",
                listOf(mapOf("streetAddress" to "1 rue de Rivoli", "postalCode" to "75001", "addressLocality" to "Paris", "addressCountry" to "FR")))))
            user.repository.accountRepository.currentCustomer = Rest.getAccountSetupSteps(login).body()
        }
        assertEquals(3, heldRights())

        // The products screen's row opens the product orders; their button opens the catalogue,
        // whose parking rights open the quantity screen: two go to the cart, which is checked out.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.goToFragment(ProductOrderListFragment::class.java.canonicalName, true)
        idleUntil { shown<ProductOrderListFragment>() != null }
        val orders = ParkingsFragmentBinding.bind(shown<ProductOrderListFragment>()!!.requireView())
        assertTrue(orders.fabAddAction.isEnabled)
        orders.fabAddAction.performClick()
        val rightsRow = { shown<AccountSelectProductOrderFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            ?.children?.firstOrNull { "Parking right" in it.textsShown() } }
        idleUntil { rightsRow() != null }
        rightsRow()!!.performClick()
        idleUntil { shown<SelectOrderVolumeFragment>() != null }
        val volume = SelectOrderVolumeFragmentBinding.bind(shown<SelectOrderVolumeFragment>()!!.requireView())
        volume.fabAddAction.performClick()
        assertEquals("2", volume.tvNumberOfProduct.text.toString())
        volume.checkOutButton.performClick()
        idleUntil { shown<AccountProductOrderCartFragment>() != null }
        val cart = AccountProductOrderCartFragmentBinding.bind(shown<AccountProductOrderCartFragment>()!!.requireView())
        cart.floatingBottomButton.root.performClick()

        // The order is paid on the invoice; its confirmation shows its price and its items.
        val confirmation = ConfirmationScreen(main)
        val screen = confirmation.views
        assertEquals(ParkeonUtils.getFormattedOrFreeAmount(main, 1000f, Currency.getInstance("EUR")), screen.paidAmountValue.text.toString())
        assertEquals(main.getTranslatedString(R.string.parking_popup_confirmation_transaction_message), screen.secondaryTitle.text.toString())
        assertEquals("2", screen.numberOfProductsVal.text.toString())
        assertEquals(5, heldRights())
        assertEquals("1000", runBlocking { Rest.getInvoiceList(1, 10) }!!.body()!!.single()!!.amount)

        // Its OK leads back to the product orders, which list it.
        confirmation.close()
        idleUntil { shown<ProductOrderListFragment>()?.pagingAdapter?.currentList?.size == 1 }
        assertEquals(listOf("2"), shown<ProductOrderListFragment>()!!.pagingAdapter.currentList!!.single().articles!!.map { it.quantity })
    }

    @Test
    fun rightsGivenUpOnTheRightsScreenAreNoLongerHeld() {
        // The splash screen's trademark: its countries and who pays afterwards there.
        TrademarkSingleton.initTrademark(runBlocking { Rest.getTrademark() }.body()!!)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val customer = CustomerModel.create(CustomerCategory.BUSINESS).apply { person.email = "rights@example.org"; person.favouriteCountry = "FR" }
        runBlocking { Rest.createEmailCustomer(customer, "secret12") }
        login.viewModel.emailLogin("rights@example.org", "secret12") {}
        val account = login.flowbirdRepository.accountRepository
        idleUntil { account.currentCustomer != null }

        // Where a business pays afterwards, its account menu offers products and services once the
        // main screen knows the customer's legal entity; there, parking rights.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        idleUntil { account.legalEntity != null }
        val menu = main.goToFragment(AccountListFragment::class.java.canonicalName, true) as AccountListFragment
        shadowOf(Looper.getMainLooper()).idle()
        menu.initList(null).filterIsInstance<StaticListItemModel>()
            .single { it.textId == R.string.my_account_products_and_services_section_title_text }.action!!()
        shadowOf(Looper.getMainLooper()).idle()
        val products = main.supportFragmentManager.findFragmentByTag(ProductsAndServicesFragment::class.java.canonicalName)!!
        ProductAndServicesFragmentBinding.bind(products.requireView()).itemInfoParkingEligibility
            .findViewById<View>(R.id.itemContainer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.supportFragmentManager.findFragmentByTag(ParkingEligibilityFragment::class.java.canonicalName)!!
        val binding = ParkingEligibilityFragmentBinding.bind(screen.requireView())
        idleUntil { binding.headerTextView.text.endsWith("3") }
        binding.btnMinus.performClick()
        binding.floatingBottomButton.root.performClick()
        shownDialog<AlertDialog>(main)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { binding.headerTextView.text.endsWith("2") && !binding.btnPlus.isEnabled }

        assertTrue(binding.headerTextView.text.endsWith("2"))
        assertEquals(2, heldRights())
    }
}
