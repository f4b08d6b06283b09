package group.flowbird.mpp.fragments.tickets.paging.invoice

import android.content.Intent
import android.os.Environment
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.paging.PositionalDataSource
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.FragmentInvoiceHistorySearchBinding
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistoryFragment
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistorySearchFragment
import group.flowbird.mpp.model.invoice.InvoiceModel
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderCreate
import group.flowbird.mpp.model.offstreet.parkbee.ParkbeeOrderVehicle
import group.flowbird.mpp.rest.Rest
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.YearMonth
import java.time.ZoneOffset
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The invoices job: after a paid parking session the invoice history lists this month's invoice
 * with the amount paid, and its PDF is downloaded from the invoice history screen and opened; the
 * history's search finds it by its document number, and its pay link's page pays it. A paid
 * invoice's row offers no payment.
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

        // The invoice history screen shows it; its row's menu icon downloads the PDF and opens the
        // view/send menu, whose PDF item hands the file to the device's chooser.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.goToFragment(InvoiceHistoryFragment::class.java.canonicalName, true)
        val row = { main.findViewById<TextView?>(R.id.invoice_history_item_number)?.takeIf { it.text.isNotEmpty() } }
        idleUntil { row() != null }
        assertEquals(invoice.externalNumber, row()!!.text.toString())
        main.findViewById<View>(R.id.invoice_history_popup_icon).performClick()
        val menu = { shadowOf(main.application).latestPopupWindow?.takeIf { it.isShowing }?.contentView as? ListView }
        idleUntil { menu() != null }
        val items = menu()!!.adapter
        menu()!!.performItemClick(null, (0 until items.count).single { (items.getItem(it) as MenuItem).itemId == R.id.menuPdf }, 0)
        val chooser = shadowOf(main.application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val pdf = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!
        assertEquals("group.flowbird.mpp.provider", pdf.authority)
        val file = File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "${invoice.externalNumber}.pdf")
        assertEquals(FileProvider.getUriForFile(main, pdf.authority!!, file), pdf)
        assertTrue(file.readText().startsWith("%PDF"))

        // Its row's pay button opens its pay link in the browser, whose page, sent with a card, pays it.
        val pay = main.findViewById<View>(R.id.pay_button)
        assertTrue(pay.isShown)
        pay.performClick()
        val link = URL(shadowOf(main).nextStartedActivity.data.toString())
        assertTrue(link.readText().contains(invoice.externalNumber!!))
        // A card number that fails its check is refused on the page, and the invoice stays due (its link still asks for a card).
        val refused = (link.openConnection() as HttpURLConnection).apply { doOutput = true; outputStream.use { it.write("cardNumber=4111111111111112&expiry=1230".toByteArray()) } }
        assertTrue(refused.inputStream.reader().readText().contains("Card refused") && link.readText().contains("name=\"cardNumber\""))
        (link.openConnection() as HttpURLConnection).run {
            doOutput = true
            outputStream.use { it.write("cardNumber=4111111111111111&expiry=1230".toByteArray()) }
            assertTrue(inputStream.reader().readText().contains("paid"))
        }

        // The history's search by document number: another number finds none, the invoice's finds
        // it; the search is then reset, and the list, loaded again, shows the invoice paid, with no pay button
        // in the row that it reused (the one that the empty result let go).
        val none = { main.findViewById<View>(R.id.noInvoicesContainer)?.isShown == true }
        fun search(): FragmentInvoiceHistorySearchBinding {
            main.findViewById<View>(R.id.sessions_search).performClick()
            idleUntil { main.supportFragmentManager.fragments.last() is InvoiceHistorySearchFragment }
            return FragmentInvoiceHistorySearchBinding.bind(main.supportFragmentManager.fragments.last().requireView())
        }
        for ((number, found) in listOf("2025-01-9999" to false, invoice.externalNumber!! to true)) {
            search().apply { documentNumberInputField.editText!!.setText(number); searchButton.performClick() }
            idleUntil { none() != found && (!found || row() != null) }
            assertEquals(!found, none())
        }
        search().toolbar.root.menu.findItem(R.id.menuItemReset).actionView!!.performClick()
        main.onBackPressed()
        val status = { main.findViewById<TextView?>(R.id.invoice_history_item_status)?.text?.toString() }
        idleUntil { status() == main.getTranslatedString(R.string.parking_ongoing_paid_field_title) }
        assertEquals(main.getTranslatedString(R.string.parking_ongoing_paid_field_title), status())
        assertFalse(main.findViewById<View>(R.id.pay_button).isShown)
    }

    @Test
    fun aPaidInvoicesRowOffersNoPayment() {
        val user = SignedInCustomer("paid-invoice@example.org")
        val card = user.addCard()
        // A session paid last month: that month's invoice is closed and paid.
        val start = YearMonth.now(ZoneOffset.UTC).minusMonths(1).atDay(10).atTime(10, 0).toInstant(ZoneOffset.UTC).toString()
        val paid = runBlocking {
            val order = Rest.getInstance("http://127.0.0.1:18080/").orderCreate("create", "no", start,
                """<div><a class="pos" href="/tm/whooshstore.com/parkFacility/v1/10/PoS/v1/75001"/><span itemprop="duration">PT1H</span><span itemprop="plate">AB-123-CD</span></div>""").body()!!
            Rest.orderConfirmation3DSecureCall(card, order, null, null, false, user.secureV2Params)!!
        }
        assertTrue(paid.errorBody()?.string(), paid.isSuccessful)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        main.goToFragment(InvoiceHistoryFragment::class.java.canonicalName, true)
        val status = { main.findViewById<TextView?>(R.id.invoice_history_item_status)?.takeIf { it.text.isNotEmpty() } }
        idleUntil { status() != null }
        assertEquals(main.getTranslatedString(R.string.parking_ongoing_paid_field_title), status()!!.text.toString())
        assertTrue(status()!!.isShown)
        assertFalse(main.findViewById<View>(R.id.pay_button).isShown)
    }
}
