package group.flowbird.mpp.fragments.tickets

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.downloadedPdf
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.enumeration.OriginScreen
import group.flowbird.mpp.fragments.tickets.history.HistoryListFragment
import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.InitUtils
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
import org.robolectric.annotation.LooperMode
import org.robolectric.fakes.RoboMenu

/** PDF receipts: a ticket's, from its details screen's download button; the history's, from its list's. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TicketPdfDownloadTest {

    @get:Rule val backend = StandInBackendRule()

    /** A parking order of the signed-in [user] for [plate] at [zone], paid with a stored card, and [stopped]; its id. */
    private fun paidOrder(user: SignedInCustomer, plate: String, zone: String = "75001", stopped: Boolean = false): String {
        val orderId = SignedInCustomer.parkingOrder(plate, zone)
        runBlocking {
            val order = Rest.getOrderById(orderId)!!.body()!!
            assertEquals(200, Rest.orderConfirmation3DSecureCall(user.addCard(), order, null, null, false, user.secureV2Params)!!.code())
            // The session's stop button: what it sends.
            if (stopped) assertEquals(200, Rest.stopOrder(orderId, InitUtils.initEmptyOrderStop(ApplicationProvider.getApplicationContext(), user.customer)!!).code())
        }
        return orderId
    }

    @Test
    fun theDownloadButtonOfATicketFetchesItsPdfFromTheWebHost() {
        val orderId = paidOrder(SignedInCustomer("pdf@example.com"), "PD-123-FR")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        shadowOf(Looper.getMainLooper()).idle()
        val details = main.goToFragment(TicketDetailsFragment::class.java.canonicalName, true,
            TicketDetailsFragment.createArguments(orderId, OriginScreen.HISTORY)) as TicketDetailsFragment
        shadowOf(Looper.getMainLooper()).idle()
        // A parking ticket shows no charge rows.
        assertFalse(details.requireView().findViewById<View>(R.id.charge_title).isVisible)

        val menu = RoboMenu(main)
        details.onCreateOptionsMenu(menu, main.menuInflater)
        details.onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.action_download).isVisible)
        details.onOptionsItemSelected(menu.findItem(R.id.action_download))

        val pdf = downloadedPdf(main)
        assertTrue(pdf, pdf.contains("Order $orderId  PD-123-FR"))

        // Once downloaded (the first download's id is 0), the snackbar offers to send it.
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        fun snackbar() = main.findViewById<ViewGroup>(android.R.id.content).children.filterIsInstance<Snackbar.SnackbarLayout>().firstOrNull()
        idleUntil { snackbar() != null }
        assertEquals(listOf("PDF downloaded", "Send by email"), listOf(R.id.message, R.id.action_button).map { snackbar()!!.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun theHistoryListsDownloadFetchesThePdfOfAllItsOrders() {
        val user = SignedInCustomer("history@example.com")
        // Two sessions stopped, listed in the history; one still running, which isn't.
        val orders = listOf(paidOrder(user, "HI-111-FR", "75002", true), paidOrder(user, "HI-222-FR", "75011", true))
        val running = paidOrder(user, "HI-333-FR")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        // A session runs, so the main screen opens on the sessions' ongoing page: the user turns to the
        // history page, which lists the customer's orders.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.view.performClick()
        val history = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HistoryListFragment>().firstOrNull() }
        idleUntil { history()?.pagingAdapter?.currentList?.size == 2 }

        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        main.invalidateOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(toolbar.menu.findItem(R.id.sessions_download).isVisible)
        toolbar.menu.performIdentifierAction(R.id.sessions_download, 0)

        val pdf = downloadedPdf(main)
        orders.zip(listOf("HI-111-FR", "HI-222-FR")).forEach { (id, plate) -> assertTrue(pdf, pdf.contains("Order $id  $plate")) }
        assertFalse(pdf, pdf.contains("Order $running "))
    }
}
