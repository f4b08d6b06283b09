/*
 * Tests the inactive ticket details view model against a ticket stored on the phone and a stubbed
 * product API. The data block is stored through the proxy first. It is then loaded by id and
 * operator and extended; the stub returns a copy whose end of validity is one hour later. Finally
 * it is stopped, which the stub refuses. Each step waits on the view model's LiveData before
 * asserting.
 */
package group.flowbird.transit

import android.app.Application
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.TicketingApiRule
import group.flowbird.transit.viewmodel.InactiveTicketDetailsViewModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The ticket details screens' job: the ticket named in the arguments is read as the phone keeps
 * it, extending gives it as it now stands, and a refused stop is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransitTicketDetailsTest {

    @get:Rule val api = TicketingApiRule()

    @Before
    fun setUp() {
        // Extend gets the updated block; any other product path, which here is the stop call, gets
        // the 406 refusal.
        api.answer("v1/product/") { path, _ ->
            200 to when (path) {
                "v1/product/extend" -> """{"result":{"code":"0","message":"OK"},"data":{"id":"DB1","operatorId":"OP",
                    "content":{"status":"ACTIVE","endValidity":"2999-01-01T01:00:00Z"}}}"""
                else -> """{"result":{"code":"406","message":"This ticket is not started"}}"""
            }
        }
    }

    @Test
    fun storedTicketIsReadThenExtendedAndARefusedStopIsReported() {
        val app = RuntimeEnvironment.getApplication()
        val lordenoProxy = api.proxy()
        // The stored end of validity is 00:00, one hour before the one in the extend answer, so
        // the value read shows whether it came from the stored copy or from the API.
        lordenoProxy.storeDataBlock(Json.parseToJsonElement(
            """{"id":"DB1","operatorId":"OP","content":{"status":"ACTIVE","endValidity":"2999-01-01T00:00:00Z"}}"""
        ) as JsonObject)
        val viewModel = InactiveTicketDetailsViewModel().apply {
            proxy = api.connection(lordenoProxy)
        }
        // Reads endValidity from the currently loaded block, or gives null while nothing is
        // loaded.
        fun end() = viewModel.boughtProduct.value?.dataBlock?.dataBlockContent?.getString("endValidity")

        viewModel.loadBoughtProduct("DB1", "OP")
        idleUntil { viewModel.boughtProduct.value != null }
        assertEquals("2999-01-01T00:00:00Z", end())

        viewModel.extend(viewModel.boughtProduct.value!!)
        idleUntil { end() == "2999-01-01T01:00:00Z" }
        assertEquals("2999-01-01T01:00:00Z", end())
        assertEquals(false, viewModel.loading.value)

        viewModel.stop(viewModel.boughtProduct.value!!)
        idleUntil { viewModel.error.value != null }
        assertEquals("This ticket is not started", viewModel.error.value?.error?.message)
    }
}
