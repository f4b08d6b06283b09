package group.flowbird.transit

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import group.flowbird.lordeno.sdk.LordenoProxy
import group.flowbird.transit.di.TransitRepositoryModule
import group.flowbird.transit.di.TransitUtilModule
import group.flowbird.transit.viewmodel.AllTicketsTransitViewModel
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
 * The transit tab's ticket lists: the phone's bought tickets split into those to activate, those
 * valid and those expired.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransitTicketListsTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            val text = when (path) {
                "v1/media/issue" -> """{"result":{"code":"0","message":"OK"},"data":{"mediaId":"M1"}}"""
                "v2/media/M1/datablocks" -> """{"result":{"code":"0","message":"OK"},"data":{"datablocks":[
                    {"id":"DB1","content":{"status":"NOT_STARTED","data":{"label":"Single"}}},
                    {"id":"DB2","content":{"status":"ACTIVE","endValidity":"2999-01-01T00:00:00Z"}},
                    {"id":"DB3","content":{"status":"ACTIVE","endValidity":"2000-01-01T00:00:00Z"}}]}}"""
                else -> ""
            }
            val bytes = text.toByteArray()
            exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    @Test
    fun ticketsNotStartedAreListedApartFromTheValidAndExpiredOnes() {
        val app = RuntimeEnvironment.getApplication()
        val module = TransitRepositoryModule()
        val ui = module.provideTicketingSdkConnection(app, LordenoProxy(app, "http://127.0.0.1:${server.address.port}/"))
        val viewModel = AllTicketsTransitViewModel().apply {
            proxy = ui
            mediaHandler = module.provideMediaHandler(app, TransitUtilModule().provideTransitSharedPref(app), module.provideGenerateMediaId(app), ui)
        }
        viewModel.loadTickets()
        val end = System.currentTimeMillis() + 5000
        while (viewModel.activeTickets.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(listOf("DB1"), viewModel.inactiveTickets.value?.map { it.dataBlock?.dataBlockId })
        assertEquals(listOf("DB2"), viewModel.activeTickets.value?.map { it.dataBlock?.dataBlockId })
        assertEquals(listOf("DB3"), viewModel.expiredTickets.value?.map { it.boughtProduct.dataBlock?.dataBlockId })
        assertEquals(false, viewModel.offline.value)
    }
}
