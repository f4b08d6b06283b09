package group.flowbird.mpp.fragments.registration

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import group.flowbird.mpp.Constants
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.activities.ThankYouPrivateActivity
import group.flowbird.mpp.fragments.thank_you.ThankYouFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.LooperMode

/** Registration of a private customer: the form's customer is created on the back end, signed in and thanked. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PrivateRegistrationFragmentTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun privateCustomerIsCreatedAndSignedIn() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ManualRegistrationActivity::class.java)
            .putExtra(Constants.KEY_REGISTER_TYPE, RegistrationViewModel.RegistrationType.PRIVATE_REGISTRATION)
        val activity = Robolectric.buildActivity(ManualRegistrationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PrivateRegistrationFragment>().single()
        fragment.viewModel.newCustomer!!.apply {
            person.email = "bo@example.org"
            person.givenName = "Bo"
            person.familyName = "Lind"
            password = "secret12"
        }

        fragment.performCreateCustomerRequest()
        // The device has a fingerprint reader: the offer to sign in with it is declined.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { activity.isFinishing }
        assertEquals("bo@example.org", activity.credentialsKeeper.login)
        assertEquals("bo@example.org", activity.flowbirdRepository.accountRepository.currentCustomer?.email)
        val thanks = Robolectric.buildActivity(ThankYouPrivateActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idleUntil { thanks.supportFragmentManager.fragments.any { it is ThankYouFragment } }
        assertTrue(thanks.supportFragmentManager.fragments.single() is ThankYouFragment)
    }
}
