package group.flowbird.transit

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import group.flowbird.lordeno.sdk.LordenoProxy
import group.flowbird.transit.auth.TransitAuthorizationManager
import group.flowbird.transit.di.TransitRepositoryModule
import group.flowbird.transit.di.TransitUtilModule
import group.flowbird.transit.media.MediaHandler
import group.flowbird.transit.utils.ISharedPreferencesTransit
import lordeno.UI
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
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The phone's ticketing medium and the transit sign-in, through the transit module's connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransitMediaTest {

    private lateinit var server: HttpServer
    private val hits = ConcurrentHashMap<String, AtomicInteger>()
    private val knownMedia = mutableSetOf<String>()
    private lateinit var preferences: ISharedPreferencesTransit
    private lateinit var ui: UI
    private lateinit var mediaHandler: MediaHandler

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            hits.getOrPut("${exchange.requestMethod} $path") { AtomicInteger() }.incrementAndGet()
            val (code, text) = when {
                path == "v1/media/issue" -> {
                    val id = "M${knownMedia.size + 1}"
                    knownMedia.add(id)
                    200 to """{"result":{"code":"0","message":"OK"},"data":{"mediaId":"$id"}}"""
                }
                path.startsWith("v1/media/") -> (if (path.removePrefix("v1/media/") in knownMedia) 200 else 404) to ""
                path.startsWith("v1/auth/signin/") -> 401 to """{"result":{"code":"401","message":"Wrong e-mail or password"}}"""
                else -> 404 to ""
            }
            val bytes = text.toByteArray()
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        val app = RuntimeEnvironment.getApplication()
        val module = TransitRepositoryModule()
        preferences = TransitUtilModule().provideTransitSharedPref(app)
        ui = module.provideTicketingSdkConnection(app, LordenoProxy(app, "http://127.0.0.1:${server.address.port}/"))
        mediaHandler = module.provideMediaHandler(app, preferences, module.provideGenerateMediaId(app), ui)
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun hitsOf(request: String) = hits[request]?.get() ?: 0

    private fun <T> await(call: (done: (T) -> Unit) -> Unit): T {
        val results = mutableListOf<T>()
        call { results.add(it) }
        val end = System.currentTimeMillis() + 5000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(1, results.size)
        return results[0]
    }

    private fun mediaId(): String = await { done -> mediaHandler.getMediaId(null, done) { done("error: ${it.message}") } }

    @Test
    fun mediumIsIssuedOnceAndKeptWhileTheApiKnowsIt() {
        assertEquals("M1", mediaId())
        assertEquals("M1", preferences.mediaId)
        assertEquals("M1", mediaId())
        assertEquals(1, hitsOf("POST v1/media/issue"))
        assertEquals(1, hitsOf("HEAD v1/media/M1"))
    }

    @Test
    fun mediumUnknownToTheApiIsReplaced() {
        preferences.mediaId = "LOST"
        assertEquals("M1", mediaId())
        assertEquals("M1", preferences.mediaId)
    }

    @Test
    fun refusedSignInReachesTheCaller() {
        val result = await<String> { done ->
            TransitAuthorizationManager(ui).authorize("M1", "a@b.c", "wrong", { done("signed in") }) { done(it.message) }
        }
        assertEquals("Wrong e-mail or password", result)
    }
}
