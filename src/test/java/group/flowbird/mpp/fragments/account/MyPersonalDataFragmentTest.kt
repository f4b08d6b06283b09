package group.flowbird.mpp.fragments.account

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.os.Looper
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.MyPersonalDataFragmentBinding
import org.junit.Assert.assertEquals
import org.junit.Rule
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

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun editedFirstNameIsSaved() {
        val account = SignedInCustomer("di@example.org").repository.accountRepository

        // The account screens live in the main screen, where login leads.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = main.goToFragment(MyPersonalDataFragment::class.java.canonicalName, true)!!
        shadowOf(Looper.getMainLooper()).idle()
        val binding = MyPersonalDataFragmentBinding.bind(fragment.requireView())
        assertEquals("Ann", binding.contactInfoLayout.firstNameTextInputField.editText?.text.toString())
        binding.contactInfoLayout.firstNameTextInputField.editText?.setText("Ada")
        binding.button.root.performClick()
        idleUntil { account.currentCustomer?.firstName == "Ada" }
        assertEquals("Ada", account.currentCustomer?.firstName)
        assertEquals("di@example.org", account.currentCustomer?.email)
    }
}
