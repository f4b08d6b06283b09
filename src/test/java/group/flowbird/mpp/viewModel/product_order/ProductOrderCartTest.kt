package group.flowbird.mpp.viewModel.product_order

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.paging.PositionalDataSource
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.ParkingEligibilityFragmentBinding
import group.flowbird.mpp.databinding.ProductAndServicesFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.account.AccountListFragment
import group.flowbird.mpp.fragments.account.ParkingEligibilityFragment
import group.flowbird.mpp.fragments.account.ProductsAndServicesFragment
import group.flowbird.mpp.fragments.tickets.history.HistoryTicketSearchObject
import group.flowbird.mpp.fragments.tickets.paging.history.HistorySourceFactory
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.productOrder.ProductOrderModel
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.MainScope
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
import org.robolectric.shadows.ShadowDialog

/**
 * Products and services (account menu): parking rights put in a cart are ordered and paid on the
 * invoice, as the cart screens do, and are then held and listed in the order history; on the
 * parking rights screen, reached from the account menu, the customer gives rights up.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductOrderCartTest {

    @get:Rule val backend = StandInBackendRule()

    /** The parking rights article of the catalogue, as the product screens read it. */
    private fun rights(catalogue: ProductOrderListViewModel): ProductOrderModel {
        catalogue.productOrderList.value = null
        catalogue.getProductOrderList("en")
        idleUntil { catalogue.productOrderList.value != null }
        return (catalogue.productOrderList.value as HttpResult.Success).data!!.articles!!.single { it.isParkingEligibility() }
    }

    private fun ProductOrderModel.held() = maxQuantity!! - remainingQuantity!!

    @Test
    fun rightsOrderedFromTheCartAreHeldAndInvoiced() {
        val user = SignedInCustomer("products@example.org")
        val account = user.repository.accountRepository
        val catalogue = user.viewModel(ProductOrderListViewModel::class.java)
        val offered = rights(catalogue)
        assertEquals(3, offered.held())

        // SelectOrderVolumeFragment: two rights go to the cart, made first as the customer has none.
        val volume = user.viewModel(UpdateCartArticlesViewModel::class.java)
        volume.addToCart(offered, 2)
        idleUntil { volume.updateCartResult.value != null }
        account.currentCart = (volume.updateCartResult.value as HttpResult.Success).data
        assertEquals("1000", account.currentCart!!.totalAmount)

        // AccountProductOrderCartFragment: the order made from the cart is confirmed with the first way to pay it offers.
        val cart = user.viewModel(EditCartListViewModel::class.java)
        cart.createOrderCart("${user.customer.login}/cart/v1/${account.currentCart!!.id}", null, null)
        idleUntil { cart.createOrderCartResult.value != null }
        val order = (cart.createOrderCartResult.value as HttpResult.Success).data!!
        cart.confirmOrderCart(order.shortId, order.shoppingResponse!!.paymentMethods!!.first().billingAccountId!!)
        idleUntil { cart.confirmOrderCartResult.value != null }
        assertTrue(cart.confirmOrderCartResult.value is HttpResult.Success)

        assertEquals(5, rights(catalogue).held())
        assertEquals("1000", runBlocking { Rest.getInvoiceList(1, 10) }!!.body()!!.single()!!.amount)

        // ProductOrderListFragment's first page.
        HistoryTicketSearchObject.isFilterForOrderHistory = true
        var history: List<SearchOderItemJson>? = null
        (HistorySourceFactory(account, MainScope()) {}.create() as PositionalDataSource<SearchOderItemJson>)
            .loadInitial(PositionalDataSource.LoadInitialParams(0, 10, 10, false),
                object : PositionalDataSource.LoadInitialCallback<SearchOderItemJson>() {
                    override fun onResult(data: List<SearchOderItemJson>, position: Int, totalCount: Int) { history = data }
                    override fun onResult(data: List<SearchOderItemJson>, position: Int) { history = data }
                })
        idleUntil { history != null }
        HistoryTicketSearchObject.isFilterForOrderHistory = false
        assertEquals(listOf("2"), history!!.single().articles!!.map { it.quantity })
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
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { binding.headerTextView.text.endsWith("2") && !binding.btnPlus.isEnabled }

        assertTrue(binding.headerTextView.text.endsWith("2"))
        val catalogue = runBlocking { Rest.getProductOrderList("en") }.body()!!
        assertEquals(2, catalogue.articles!!.single { it.isParkingEligibility() }.held())
    }
}
