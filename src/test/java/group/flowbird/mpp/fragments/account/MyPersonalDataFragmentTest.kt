package group.flowbird.mpp.fragments.account

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import group.flowbird.mpp.AndroidKeyStoreForTests
import group.flowbird.mpp.StandInBackend
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.MyPersonalDataFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Personal data: the signed-in customer's edited first name is saved on the back end and shown as current. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyPersonalDataFragmentTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        server = StandInBackend.start()
        AndroidKeyStoreForTests.install()
        // The localized api that an earlier test's application built is built again for this one.
        Rest.initLocalizedBaseUrl("")
    }

    @After
    fun tearDown() {
        server.stop(0)
    }


    @Test
    fun editedFirstNameIsSaved() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val customer = CustomerModel.create(CustomerCategory.PERSONAL).apply {
            person.email = "di@example.org"
            person.givenName = "Di"
        }
        runBlocking { Rest.createEmailCustomer(customer, "secret12") }
        activity.viewModel.emailLogin("di@example.org", "secret12") {}
        val account = activity.flowbirdRepository.accountRepository
        idleUntil { account.currentCustomer != null }

        // The account screens live in the main screen, where login leads.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = main.goToFragment(MyPersonalDataFragment::class.java.canonicalName, true)!!
        shadowOf(Looper.getMainLooper()).idle()
        val binding = MyPersonalDataFragmentBinding.bind(fragment.requireView())
        assertEquals("Di", binding.contactInfoLayout.firstNameTextInputField.editText?.text.toString())
        binding.contactInfoLayout.firstNameTextInputField.editText?.setText("Ada")
        binding.button.root.performClick()
        idleUntil { account.currentCustomer?.firstName == "Ada" }
        assertEquals("Ada", account.currentCustomer?.firstName)
        assertEquals("di@example.org", account.currentCustomer?.email)
    }
}
