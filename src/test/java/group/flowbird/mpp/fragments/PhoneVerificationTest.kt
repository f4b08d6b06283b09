package group.flowbird.mpp.fragments

import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackend
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.GASWarningActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.MessageSentActivity
import group.flowbird.mpp.activities.VerifyNewPhoneActivity
import group.flowbird.mpp.databinding.GasWarningFragmentLayoutBinding
import group.flowbird.mpp.databinding.NewPasswordBinding
import group.flowbird.mpp.fragments.account_setup.GASWarningFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Phone verification: where the brand verifies the phones of personal customers (Sweden), the
 * map's banner asks for it; it leads through the account warnings to the phone verification.
 * E-mail verification: the map's banner asks a new customer for it and sends the link to the
 * address typed, the customer's own.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PhoneVerificationTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun theMapsBannerLeadsToThePhoneVerification() {
        SignedInCustomer("phone@example.se", country = "SE")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = { main.findViewById<View>(R.id.phoneVerifyView) }
        idleUntil { banner()?.isVisible == true }
        banner().performClick()
        val warnings = Robolectric.buildActivity(GASWarningActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { warnings.supportFragmentManager.fragments.any { it is GASWarningFragment && it.isResumed } }
        val screen = warnings.supportFragmentManager.fragments.single { it is GASWarningFragment }
        GasWarningFragmentLayoutBinding.bind(screen.requireView()).btnVerifyPhone.performClick()
        assertEquals(VerifyNewPhoneActivity::class.java.name, shadowOf(warnings).nextStartedActivity.component?.className)
    }

    @Test
    fun theMapsBannerSendsTheEmailVerificationLink() {
        SignedInCustomer("mail@example.fr")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val banner = { main.findViewById<View>(R.id.emailVerifyView) }
        idleUntil { banner()?.isVisible == true }
        banner().performClick()
        idleUntil { (main.supportFragmentManager.fragments.lastOrNull() as? NewEmailVerificationFragment)?.isResumed == true }
        NewPasswordBinding.bind(main.supportFragmentManager.fragments.last().requireView()).apply {
            newPasswordTextInputField.editText!!.setText("mail@example.fr")
            floatingBottomButton.root.performClick()
        }
        // The stand-in mails the link (with its code) to the address; once the app's note of it has
        // shown, the app tells where it was sent.
        idleUntil { StandInBackend.codeSentTo("mail@example.fr") != null }
        assertNotNull(StandInBackend.codeSentTo("mail@example.fr"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(MessageSentActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }
}
