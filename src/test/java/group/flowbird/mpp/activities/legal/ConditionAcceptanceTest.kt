/*
 * Drives a full e-mail login under Robolectric's paused looper for an employee customer who has
 * not accepted the service conditions. The customer is created through Rest, and the login form is
 * filled and sent. The biometric popup is declined, and login then asks
 * ConditionAcceptanceActivity for a result. Robolectric starts no activity by itself, so each
 * screen is built from the recorded intent and its result is handed back with receiveResult. The
 * terms screen's result ticks the terms box, and the consent screen's result resumes the login.
 * The accepted condition is read back from the backend, and the login is followed to MainActivity.
 * UI reads wait on idleUntil because queued work runs only when the looper idles.
 */
package group.flowbird.mpp.activities.legal

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.ConditionAcceptanceActivityBinding
import group.flowbird.mpp.databinding.EulaBinding
import group.flowbird.mpp.databinding.FragmentEmailLoginBinding
import group.flowbird.mpp.fragments.EmailLoginFragment
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.views.Popup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** A travel card holder (employee) who has not accepted the service conditions accepts them at login. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ConditionAcceptanceTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun travelCardHolderAcceptsTheServiceConditionsAtLogin() {
        val app = RuntimeEnvironment.getApplication() as ApplicationParkeon
        // The first entry of the version list the backend returns. The !! operators stop the test
        // at once if the body or list is null, and first() throws on an empty list.
        app.version = runBlocking { Rest.getVersion() }.body()!!.version!!.first()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The country set here is the one the terms address checked below must contain (FR).
        val employee = CustomerModel.create(CustomerCategory.EMPLOYEE).apply {
            person.email = "eve@example.org"
            person.favouriteCountry = "FR"
        }
        // The account must exist before the form is sent; the password matches the one typed into
        // the form.
        runBlocking { Rest.createEmailCustomer(employee, "secret12") }
        // The welcome screen's e-mail login, its form filled in and sent.
        login.findViewById<View>(R.id.login_with_email_button).performClick()
        // Fragment transactions run only when the paused looper idles, so the view is bound only
        // once the fragment is resumed.
        idleUntil { login.supportFragmentManager.fragments.any { it is EmailLoginFragment && it.isResumed } }
        // single() fails if no EmailLoginFragment, or more than one, is attached.
        FragmentEmailLoginBinding.bind(login.supportFragmentManager.fragments.single { it is EmailLoginFragment }.requireView()).apply {
            loginEditText.editText!!.setText("eve@example.org")
            passwordEditText.editText!!.setText("secret12")
            loginOkButton.performClick()
        }
        // The device can read fingerprints: the offer of biometric login, declined.
        idleUntil { shownDialog<Popup>(login) != null }
        shownDialog<Popup>(login)!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // peek leaves the request queued; the next line takes it off the queue.
        idleUntil { shadowOf(login).peekNextStartedActivityForResult() != null }
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(ConditionAcceptanceActivity::class.java.name, request.intent.component?.className)
        // Built from login's own intent, so the consent screen gets the extras that login put in
        // it.
        val consent = Robolectric.buildActivity(ConditionAcceptanceActivity::class.java, request.intent).setup().get()
        // The activity's binding is not reachable, so the first child of the content frame is
        // bound instead.
        val screen = ConditionAcceptanceActivityBinding.bind(consent.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        assertFalse(screen.btnContinue.isEnabled)
        // The screen reads the customer's country, behind its progress bar.
        idleUntil { !consent.progressVisible }

        // The terms open in their own screen, whose confirmation ticks their box.
        screen.tvTerms.performClick()
        // Consumes the request the terms click queued; its intent carries the address the terms
        // screen loads.
        val terms = shadowOf(consent).nextStartedActivityForResult
        // They are the customer's country's, as More's legal entries open them.
        assertEquals("https://127.0.0.1:18081/legal/FR/terms", terms.intent.getStringExtra("URL_TO_LOAD"))
        val eula = Robolectric.buildActivity(EULAActivity::class.java, terms.intent).setup().get()
        EulaBinding.bind(eula.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).acceptButton.performClick()
        // The original request intent lets the consent screen match the result to its terms
        // request; the result code is whatever the accept button set on the EULA screen.
        shadowOf(consent).receiveResult(terms.intent, shadowOf(eula).resultCode, null)
        // The box is ticked only through that result, not by a direct click.
        assertTrue(screen.checkboxTerms.isChecked)
        screen.checkboxPrivatePolicy.performClick()
        screen.btnContinue.performClick()
        idleUntil { consent.isFinishing }
        // Read back from the backend after the screen finishes, so the assertion checks what was
        // stored rather than screen state. The !! operators fail if no customer or no acceptance
        // record exists.
        val accepted = runBlocking { Rest.getCustomerAfterLogin("eve@example.org") }!!.body()!!.conditionsAccepted!!
        assertEquals(terms.intent.getStringExtra("URL_TO_LOAD"), accepted.serviceCondition)

        // The login goes on: the offer of the transit services, declined, then the main screen.
        shadowOf(login).receiveResult(request.intent, shadowOf(consent).resultCode, shadowOf(consent).resultIntent)
        idleUntil { shownDialog<AlertDialog>(login) != null }
        shownDialog<AlertDialog>(login)!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val started = mutableListOf<String?>()
        // Each pass drains the queue of started activities (generateSequence stops at the first
        // null). Names gather in started across passes, so MainActivity is found even when another
        // activity was started before it.
        idleUntil { generateSequence { shadowOf(login).nextStartedActivity }.mapTo(started) { it.component?.className }; MainActivity::class.java.name in started }
        assertTrue(MainActivity::class.java.name in started)
    }
}
