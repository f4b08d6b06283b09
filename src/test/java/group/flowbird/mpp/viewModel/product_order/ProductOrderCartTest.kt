package group.flowbird.mpp.viewModel.product_order

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.paging.PositionalDataSource
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.ParkingEligibilityFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.account.ParkingEligibilityFragment
import group.flowbird.mpp.fragments.tickets.history.HistoryTicketSearchObject
import group.flowbird.mpp.fragments.tickets.paging.history.HistorySourceFactory
import group.flowbird.mpp.model.history.model.SearchOderItemJson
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
 * parking rights screen the customer gives rights up.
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
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        runBlocking { Rest.createEmailCustomer(CustomerModel.create(CustomerCategory.PERSONAL).apply { person.email = "rights@example.org" }, "secret12") }
        login.viewModel.emailLogin("rights@example.org", "secret12") {}
        idleUntil { login.flowbirdRepository.accountRepository.currentCustomer != null }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = main.goToFragment(ParkingEligibilityFragment::class.java.canonicalName, true)!!
        shadowOf(Looper.getMainLooper()).idle()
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
