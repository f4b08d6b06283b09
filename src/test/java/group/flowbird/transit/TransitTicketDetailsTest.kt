package group.flowbird.transit

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import group.flowbird.lordeno.sdk.LordenoProxy
import group.flowbird.transit.di.TransitRepositoryModule
import group.flowbird.transit.viewmodel.InactiveTicketDetailsViewModel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/**
 * The ticket details screens' job: the ticket named in the arguments is read as the phone keeps
 * it, extending gives it as it now stands, and a refused stop is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransitTicketDetailsTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        server.createContext("/v1/product/") { exchange ->
            val text = when (exchange.requestURI.path) {
                "/v1/product/extend" -> """{"result":{"code":"0","message":"OK"},"data":{"id":"DB1","operatorId":"OP",
                    "content":{"status":"ACTIVE","endValidity":"2999-01-01T01:00:00Z"}}}"""
                else -> """{"result":{"code":"406","message":"This ticket is not started"}}"""
            }
            val bytes = text.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun storedTicketIsReadThenExtendedAndARefusedStopIsReported() {
        val app = RuntimeEnvironment.getApplication()
        val lordenoProxy = LordenoProxy(app, "http://127.0.0.1:${server.address.port}/")
        lordenoProxy.storeDataBlock(Json.parseToJsonElement(
            """{"id":"DB1","operatorId":"OP","content":{"status":"ACTIVE","endValidity":"2999-01-01T00:00:00Z"}}"""
        ) as JsonObject)
        val viewModel = InactiveTicketDetailsViewModel().apply {
            proxy = TransitRepositoryModule().provideTicketingSdkConnection(app, lordenoProxy)
        }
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
