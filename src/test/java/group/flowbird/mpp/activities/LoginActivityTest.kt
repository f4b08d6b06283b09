package group.flowbird.mpp.activities

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** E-mail login: a registered customer signs in, becomes the current customer and reaches the main screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginActivityTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun registeredCustomerSignsInWithEmailAndReachesTheMainScreen() {
        // The start keeps the backend's version on the application, which sets up its push system.
        val app = RuntimeEnvironment.getApplication() as ApplicationParkeon
        app.version = runBlocking { Rest.getVersion() }.body()!!.version!!.first()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val customer = CustomerModel.create(CustomerCategory.PERSONAL).apply {
            person.email = "anna@example.org"
            person.favouriteCountry = "FR"
        }
        assertEquals(201, runBlocking { Rest.createEmailCustomer(customer, "secret12") }.code())

        activity.viewModel.emailLogin("anna@example.org", "secret12") {}
        idleUntil { activity.flowbirdRepository.accountRepository.currentCustomer != null }
        assertEquals("anna@example.org", activity.flowbirdRepository.accountRepository.currentCustomer?.email)
        // The push set-up (its token request fails without Play services) goes on to the offer of the
        // transit services; the user declines it and the main screen opens.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        // A push opened with a rate plan deeplink: the app's interceptor opens the main screen on the rate plans.
        val opened = Robolectric.buildActivity(SplashActivity::class.java,
            Intent().putExtra("com.batch.android.deeplink", "https://example.org/rate-plan")).create().get()
        assertTrue(generateSequence { shadowOf(opened).nextStartedActivity }.any { it.getBooleanExtra("open_rate_plan_screen", false) })
    }
}
