/*
 * Tests that loading tickets sorts the medium's data blocks into three lists by status and end of
 * validity. The stub first issues media id M1. It then lists three blocks for that id: one
 * NOT_STARTED, one ACTIVE until far in the future, and one ACTIVE whose validity ended in the
 * past. The view model's media handler is built by the real dependency modules from the
 * application, the transit preferences and the rule's connection.
 */
package group.flowbird.transit

import android.app.Application
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.TicketingApiRule
import group.flowbird.transit.di.TransitRepositoryModule
import group.flowbird.transit.di.TransitUtilModule
import group.flowbird.transit.viewmodel.AllTicketsTransitViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The transit tab's ticket lists: the phone's bought tickets split into those to activate, those
 * valid and those expired.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransitTicketListsTest {

    @get:Rule val api = TicketingApiRule()

    @Before
    fun setUp() {
        // Registered with an empty path and told apart by the full path, this handler answers both
        // the issue call and the datablock list call; any other path gets an empty 200 body.
        api.answer("") { path, _ ->
            200 to when (path) {
                "v1/media/issue" -> """{"result":{"code":"0","message":"OK"},"data":{"mediaId":"M1"}}"""
                "v2/media/M1/datablocks" -> """{"result":{"code":"0","message":"OK"},"data":{"datablocks":[
                    {"id":"DB1","content":{"status":"NOT_STARTED","data":{"label":"Single"}}},
                    {"id":"DB2","content":{"status":"ACTIVE","endValidity":"2999-01-01T00:00:00Z"}},
                    {"id":"DB3","content":{"status":"ACTIVE","endValidity":"2000-01-01T00:00:00Z"}}]}}"""
                else -> ""
            }
        }
    }

    @Test
    fun ticketsNotStartedAreListedApartFromTheValidAndExpiredOnes() {
        val app = RuntimeEnvironment.getApplication()
        val module = TransitRepositoryModule()
        val ui = api.connection()
        val viewModel = AllTicketsTransitViewModel().apply {
            proxy = ui
            mediaHandler = module.provideMediaHandler(app, TransitUtilModule().provideTransitSharedPref(app), module.provideGenerateMediaId(app), ui)
        }
        viewModel.loadTickets()
        idleUntil { viewModel.activeTickets.value != null }
        assertEquals(listOf("DB1"), viewModel.inactiveTickets.value?.map { it.dataBlock?.dataBlockId })
        assertEquals(listOf("DB2"), viewModel.activeTickets.value?.map { it.dataBlock?.dataBlockId })
        // Expired entries wrap their bought product, so their id is reached through boughtProduct.
        assertEquals(listOf("DB3"), viewModel.expiredTickets.value?.map { it.boughtProduct.dataBlock?.dataBlockId })
        // A successful load leaves offline false.
        assertEquals(false, viewModel.offline.value)
    }
}
