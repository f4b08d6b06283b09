package group.flowbird.mpp.viewModel.fines

import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The fines job: the cities where fines are paid in the app are offered, a fine is looked up by
 * its number and plate (a wrong plate finds none), and the order is paid with the stored card.
 */
@RunWith(RobolectricTestRunner::class)
class FinePaymentTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun fineIsFoundByNumberAndPlateThenPaidWithTheStoredCard() {
        val user = SignedInCustomer("fines@example.org")
        val card = user.addCard()
        val viewModel = user.viewModel(FineSearchViewModel::class.java)

        viewModel.getParkFacilityWithFPSPayment()
        idleUntil { viewModel.parkFacilityWithFPSPaymentResult.value != null }
        val cities = viewModel.parkFacilityWithFPSPaymentResult.value as HttpResult.Success
        assertEquals(listOf("Paris", "Lyon"), cities.data!!.map { it.name })
        // FineSearchFragment sends the picked city's id.
        val paris = cities.data!!.first().id

        viewModel.fineOrderCreate("FPS2026000001", "ZZ-000-ZZ", "FR", paris)
        idleUntil { viewModel.fineOrderCreateResult.value != null }
        assertEquals(404, (viewModel.fineOrderCreateResult.value as HttpResult.Error).code)

        viewModel.fineOrderCreate("FPS2026000001", "AB-123-CD", "FR", paris)
        idleUntil { viewModel.fineOrderCreateResult.value is HttpResult.Success }
        val order = (viewModel.fineOrderCreateResult.value as HttpResult.Success).data!!
        assertEquals("3500", order.totalAmount)
        assertEquals("AB-123-CD", order.vehiclePlate)

        // FinePaymentFragment confirms the order with the chosen method.
        val paid = runBlocking { Rest.fineOrderConfirm(order, card, user.secureV2Params) }
        assertTrue(paid.errorBody()?.string(), paid.isSuccessful)
        val read = runBlocking { Rest.getFineResponse(order.orderId) }!!.body()!!
        assertEquals("paid", read.fine?.status)
    }
}
