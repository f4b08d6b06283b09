/*
 * Tests the ticketing connection's callback methods against canned answers: basket caching,
 * functional refusals, proposal info kept in storage, imported tickets kept offline, profile
 * checks, city grouping and category caching. Each call is wrapped in await, which passes the
 * success callback in as done and yields what it receives; the other callbacks call fail, so an
 * unexpected path ends the test. The basket and proposal caches are cleared before each test so
 * that no earlier test can answer from them.
 */
package lordeno

import android.app.Application
import group.flowbird.mpp.SignedInCustomer.Companion.await
import group.flowbird.mpp.TicketingApiRule
import java.util.concurrent.atomic.AtomicInteger
import lordeno.data.cache.basket.InMemoryBasketDAO
import lordeno.data.cache.proposals.InMemoryProposalsDAO
import lordeno.mwallet.proposal.utils.ImportTicketProposalInfo
import lordeno.response.model.Basket
import lordeno.response.model.BoughtProductsData
import lordeno.response.model.CategoriesData
import lordeno.response.model.LinkedService
import lordeno.response.model.Product
import lordeno.response.model.datablock.BoughtProduct
import lordeno.response.model.datablock.DataBlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import utils.SaveFileSuccess

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketingConnectionInvokeTest {

    @get:Rule val api = TicketingApiRule()
    private lateinit var ticketing: UI

    @Before
    fun setUp() {
        ticketing = api.connection()
        InMemoryBasketDAO.clear()
        InMemoryProposalsDAO.clear()
    }

    /**
     * Adapts the rule's handler to one that looks only at the request body.
     */
    private fun answer(path: String, response: (String) -> Pair<Int, String>) = api.answer(path) { _, body -> response(body) }

    /**
     * Wraps a payload in a success envelope: HTTP 200 and result code 0.
     */
    private fun ok(data: String) = 200 to """{"result":{"code":"0","message":"OK"},"data":$data}"""

    private fun hitsOf(path: String) = api.hitsOf("POST $path")

    @Test
    fun basketIsCreatedOnceThenReadFromCacheAndRefusalIsFunctional() {
        // Each creation returns a new signature, s1 then s2, so a basket read from the cache shows
        // up as the older signature.
        val created = AtomicInteger()
        answer("v1/basket/create") {
            ok("""{"signature":"s${created.incrementAndGet()}","status":"NOT_DISTRIBUTED","media":{"mediaId":"m1"}}""")
        }
        answer("v1/basket/product/add") { 409 to """{"result":{"code":"E42","message":"Sold out"}}""" }

        val first = await<Basket> { done -> ticketing.getBasket("m1", success = done, error = { fail(it.message) }) }
        val second = await<Basket> { done -> ticketing.getBasket("m1", success = done, error = { fail(it.message) }) }
        // The second read still has s1 and the create endpoint was hit once, so the second read
        // came from the cache.
        assertEquals("s1", second.signature)
        assertEquals(1, hitsOf("v1/basket/create"))

        // The 409 with code E42 reaches the functional error callback rather than the technical
        // one, and its errorMsg.code is what await yields.
        val refusal = await<String?> { done ->
            ticketing.addProductToBasket(first, Product("""{"code":"T1"}"""), null, { fail("added") }, { done(it.errorMsg.code) }, { fail("technical") })
        }
        assertEquals("E42", refusal)
        // A basket change empties the cache, so the next read asks the API again.
        assertEquals("s2", await<Basket> { done -> ticketing.getBasket("m1", success = done, error = { fail(it.message) }) }.signature)
    }

    @Test
    fun proposalInfoIsStoredAndReadBackFromTheDatabase() {
        answer("v1/proposals/info") { ok("""{"label":"Day pass"}""") }
        fun bought(code: String) = BoughtProduct(DataBlock(
            """{"id":"d1","operatorId":"27","content":{"status":"ACTIVE","data":{"code":"$code","operatorId":"27"}}}"""
        ))

        val fetched = await<BoughtProduct> { done -> ticketing.getProposalInfo(bought("12004"), false, done, { fail("functional") }, { fail("technical") }) }
        assertEquals("Day pass", fetched.dataBlockInfo?.getString("label"))
        // With true, the second read yields the label stored by the first, and the info endpoint
        // is still hit only once.
        val cached = await<BoughtProduct> { done -> ticketing.getProposalInfo(bought("12004"), true, done, { fail("functional") }, { fail("technical") }) }
        assertEquals("Day pass", cached.dataBlockInfo?.getString("label"))
        assertEquals(1, hitsOf("v1/proposals/info"))

        // Code 99999 was never fetched, so with true the call ends in the functional error
        // callback.
        await<Any> { done -> ticketing.getProposalInfo(bought("99999"), true, { fail("found") }, { done(it) }, { fail("technical") }) }
    }

    @Test
    fun importedTicketIsKeptOfflineUntilDeleted() {
        val info = ImportTicketProposalInfo("MW1", "27", "Imported ticket", "TICKET")
        val proposal = await<Product> { done -> ticketing.getMWalletProposal(info, "/sdcard/Download/ticket.pdf", done, { fail(it.message) }) }
        val saved = mutableListOf<String>()
        await<Unit> { done ->
            ticketing.importMWalletTicket(proposal, { origin, name -> saved.add(origin); SaveFileSuccess("/data/tickets/$name") }, { done(Unit) }, { fail(it.message) })
        }
        assertEquals(listOf("/sdcard/Download/ticket.pdf"), saved)

        val offline = await<BoughtProductsData> { done -> ticketing.getBoughtProductsOffline(null, true, done, { fail(it.message) }) }
        val ticket = offline.boughtProducts.single()
        assertEquals("MW1", ticket.dataBlock?.dataBlockContent?.dataBlockData?.code)

        // Deleting yields the removed block's id, after which the offline list is empty.
        val deletedId = await<String> { done -> ticketing.deleteMWalletTicket(ticket, done, { fail(it.message) }) }
        assertEquals(ticket.dataBlock?.dataBlockId, deletedId)
        assertTrue(await<BoughtProductsData> { done -> ticketing.getBoughtProductsOffline(null, true, done, { fail(it.message) }) }.boughtProducts.isEmpty())
    }

    @Test
    fun aTicketFileWithoutExtensionIsKeptUnderItsSavedName() {
        val info = ImportTicketProposalInfo("MW1", "27", "Imported ticket", "TICKET")
        val proposal = await<Product> { done -> ticketing.getMWalletProposal(info, "/sdcard/Download/ticket", done, { fail(it.message) }) }
        var savedName = ""
        await<Unit> { done ->
            ticketing.importMWalletTicket(proposal, { _, name -> savedName = name; SaveFileSuccess("/data/tickets/$name") }, { done(Unit) }, { fail(it.message) })
        }
        val offline = await<BoughtProductsData> { done -> ticketing.getBoughtProductsOffline(null, true, done, { fail(it.message) }) }
        // With no extension, the name handed to the save callback becomes the block id.
        assertEquals(savedName, offline.boughtProducts.single().dataBlock?.dataBlockId)
    }

    @Test
    fun servicesNotLinkedToTheProfileAreListedOnceEveryCheckHasAnswered() {
        // Only the check for operator A is refused with PROFILE_NOT_FOUND; operator B gets an
        // empty success.
        answer("v1/thirdParty/profile") { body ->
            if ("\"operatorId\":\"A\"" in body) 404 to """{"result":{"code":"PROFILE_NOT_FOUND","message":"Not linked"}}""" else ok("{}")
        }
        val product = Product("""{"code":"P1","thirdPartyAdapterId":"tp","linkedServices":[{"code":"S1","operatorId":"A"},{"code":"S2","operatorId":"B"}]}""")
        // A single result arrives after both checks, holding only S1, whose check was refused.
        val notLinked = await<List<LinkedService>> { done -> ticketing.getServicesNotLinkedToProfile(product, done, { fail(it.message) }) }
        assertEquals(listOf("S1"), notLinked.map { it.code })
    }

    @Test
    fun citiesGroupTheCityServicesByLabel() {
        answer("v1/basket/services") {
            // Only CITY layouts are grouped: B is dropped although it is labelled Lyon, and A and
            // C keep their order under Lyon.
            ok("""{"services":[
                {"code":"A","label":"Lyon","options":{"layoutType":"CITY"}},
                {"code":"B","label":"Lyon","options":{"layoutType":"LIST"}},
                {"code":"C","label":"Lyon","options":{"layoutType":"CITY"}},
                {"code":"D","label":"Nice","options":{"layoutType":"CITY"}}]}""")
        }
        val cities = await<Map<String, List<Product>>> { done -> ticketing.getCities(Basket("{}"), null, done, { fail(it.message) }) }
        assertEquals(listOf("A", "C"), cities["Lyon"]?.map { it.code })
        assertEquals(listOf("D"), cities["Nice"]?.map { it.code })
    }

    @Test
    fun categoriesAreCachedAndTheCopyOutlivesAFailedRefresh() {
        val calls = AtomicInteger()
        answer("v1/proposals/categories") {
            if (calls.incrementAndGet() == 1) ok("""{"mainCategories":[{"name":"TRANSIT","categories":[{"name":"TICKETS"},{"name":"PARKING"}]}]}""")
            else 503 to ""
        }
        fun names(data: CategoriesData) = data.allSubCategories.map { it.name }

        val first = await<CategoriesData> { done -> ticketing.getCategories("op-categories", false, done, { fail(it.message) }) }
        assertEquals(listOf("TICKETS", "PARKING"), names(first))
        // A second read without forcing makes no request, so the count stays at 1.
        assertEquals(listOf("TICKETS", "PARKING"), names(await { done -> ticketing.getCategories("op-categories", false, done, { fail(it.message) }) }))
        assertEquals(1, calls.get())
        // Forcing makes a second request, which fails with 503, yet the copy from the first read
        // still comes back through success.
        assertEquals(listOf("TICKETS", "PARKING"), names(await { done -> ticketing.getCategories("op-categories", true, done, { fail(it.message) }) }))
        assertEquals(2, calls.get())
    }
}
