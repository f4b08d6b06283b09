/*
 * Runs the transit module's media handler and sign-in manager against a scripted ticketing API.
 * That API remembers the media it issues, and a media path answers 200 only for those. The handler
 * is built from the modules' providers with shared preferences, so the medium id persists between
 * calls and is checked with the API before reuse. await turns callback results into return values.
 */
package group.flowbird.transit

import android.app.Application
import group.flowbird.mpp.SignedInCustomer.Companion.await
import group.flowbird.mpp.TicketingApiRule
import group.flowbird.transit.auth.TransitAuthorizationManager
import group.flowbird.transit.di.TransitRepositoryModule
import group.flowbird.transit.di.TransitUtilModule
import group.flowbird.transit.media.MediaHandler
import group.flowbird.transit.utils.ISharedPreferencesTransit
import lordeno.UI
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The phone's ticketing medium and the transit sign-in, through the transit module's connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransitMediaTest {

    @get:Rule val api = TicketingApiRule()
    /**
     * Ids the scripted API has issued; any other medium id answers 404.
     */
    private val knownMedia = mutableSetOf<String>()
    private lateinit var preferences: ISharedPreferencesTransit
    private lateinit var ui: UI
    private lateinit var mediaHandler: MediaHandler

    @Before
    fun setUp() {
        // One handler serves every path. Issue returns the next id (M1, M2…), a media path is 200
        // only for an issued id, any sign-in is refused with 401, and anything else is 404.
        api.answer("") { path, _ ->
            when {
                path == "v1/media/issue" -> {
                    // Numbered from the set's size, so a test's first issue is M1.
                    val id = "M${knownMedia.size + 1}"
                    knownMedia.add(id)
                    200 to """{"result":{"code":"0","message":"OK"},"data":{"mediaId":"$id"}}"""
                }
                path.startsWith("v1/media/") -> (if (path.removePrefix("v1/media/") in knownMedia) 200 else 404) to ""
                path.startsWith("v1/auth/signin/") -> 401 to """{"result":{"code":"401","message":"Wrong e-mail or password"}}"""
                else -> 404 to ""
            }
        }
        val app = RuntimeEnvironment.getApplication()
        val module = TransitRepositoryModule()
        preferences = TransitUtilModule().provideTransitSharedPref(app)
        ui = api.connection()
        mediaHandler = module.provideMediaHandler(app, preferences, module.provideGenerateMediaId(app), ui)
    }

    /**
     * The error branch returns a string rather than throwing, so a failure shows up in the
     * assertEquals message.
     */
    private fun mediaId(): String = await { done -> mediaHandler.getMediaId(null, done) { done("error: ${it.message}") } }

    @Test
    fun mediumIsIssuedOnceAndKeptWhileTheApiKnowsIt() {
        assertEquals("M1", mediaId())
        assertEquals("M1", preferences.mediaId)
        // The second call reuses the stored M1 after one check, hence one issue and one HEAD in
        // the hit counts.
        assertEquals("M1", mediaId())
        assertEquals(1, api.hitsOf("POST v1/media/issue"))
        assertEquals(1, api.hitsOf("HEAD v1/media/M1"))
    }

    @Test
    fun mediumUnknownToTheApiIsReplaced() {
        // LOST was never issued, so its check answers 404; the handler then issues M1 and stores
        // it in its place.
        preferences.mediaId = "LOST"
        assertEquals("M1", mediaId())
        assertEquals("M1", preferences.mediaId)
    }

    @Test
    fun refusedSignInReachesTheCaller() {
        // Success would yield "signed in". The 401 must instead reach the error callback carrying
        // the API's message.
        val result = await<String> { done ->
            TransitAuthorizationManager(ui).authorize("M1", "a@b.c", "wrong", { done("signed in") }) { done(it.message) }
        }
        assertEquals("Wrong e-mail or password", result)
    }
}
