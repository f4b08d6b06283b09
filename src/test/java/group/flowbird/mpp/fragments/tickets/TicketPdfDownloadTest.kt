package group.flowbird.mpp.fragments.tickets

import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.enumeration.OriginScreen
import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment
import group.flowbird.mpp.rest.Rest
import java.net.URL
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
import org.robolectric.fakes.RoboMenu

/** A ticket's PDF receipt, downloaded from its details screen's download button. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TicketPdfDownloadTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun theDownloadButtonOfATicketFetchesItsPdfFromTheWebHost() {
        val user = SignedInCustomer("pdf@example.com")
        val orderId = SignedInCustomer.parkingOrder("PD-123-FR")
        runBlocking {
            val order = Rest.getOrderById(orderId)!!.body()!!
            assertEquals(200, Rest.orderConfirmation3DSecureCall(user.addCard(), order, null, null, false, user.secureV2Params)!!.code())
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val details = main.goToFragment(TicketDetailsFragment::class.java.canonicalName, true,
            TicketDetailsFragment.createArguments(orderId, OriginScreen.HISTORY)) as TicketDetailsFragment
        shadowOf(Looper.getMainLooper()).idle()

        val menu = RoboMenu(main)
        details.onCreateOptionsMenu(menu, main.menuInflater)
        details.onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.action_download).isVisible)
        details.onOptionsItemSelected(menu.findItem(R.id.action_download))

        // Android's download manager is not run by Robolectric: the request it was handed is fetched here.
        val downloads = shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        idleUntil { downloads.requestCount > 0 }
        val request = shadowOf(downloads.getRequest(0))
        val connection = URL(request.uri.toString()).openConnection()
        request.requestHeaders.forEach { connection.addRequestProperty(it.first, it.second) }
        val pdf = connection.getInputStream().use { it.readBytes() }.toString(Charsets.ISO_8859_1)
        assertEquals("application/pdf", connection.contentType)
        assertTrue(pdf.startsWith("%PDF-"))
        assertTrue(pdf, pdf.contains("Order $orderId  PD-123-FR"))
    }
}
