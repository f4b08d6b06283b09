package group.flowbird.mpp.fragments

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.sun.net.httpserver.HttpServer
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackend
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.GASWarningActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.MessageSentActivity
import group.flowbird.mpp.activities.VerifyNewPhoneActivity
import group.flowbird.mpp.databinding.FragmentVerificationCodeBinding
import group.flowbird.mpp.databinding.GasWarningFragmentLayoutBinding
import group.flowbird.mpp.databinding.NewPasswordBinding
import group.flowbird.mpp.fragments.account_setup.GASWarningFragment
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.views.Popup
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Phone verification: where the brand verifies the phones of personal customers (Sweden), the
 * map's banner asks for it; it leads through the account warnings to the phone verification, where
 * the code texted to the phone verifies it.
 * E-mail verification: the map's banner asks a new customer for it and sends the link to the
 * address typed, the customer's own.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PhoneVerificationTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun theMapsBannerLeadsToThePhoneVerification() {
        val user = SignedInCustomer("phone@example.se", country = "SE")
        // The customer's mobile number, as the account keeps it.
        runBlocking {
            Rest.patchCustomer(user.customer.login, listOf(PatchReqModel("add", "/person/telephone", listOf(mapOf("value" to "+46 709876543", "class" to "mobile")))))
            user.repository.accountRepository.currentCustomer = Rest.getAccountSetupSteps(user.customer.login).body()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        val banner = { main.findViewById<View>(R.id.phoneVerifyView) }
        idleUntil { banner()?.isVisible == true }
        // The banner says what it asks for, with its warning and its chevron.
        assertEquals("Verify phone", banner().findViewById<TextView>(R.id.gasTitle).text.toString())
        assertNotNull(banner().findViewById<ImageView>(R.id.gasLeftIcon).drawable)
        assertNotNull(banner().findViewById<ImageView>(R.id.gasRightIcon).drawable)
        banner().performClick()
        val warnings = Robolectric.buildActivity(GASWarningActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { warnings.supportFragmentManager.fragments.any { it is GASWarningFragment && it.isResumed } }
        val screen = warnings.supportFragmentManager.fragments.single { it is GASWarningFragment }
        GasWarningFragmentLayoutBinding.bind(screen.requireView()).btnVerifyPhone.performClick()
        val verify = shadowOf(warnings).nextStartedActivity
        assertEquals(VerifyNewPhoneActivity::class.java.name, verify.component?.className)

        // The code texted to the phone: a wrong one is refused as invalid, the right one verifies
        // the phone, which the banner then no longer asks for.
        val check = Robolectric.buildActivity(VerifyNewPhoneActivity::class.java, verify).setup().get()
        val phone = verify.getStringExtra("identifier")!!
        idleUntil { StandInBackend.codeSentTo(phone) != null }
        val code = StandInBackend.codeSentTo(phone)!!
        val codeScreen = FragmentVerificationCodeBinding.bind(check.supportFragmentManager.fragments.single { it is VerificationCodeFragment }.requireView())
        codeScreen.verificationEditText.setText(if (code == "000000") "111111" else "000000")
        codeScreen.verificationButton.performClick()
        idleUntil { shownDialog<Popup>(check) != null }
        assertEquals(check.getTranslatedString(R.string.authent_create_account_code_verification_invalid_code_label),
            shownDialog<Popup>(check)!!.customTitleView.findViewById<TextView>(R.id.messageText).text.toString())
        shownDialog<Popup>(check)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        codeScreen.verificationEditText.setText(code)
        codeScreen.verificationButton.performClick()
        idleUntil { !user.repository.accountRepository.currentCustomer!!.isPhoneVerificationRequired }
        assertFalse(user.repository.accountRepository.currentCustomer!!.isPhoneVerificationRequired)
        // Once its note has shown, the screen closes, and the map behind it shows the banner no more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleUntil { check.isFinishing }
        assertTrue(check.isFinishing)
        idleUntil { !banner().isVisible }
        assertFalse(banner().isVisible)
    }

    @Test
    fun theMapsBannerSendsTheEmailVerificationLink() {
        SignedInCustomer("mail@example.fr")
        val signUp = StandInBackend.codeSentTo("mail@example.fr")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = { main.findViewById<View>(R.id.emailVerifyView) }
        idleUntil { banner()?.isVisible == true }
        banner().performClick()
        idleUntil { (main.supportFragmentManager.fragments.lastOrNull() as? NewEmailVerificationFragment)?.isResumed == true }
        NewPasswordBinding.bind(main.supportFragmentManager.fragments.last().requireView()).apply {
            newPasswordTextInputField.editText!!.setText("mail@example.fr")
            floatingBottomButton.root.performClick()
        }
        // The stand-in mails a new link (with its code) to the address; once the app's note of it has
        // shown, the app tells where it was sent.
        idleUntil { StandInBackend.codeSentTo("mail@example.fr") != signUp }
        assertNotEquals(signUp, StandInBackend.codeSentTo("mail@example.fr"))
        idleUntil { main.findViewById<TextView>(R.id.messageTextView)?.isShown == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(MessageSentActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theEmailVerificationSaysSoWhenTheBackendCantBeReached() {
        SignedInCustomer("away@example.fr")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = { main.findViewById<View>(R.id.emailVerifyView) }
        idleUntil { banner()?.isVisible == true }
        banner().performClick()
        idleUntil { (main.supportFragmentManager.fragments.lastOrNull() as? NewEmailVerificationFragment)?.isResumed == true }
        // The device loses its connection: the stand-in no longer answers.
        (StandInBackendRule::class.java.getDeclaredField("server").apply { isAccessible = true }.get(backend) as HttpServer).stop(0)
        NewPasswordBinding.bind(main.supportFragmentManager.fragments.last().requireView()).apply {
            newPasswordTextInputField.editText!!.setText("away@example.fr")
            floatingBottomButton.root.performClick()
            idleUntil { newPasswordTextInputField.error != null }
            assertEquals(main.getTranslatedString(R.string.general_api_error_message_text), newPasswordTextInputField.error?.toString())
        }
    }
}
