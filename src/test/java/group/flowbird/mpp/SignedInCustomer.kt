package group.flowbird.mpp

import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.customer.PersonModel
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking

/**
 * Test set-up: registers a customer on the stand-in backend through the app's Rest and signs in as
 * the login screen does (tokens kept by the injected CredentialsKeeper; the login, which it
 * encrypts with the device key store that Robolectric lacks, is left out, the customer in the
 * account repository). [screen] is a fragment the component has injected.
 */
object SignedInCustomer {
    private const val PASSWORD = "Secret-123"

    fun signIn(screen: AbstractFragment, email: String): CustomerModel = runBlocking {
        // The login screen first points Rest at the platform of the customer's country.
        Rest.initLocalizedBaseUrl("europe")
        Rest.createEmailCustomer(CustomerModel("", email, PersonModel(email = email, favouriteCountry = "FR"), customerCategory = null, medias = null), PASSWORD)
        val jwt = Rest.getJwt("password", email, PASSWORD, Constants.CLIENT_ID, Constants.CLIENT_SECRET)!!.body()!!
        screen.credentialsKeeper.run { saveJwtAccessToken(jwt.accessToken); saveJwtRefreshToken(jwt.refreshToken) }
        Rest.getCustomerAfterLogin(email)!!.body()!!.also { screen.flowbirdRepository.accountRepository.setCurrentCustomer(it) }
    }

    /** A parking order of the signed-in customer at a zone of the data set, sent through the app's RestApi; its id. */
    fun parkingOrder(plate: String): String = runBlocking {
        val order = """<div><a class="pos" href="/tm/whooshstore.com/parkFacility/v1/10/PoS/v1/75001"/>""" +
            """<span itemprop="duration">PT1H</span><span itemprop="plate">$plate</span></div>"""
        val answer = Rest.getInstance("http://127.0.0.1:18080/").orderCreate("create", "no", null, order).body()!!
        answer.id.substringAfterLast('/')
    }
}
