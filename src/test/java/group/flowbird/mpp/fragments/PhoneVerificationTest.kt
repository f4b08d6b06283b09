package group.flowbird.mpp.fragments

import android.view.View
import androidx.core.view.isVisible
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.GASWarningActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.VerifyNewPhoneActivity
import group.flowbird.mpp.databinding.GasWarningFragmentLayoutBinding
import group.flowbird.mpp.fragments.account_setup.GASWarningFragment
import org.junit.Assert.assertEquals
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
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PhoneVerificationTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun theMapsBannerLeadsToThePhoneVerification() {
        SignedInCustomer("phone@example.se", country = "SE")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        val banner = { main.findViewById<View>(R.id.phoneVerifyView) }
        idleUntil { banner()?.isVisible == true }
        banner().performClick()
        val warnings = Robolectric.buildActivity(GASWarningActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idleUntil { warnings.supportFragmentManager.fragments.any { it is GASWarningFragment && it.isResumed } }
        val screen = warnings.supportFragmentManager.fragments.single { it is GASWarningFragment }
        GasWarningFragmentLayoutBinding.bind(screen.requireView()).btnVerifyPhone.performClick()
        assertEquals(VerifyNewPhoneActivity::class.java.name, shadowOf(warnings).nextStartedActivity.component?.className)
    }
}
