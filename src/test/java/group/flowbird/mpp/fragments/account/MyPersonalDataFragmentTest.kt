package group.flowbird.mpp.fragments.account

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.AccountInformationFragmentBinding
import group.flowbird.mpp.databinding.AccountListFragmentBinding
import group.flowbird.mpp.databinding.ModifyPasswordBinding
import group.flowbird.mpp.databinding.ModifyPhoneNumberFragmentBinding
import group.flowbird.mpp.databinding.MyPersonalDataFragmentBinding
import group.flowbird.mpp.fragments.account.passwordModifying.ModifyUserPasswordFragment
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.views.Popup
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Personal data, reached from the account tab: the signed-in customer's edited first name is saved on
 * the back end and shown as current; the billing address row opens the billing address form. The
 * password row's change is confirmed, then leaves the screen.
 */
/** The view of the last resumed screen of [type]. */
private fun MainActivity.shown(type: Class<*>) = supportFragmentManager.fragments.lastOrNull { type.isInstance(it) && it.isResumed }?.view

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyPersonalDataFragmentTest {

    @get:Rule val backend = StandInBackendRule()

    /**
     * The main screen, once settled on its first page (it has read the ongoing sessions): the account tab, its header,
     * and the account information's [row] clicked.
     */
    private fun openAccountInformationRow(row: (AccountInformationFragmentBinding) -> View): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        val shown = main::shown
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).selectItem(R.id.account)
        idleUntil { shown(AccountListFragment::class.java) != null }
        AccountListFragmentBinding.bind(shown(AccountListFragment::class.java)!!).headerAccountContainer.root.performClick()
        idleUntil { shown(AccountInformationFragment::class.java) != null }
        row(AccountInformationFragmentBinding.bind(shown(AccountInformationFragment::class.java)!!)).findViewById<View>(R.id.itemContainer).performClick()
        return main
    }

    @Test
    fun editedFirstNameIsSaved() {
        val account = SignedInCustomer("di@example.org").repository.accountRepository

        // The account screens live in the main screen, where login leads: the account tab, its header, the personal data row.
        val shown = openAccountInformationRow { it.itemInfoPersonal }::shown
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

    @Test
    fun aDeliveryAddressIsKeptWhenOnlyTheNameIsSaved() {
        val user = SignedInCustomer("ship@example.org")
        val account = user.repository.accountRepository
        account.currentCustomer = runBlocking {
            Rest.updateEmailCustomer(user.customer.apply {
                person.deliverAddress.apply { streetName = "Rue de Rivoli"; postalCode = "75001"; addressLocality = "Paris"; addressCountry = "FR" }
            }).body()!!
        }
        val shown = openAccountInformationRow { it.itemInfoPersonal }::shown
        idleUntil { shown(MyPersonalDataFragment::class.java) != null }
        val binding = MyPersonalDataFragmentBinding.bind(shown(MyPersonalDataFragment::class.java)!!)
        binding.contactInfoLayout.firstNameTextInputField.editText?.setText("Ada")
        binding.button.root.performClick()
        idleUntil { account.currentCustomer?.firstName == "Ada" }
        assertEquals("Rue de Rivoli", account.currentCustomer?.person?.deliverAddress?.streetName)
    }

    @Test
    fun aChangedPasswordIsConfirmedAndTheScreenGoesBack() {
        SignedInCustomer("pw@example.org")
        val main = openAccountInformationRow { it.itemInfoPassword }
        val shown = main::shown
        idleUntil { shown(ModifyUserPasswordFragment::class.java) != null }
        ModifyPasswordBinding.bind(shown(ModifyUserPasswordFragment::class.java)!!).apply {
            currentPasswordTextInputField.editText!!.setText("Secret-123")
            newPasswordTextInputField.editText!!.setText("Better-456")
            floatingBottomButton.root.performClick()
        }
        // The backend takes the new password; the screen confirms it, and once the confirmation has gone (2 s), goes back.
        val confirmation = { main.findViewById<View?>(R.id.snackbarContainer)?.findViewById<TextView>(R.id.messageTextView)?.text?.toString() }
        idleUntil { confirmation() != null }
        assertEquals(main.getTranslatedString(R.string.myaccount_information_confirmation_modification_password), confirmation())
        assertTrue(runBlocking { Rest.getJwt("password", "pw@example.org", "Better-456", "android", "YOUR_CLIENT_ID") }!!.isSuccessful)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleUntil { shown(ModifyUserPasswordFragment::class.java) == null }
        assertEquals(null, shown(ModifyUserPasswordFragment::class.java))
        assertTrue(shown(AccountInformationFragment::class.java) != null)
    }

    /** A customer without a phone whose new number the backend refuses (the account was closed meanwhile) is left without one. */
    @Test
    fun aPhoneNumberThatIsNotSavedIsNotKeptOnTheCustomer() {
        val account = SignedInCustomer("nophone@example.org").repository.accountRepository
        val main = openAccountInformationRow { it.itemInfoPhone }
        val shown = main::shown
        idleUntil { shown(ModifyPhoneNumberFragment::class.java) != null }
        // The account is closed from another device: the number is free, but the customer's update is refused.
        assertTrue(runBlocking { Rest.deleteAccount("nophone@example.org") }.isSuccessful)
        ModifyPhoneNumberFragmentBinding.bind(shown(ModifyPhoneNumberFragment::class.java)!!).apply {
            phoneSelectionInputField.editText!!.setText("06 12 34 56 78")
            btnComfirm.performClick()
        }
        idleUntil { shownDialog<Popup>(main) != null }
        assertNull(account.currentCustomer!!.phone)
    }
}
