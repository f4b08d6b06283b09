package group.flowbird.mpp.activities

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.os.Looper
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** E-mail login: a registered customer signs in and becomes the current customer. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginActivityTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun registeredCustomerSignsInWithEmailAndPassword() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val customer = CustomerModel.create(CustomerCategory.PERSONAL).apply {
            person.email = "anna@example.org"
            person.favouriteCountry = "FR"
        }
        assertEquals(201, runBlocking { Rest.createEmailCustomer(customer, "secret12") }.code())

        activity.viewModel.emailLogin("anna@example.org", "secret12") {}
        idleUntil { activity.flowbirdRepository.accountRepository.currentCustomer != null }
        assertEquals("anna@example.org", activity.flowbirdRepository.accountRepository.currentCustomer?.email)
    }
}
