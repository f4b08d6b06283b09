package group.flowbird.mpp

import android.os.Looper
import androidx.lifecycle.ViewModel
import com.sun.net.httpserver.HttpServer
import group.flowbird.mpp.fragments.more.FineSearchFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.PersonModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * A customer signed up and signed in on the stand-in backend (started by the test) through the
 * app's own calls, left as the e-mail login leaves the app: tokens kept, customer current. A
 * screen's injection hands out the app's graph: its repositories and view model factory.
 */
class SignedInCustomer(email: String) {

    private val host = FineSearchFragment().also { ApplicationParkeon.rootComponent!!.inject(it) }
    val repository get() = host.flowbirdRepository
    val customer: CustomerModel
    val secureV2Params get() = host.secureV2Params

    init {
        val password = "Secret-123"
        customer = runBlocking {
            val person = PersonModel(email = email, givenName = "Ann", familyName = "Lee", favouriteCountry = "FR", platform = "europe")
            Rest.createEmailCustomer(CustomerModel(customerId = "", login = email, person = person, customerCategory = null, medias = null), password)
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
