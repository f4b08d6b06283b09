package group.flowbird.mpp

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import group.flowbird.lordeno.sdk.LordenoProxy
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.fragments.more.FineSearchFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.PersonModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.rest.Rest
import group.flowbird.transit.di.TransitRepositoryModule
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import lordeno.UI
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * A customer signed up and signed in on the stand-in backend (started by the test) through the
 * app's own calls, left as the e-mail login leaves the app: tokens kept, customer current. A
 * screen's injection hands out the app's graph: its repositories and view model factory.
 */
class SignedInCustomer(email: String, category: CustomerCategory? = null) {

    private val host = FineSearchFragment().also { ApplicationParkeon.rootComponent!!.inject(it) }
    val repository get() = host.flowbirdRepository
    val customer: CustomerModel
    val secureV2Params get() = host.secureV2Params

    init {
        val password = "Secret-123"
        customer = runBlocking {
            val person = PersonModel(email = email, givenName = "Ann", familyName = "Lee", favouriteCountry = "FR", platform = "europe")
            Rest.createEmailCustomer(CustomerModel(customerId = "", login = email, person = person, customerCategory = category, medias = null), password)
            val jwt = Rest.getJwt("password", email, password, "android", "YOUR_CLIENT_ID")!!.body()!!
            // The login itself is kept encrypted in the device's key store, which Robolectric lacks.
            host.credentialsKeeper.saveJwtAccessToken(jwt.accessToken)
            host.credentialsKeeper.saveJwtRefreshToken(jwt.refreshToken)
            Rest.getCustomerAfterLogin(email)!!.body()!!
        }
        repository.accountRepository.currentCustomer = customer
    }

    fun <T : ViewModel> viewModel(type: Class<T>): T = host.viewModelFactory.create(type)

    /** A payment account of the customer as the backend stores it. */
    fun addPaymentMethod(model: PaymentMethodModel): PaymentMethodModel =
        runBlocking { Rest.createPaymentAccount(model).body()!! }

    /** A bank card as the card form returns it, stored as the customer's default method. */
    fun addCard(): PaymentMethodModel = addPaymentMethod(PaymentMethodModel.create(customer.login, "stubpsp-card", "tok1",
        "VISA", "XXXXXXXXXXXX1111", "2030-12", "Visa", true, null, null, null, "stubpsp", "Ann Lee"))

    companion object {
        /** A parking order of the signed-in customer at a zone of the data set, sent through the app's RestApi; its id. */
        fun parkingOrder(plate: String): String = runBlocking {
            val order = """<div><a class="pos" href="/tm/whooshstore.com/parkFacility/v1/10/PoS/v1/75001"/>""" +
                """<span itemprop="duration">PT1H</span><span itemprop="plate">$plate</span></div>"""
            val answer = Rest.getInstance("http://127.0.0.1:18080/").orderCreate("create", "no", null, order).body()!!
            answer.id.substringAfterLast('/')
        }

        /** Runs the main looper, where view models resume, until [done] or 10 s. */
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
        }

        /** Runs [call], letting the main looper deliver the answer, and returns the one it reported. */
        fun <T> await(call: (done: (T) -> Unit) -> Unit): T {
            val results = mutableListOf<T>()
            call { results.add(it) }
            idleUntil { results.isNotEmpty() }
            assertEquals(1, results.size)
            return results[0]
        }
    }
}

/**
 * The stand-in backend for each test (`@get:Rule val backend = StandInBackendRule()`), with the key
 * store that the login's credentials need. Rest outlives the application that each test makes anew:
 * its localized api, which the application's init took from the clients cached for the one before,
 * is built again for this one.
 */
class StandInBackendRule : ExternalResource() {
    private lateinit var server: HttpServer

    override fun before() {
        server = StandInBackend.start()
        AndroidKeyStoreForTests.install()
        Rest.initLocalizedBaseUrl("")
    }

    override fun after() = server.stop(0)
}

/**
 * The ticketing API for each test, on a free port of this machine: [answer] gives the requests
 * under a path their code and text, from their path and body; each request is counted under its
 * method and path ([hitsOf]). [proxy] and [connection] are the app's ticketing SDK pointed at it.
 */
class TicketingApiRule : ExternalResource() {
    private lateinit var server: HttpServer
    private val hits = ConcurrentHashMap<String, AtomicInteger>()

    fun proxy() = LordenoProxy(ApplicationProvider.getApplicationContext(), "http://127.0.0.1:${server.address.port}/")

    fun connection(proxy: LordenoProxy = proxy()): UI =
        TransitRepositoryModule().provideTicketingSdkConnection(ApplicationProvider.getApplicationContext(), proxy)

    fun answer(prefix: String, response: (path: String, body: String) -> Pair<Int, String>) {
        server.createContext("/$prefix") { exchange ->
            val path = exchange.requestURI.path.trimStart('/')
            hits.getOrPut("${exchange.requestMethod} $path") { AtomicInteger() }.incrementAndGet()
            val bytes = response(path, exchange.requestBody.readBytes().decodeToString()).let { (code, text) ->
                text.toByteArray().also { exchange.sendResponseHeaders(code, if (it.isEmpty()) -1 else it.size.toLong()) }
            }
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    fun hitsOf(request: String) = hits[request]?.get() ?: 0

    override fun before() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    }

    override fun after() = server.stop(0)
}
