package group.flowbird.mpp.fragments.account

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.view.View
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.AccountInformationFragmentBinding
import group.flowbird.mpp.databinding.AccountListFragmentBinding
import group.flowbird.mpp.databinding.MyPersonalDataFragmentBinding
import group.flowbird.mpp.views.CustomBottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/**
 * Personal data, reached from the account tab: the signed-in customer's edited first name is saved on
 * the back end and shown as current; the billing address row opens the billing address form.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyPersonalDataFragmentTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun editedFirstNameIsSaved() {
        val account = SignedInCustomer("di@example.org").repository.accountRepository

        // The account screens live in the main screen, where login leads: the account tab, its header, the personal data row.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        val shown = { type: Class<*> -> main.supportFragmentManager.fragments.lastOrNull { type.isInstance(it) && it.isResumed }?.view }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).selectItem(R.id.account)
        idleUntil { shown(AccountListFragment::class.java) != null }
        AccountListFragmentBinding.bind(shown(AccountListFragment::class.java)!!).headerAccountContainer.root.performClick()
        idleUntil { shown(AccountInformationFragment::class.java) != null }
        AccountInformationFragmentBinding.bind(shown(AccountInformationFragment::class.java)!!).itemInfoPersonal.findViewById<View>(R.id.itemContainer).performClick()
        idleUntil { shown(MyPersonalDataFragment::class.java) != null }
        val binding = MyPersonalDataFragmentBinding.bind(shown(MyPersonalDataFragment::class.java)!!)
        assertEquals("Ann", binding.contactInfoLayout.firstNameTextInputField.editText?.text.toString())
        binding.contactInfoLayout.firstNameTextInputField.editText?.setText("Ada")
        binding.button.root.performClick()
        idleUntil { account.currentCustomer?.firstName == "Ada" }
        assertEquals("Ada", account.currentCustomer?.firstName)
        assertEquals("di@example.org", account.currentCustomer?.email)

        // The billing address row opens the billing address form.
        binding.billingAddressLayout.root.performClick()
        idleUntil { shown(BillingAddressFragment::class.java) != null }
        assertTrue(shown(BillingAddressFragment::class.java) != null)
    }
}
