package group.flowbird.mpp.fragments.tickets.paging.invoice

import androidx.paging.PositionalDataSource
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.model.invoice.InvoiceModel
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderCreate
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderVehicle
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The invoices job: after a paid parking session the invoice history lists this month's invoice
 * with the amount paid, and its PDF can be downloaded.
 */
@RunWith(RobolectricTestRunner::class)
class InvoiceListTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun paidSessionIsInvoicedAndItsPdfDownloaded() {
        val user = SignedInCustomer("invoices@example.org")
        val card = user.addCard()
        val paid = runBlocking {
            val order = Rest.createParkbeeOrder(ParkbeeOrderCreate("parkingTicketOrder", "android",
                "/tm/whooshstore.com/parkFacility/v1/10/PoS/v1/75001/", ParkbeeOrderVehicle("AB-123-CD", "FR", null)), "europe", false).body()!!
            Rest.orderConfirmation3DSecureCall(card, order, null, null, false, user.secureV2Params)!!
        }
        assertTrue(paid.errorBody()?.string(), paid.isSuccessful)

        // InvoiceHistoryFragment's list, as its first page loads.
        var loaded: List<InvoiceModel>? = null
        InvoiceSourceFactory(user.repository.accountRepository, MainScope()).create().let { it as InvoiceDataSource }
            .loadInitial(PositionalDataSource.LoadInitialParams(0, 10, 10, false),
                object : PositionalDataSource.LoadInitialCallback<InvoiceModel>() {
                    override fun onResult(data: List<InvoiceModel>, position: Int, totalCount: Int) { loaded = data }
                    override fun onResult(data: List<InvoiceModel>, position: Int) { loaded = data }
                })
        idleUntil { loaded != null }
        val invoice = loaded!!.single()
        assertTrue(invoice.amount!!.toLong() > 0)
        assertEquals("not_paid", invoice.paymentStatus)

        val pdf = runBlocking { Rest.getInvoicePDF(invoice.id.toString()) }!!
        assertTrue(pdf.body()!!.string().startsWith("%PDF"))
    }
}
