/*
 * Tests two pieces of the transit screens against the canned API that the rule serves: the QR
 * scanner view model posting an unlock, and a link click handler bound to a lifecycle. The unlock
 * stub decides its answer from the request body, so one registration covers both the accepted scan
 * and the refused one. The link test moves a hand-built lifecycle from RESUMED to DESTROYED to
 * check that a click starts an activity only while the screen is alive.
 */
package group.flowbird.transit

import android.app.Application
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.TicketingApiRule
import group.flowbird.transit.customview.features.PdfOrHtmlUrlClickHandler
import group.flowbird.transit.viewmodel.TransitQrScannerViewModel
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The transit screens' jobs: unlocking a service with a scanned QR code, and opening a link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransitScreensTest {

    @get:Rule val api = TicketingApiRule()

    @Before
    fun setUp() {
        // The body is matched on the quoted string "GOOD", so only a request carrying exactly that
        // QR value gets result code 0; "BAD" falls through to the 403 answer whose message the
        // refusal check asserts.
        api.answer("v1/product/unlock") { _, body ->
            200 to if ("\"GOOD\"" in body) """{"result":{"code":"0","message":"OK"}}"""
            else """{"result":{"code":"403","message":"Unknown station"}}"""
        }
    }

    /**
     * Each call builds a fresh view model on the rule's connection, so the accepted and refused
     * runs never share LiveData values.
     */
    private fun scannerViewModel() = TransitQrScannerViewModel().apply { proxy = api.connection() }

    @Test
    fun scannedCodeUnlocksTheServiceOrReportsTheRefusal() {
        val product = BoughtProduct(DataBlock("""{"id":"DB1","operatorId":"OP"}"""))
        val accepted = scannerViewModel()
        accepted.unlock(product, "GOOD", null)
        // The assertions below run only once idleUntil's condition holds, that is, after the
        // unlock result has been posted.
        idleUntil { accepted.unlockResult.value != null }
        assertEquals("GOOD", accepted.unlockResult.value?.qrCode)
        assertTrue(accepted.unlockResult.value!!.unlocked)
        assertEquals(false, accepted.loading.value)

        val refused = scannerViewModel()
        refused.unlock(product, "BAD", null)
        // A refusal is reported through error, with the API message, and leaves unlockResult null.
        idleUntil { refused.error.value != null }
        assertEquals("Unknown station", refused.error.value?.error?.message)
        assertNull(refused.unlockResult.value)
    }

    @Test
    fun linkOpensAsPdfOrPageWhileTheScreenLives() {
        val app = RuntimeEnvironment.getApplication()
        val owner = object : LifecycleOwner {
            // The registry only needs an owner reference; reading this owner's lifecycle throws,
            // so any access to it would surface in the test.
            override val lifecycle: Lifecycle get() = throw UnsupportedOperationException()
        }
        // createUnsafe builds a registry without the main-thread check, which lets the test set
        // states directly.
        val lifecycle = LifecycleRegistry.createUnsafe(owner)
        lifecycle.currentState = Lifecycle.State.RESUMED
        val handler = PdfOrHtmlUrlClickHandler(app, lifecycle)
        // The uppercase .PDF extension with a query string after it must still count as a PDF,
        // which gives an ACTION_VIEW intent typed application/pdf.
        assertTrue(handler.onUrlClick("http://127.0.0.1:18080/docs/terms.PDF?v=2"))
        val pdf = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, pdf.action)
        assertEquals("application/pdf", pdf.type)
        assertTrue(handler.onUrlClick("http://127.0.0.1:18080/help.html"))
        // A .html link still starts an activity, but one with no MIME type.
        assertNull(shadowOf(app).nextStartedActivity.type)

        lifecycle.currentState = Lifecycle.State.DESTROYED
        // Once the state is DESTROYED, the handler returns false and starts nothing, so there is
        // no next started activity.
        assertFalse(handler.onUrlClick("http://127.0.0.1:18080/help.html"))
        assertNull(shadowOf(app).nextStartedActivity)
        // The registry holds its owner weakly: it must outlive the last state change.
        java.lang.ref.Reference.reachabilityFence(owner)
    }
}
