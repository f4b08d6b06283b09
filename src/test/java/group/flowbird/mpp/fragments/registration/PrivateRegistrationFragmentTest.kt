/*
 * Drives registration from the welcome screen of LoginActivity into ManualRegistrationActivity,
 * filling its forms through their view bindings. Results are checked against the back end through
 * Rest calls and against the activity's account repository. openForm is the entry to every flow,
 * and declineFingerprint waits for a flow's end. inCountry writes the favourite country preference
 * around a job and removes it afterwards, even on failure. Tests whose flow depends on the country
 * set TrademarkSingleton from Rest.getTrademark before opening the form.
 */
package group.flowbird.mpp.fragments.registration

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.pickFromList
import group.flowbird.mpp.SignedInCustomer.Companion.send
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.sun.net.httpserver.HttpServer
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.StandInBackend
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.activities.SplashActivity
import group.flowbird.mpp.activities.ThankYouPrivateActivity
import group.flowbird.mpp.databinding.BusinessRegistrationCredentialsFormLayoutBinding
import group.flowbird.mpp.databinding.BusinessRegistrationCustomerFormLayoutBinding
import group.flowbird.mpp.databinding.FragmentVerificationCodeBinding
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.fragments.VerificationCodeFragment
import group.flowbird.mpp.fragments.thank_you.ThankYouFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.translation.TranslationService
import group.flowbird.mpp.utils.getParkeonSharedPreference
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

/** Registration of a private customer: the form's customer is created on the back end, signed in and thanked; where the country asks it, after its phone is verified. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PrivateRegistrationFragmentTest {

    /**
     * Declared as a JUnit rule, so JUnit runs it around each test. One test reaches its private
     * server field by reflection to stop it.
     */
    @get:Rule val backend = StandInBackendRule()

    /** The welcome screen's register button, then the private (or [business]) account among the kinds offered. */
    private fun openForm(business: Boolean = false): AbstractRegistrationFragment {
        // A fresh welcome activity for each call, so intents queued by an earlier flow are not
        // read here.
        val welcome = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        welcome.findViewById<View>(R.id.registerButton).performClick()
        // The register button opens a dialog offering account kinds; the private or business
        // button is clicked inside that dialog.
        shownDialog<Dialog>(welcome)!!.findViewById<View>(if (business) R.id.businessAccountButton else R.id.privateAccountButton).performClick()
        // Taking the started intent off the queue both checks that the kind button started an
        // activity and hands its extras to the registration activity built below.
        val intent = shadowOf(welcome).nextStartedActivity
        assertEquals(if (business) RegistrationViewModel.RegistrationType.BUSINESS_REGISTRATION else RegistrationViewModel.RegistrationType.PRIVATE_REGISTRATION,
            intent.getSerializableExtra(Constants.KEY_REGISTER_TYPE))
        val activity = Robolectric.buildActivity(ManualRegistrationActivity::class.java, intent).setup().get()
        // Idling the main looper lets the registration fragment be attached before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails when no registration fragment is attached or when more than one is.
        return activity.supportFragmentManager.fragments.filterIsInstance<AbstractRegistrationFragment>().single()
    }

    /** Declines the device's offer to sign in with the fingerprint, then the registration ends. */
    private fun declineFingerprint(activity: ManualRegistrationActivity) {
        // The fingerprint offer appears only after the back-end calls finish, so the dialog is
        // polled for rather than expected at once.
        idleUntil { shownDialog<AlertDialog>(activity) != null }
        // The negative button declines the offer; the test then waits until the activity is
        // finishing, which marks the end of registration.
        shownDialog<AlertDialog>(activity)!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { activity.isFinishing }
    }

    @Test
    fun termsLinkOpensTheCountrysTermsFromTheWebHost() {
        val fragment = openForm()
        // The terms text holds exactly one ClickableSpan, and single() enforces that. Calling its
        // onClick stands in for a tap on the link.
        val link = fragment.eulaLayoutBinding!!.eulaTextView
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        idleUntil { shadowOf(fragment.requireActivity()).peekNextStartedActivity() != null }
        // The URL is read from the URL_TO_LOAD extra of the started intent.
        val url = shadowOf(fragment.requireActivity()).nextStartedActivity.getStringExtra("URL_TO_LOAD")
        // The URL is passed as the assertion's message, so a failure shows which address was
        // opened.
        assertTrue(url, url!!.startsWith("https://127.0.0.1:18081/legal/"))
    }

    /**
     * Runs [job] with [code] as the favourite country chosen at the first start, kept as the country
     * picker keeps it; none is left after. The app's preference store is first bound to this test's
     * application, as the app binds it again when the language changes: the one kept from an
     * earlier test reads another application's files.
     */
    private fun inCountry(code: String, job: () -> Unit) {
        val app = RuntimeEnvironment.getApplication()
        // Binds the manager to this test's application before anything reads it.
        SharedPreferencesManager.initializeInstance(app, true)
        // commit() writes synchronously, so the country is stored before the job opens any screen.
        app.getParkeonSharedPreference().edit().putString(Constants.PreferencesKey.FAVOURITE_COUNTRY, code).commit()
        // The finally block clears the country even when the job throws, so later tests start
        // without one.
        try { job() } finally {
            app.getParkeonSharedPreference().edit().remove(Constants.PreferencesKey.FAVOURITE_COUNTRY).commit()
            // Also removed from the manager's own mAppPrefs, so neither store keeps the country
            // after the job.
            SharedPreferencesManager.getInstance().mAppPrefs.edit().remove(Constants.PreferencesKey.FAVOURITE_COUNTRY).commit()
        }
    }

    @Test
    fun inACountryThatChecksPhonesFirstThePhoneIsVerifiedByItsCodeBeforeTheCustomerIsCreated() = inCountry("SE") {
        // The splash's trademark: Sweden checks the phone of a private customer before the registration.
        TrademarkSingleton.initTrademark(runBlocking { Rest.getTrademark() }.body()!!)
        // The trademark must be set before the form opens, so the form already knows that Sweden
        // checks phones first.
        val fragment = openForm()
        val activity = fragment.requireActivity() as ManualRegistrationActivity
        PrivateRegistrationFragmentBinding.bind(fragment.requireView()).apply {
            send(activity, mapOf(firstNameTextInputField to "Sven", lastNameTextInputField to "Berg", houseNumber to "12", street to "Storgatan",
                cityInput to "Stockholm", zipCode to "11122", userCredentialsLayout.mailTextInputField to "sven@example.org",
                userCredentialsLayout.phoneSelectionInputField to "70 123 45 67", userCredentialsLayout.passwordTextInputField to "Secret-123"))
        }
        // Only a resumed VerificationCodeFragment counts, so the lookup stays null until the
        // verification screen is in front.
        val check = { activity.supportFragmentManager.fragments.filterIsInstance<VerificationCodeFragment>().firstOrNull { it.isResumed } }
        // The verification screen's identifier argument is the phone number the code was sent to.
        val phone = { check()?.arguments?.getString("identifier") }
        // The code texted to the phone, typed on the verification screen; no customer exists before.
        idleUntil { phone()?.let { StandInBackend.codeSentTo(it) } != null }
        // This runs once the code has been sent but before it is typed, so an answer of 204 here
        // shows that creation waits for verification.
        assertEquals(204, runBlocking { Rest.headCustomerSuspend("sven@example.org") }!!.code())
        FragmentVerificationCodeBinding.bind(check()!!.requireView()).apply {
            verificationEditText.setText(StandInBackend.codeSentTo(phone()!!))
            // Submits the code read back from StandInBackend for the same phone.
            verificationButton.performClick()
        }

        // The same fingerprint decline as declineFingerprint, written out inline.
        idleUntil { shownDialog<AlertDialog>(activity) != null }
        shownDialog<AlertDialog>(activity)!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { activity.isFinishing }
        val customer = activity.flowbirdRepository.accountRepository.currentCustomer!!
        assertEquals("sven@example.org", customer.email)
        // The typed "70 123 45 67" comes back as "+46 701234567": Sweden's prefix is added and the
        // national digits are joined.
        assertEquals("+46 701234567", customer.phone)
        assertEquals("SE", customer.favouriteCountryCode)
    }

    @Test
    fun theFormSaysSoWhenTheBackendCantBeReached() {
        val fragment = openForm()
        val activity = fragment.requireActivity() as ManualRegistrationActivity
        PrivateRegistrationFragmentBinding.bind(fragment.requireView()).apply {
            mapOf(firstNameTextInputField to "Eva", lastNameTextInputField to "Roy", houseNumber to "3", street to "Rue Lepic", cityInput to "Paris",
                zipCode to "75018", userCredentialsLayout.mailTextInputField to "eva@example.org", userCredentialsLayout.phoneSelectionInputField to "06 12 34 56 78",
                userCredentialsLayout.passwordTextInputField to "Secret-123").forEach { (field, text) -> field.editText!!.setText(text) }
            // Ticks the terms box, which the form requires before it can be sent.
            eulaLayout.eulaCheckbox.performClick()
            // The data-protection box is ticked only when it is shown.
            if (eulaLayout.dppCheckbox.isShown) eulaLayout.dppCheckbox.performClick()
            pickFromList(activity, languageSelectionDataLayout, "English")
            // Lets the language pick and the checkbox changes settle before the form is sent.
            shadowOf(Looper.getMainLooper()).idle()
            // The device loses its connection before the form is sent: the stand-in no longer answers.
            (StandInBackendRule::class.java.getDeclaredField("server").apply { isAccessible = true }.get(backend) as HttpServer).stop(0)
            // Sends the form after the server has been stopped, so the request cannot get an
            // answer.
            floatingBottomButton.root.performClick()
            val phone = userCredentialsLayout.phoneSelectionInputField
            idleUntil { phone.error != null }
            // The failure is shown on the phone field, as the translated
            // general_api_error_message_text.
            assertEquals(activity.getTranslatedString(R.string.general_api_error_message_text), phone.error?.toString())
        }
    }

    @Test
    fun privateCustomerIsCreatedAndSignedIn() {
        val fragment = openForm() as PrivateRegistrationFragment
        val activity = fragment.requireActivity() as ManualRegistrationActivity
        // Fills the view model's new customer directly, without the form fields, so only the
        // creation request is under test.
        fragment.viewModel.newCustomer!!.apply {
            person.email = "bo@example.org"
            person.givenName = "Bo"
            person.familyName = "Lind"
            password = "secret12"
        }

        // Called directly, without pressing the form's button, so form validation is skipped.
        fragment.performCreateCustomerRequest()
        declineFingerprint(activity)
        // After creation the account is signed in: the credentials keeper holds its login.
        assertEquals("bo@example.org", activity.credentialsKeeper.getLogin())
        assertEquals("bo@example.org", activity.flowbirdRepository.accountRepository.currentCustomer?.email)
        // The thank-you screen is built from the intent that registration started.
        val thanks = Robolectric.buildActivity(ThankYouPrivateActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idleUntil { thanks.supportFragmentManager.fragments.any { it is ThankYouFragment } }
        assertTrue(thanks.supportFragmentManager.fragments.single() is ThankYouFragment)
        // The link mailed at sign-up (the stand-in mails nothing: its token is read from its store), opened where the country
        // was picked at the first start, verifies the address.
        @Suppress("UNCHECKED_CAST")
        val tokens = Class.forName("Accounts").getDeclaredField("emailTokens").apply { isAccessible = true }.get(null) as Map<String, String>
        // single() requires exactly one token mapped to this address; the token is the entry's
        // key.
        val token = tokens.entries.single { it.value == "bo@example.org" }.key
        val app = RuntimeEnvironment.getApplication()
        // Granted before the splash starts; the test then waits for the splash to start a service.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Clears the started services, so the next one seen is the one the splash starts.
        shadowOf(app).clearStartedServices()
        inCountry("FR") {
            // The verification link carries the token as its token query parameter.
            Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/verification?token=$token"))).setup()
            idleUntil { shadowOf(app).peekNextStartedService() != null }
            // Runs TranslationService with start id 1 so that the splash's flow can go on.
            Robolectric.buildService(TranslationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
            // Waits until the token has left the accounts map, which shows it was used.
            idleUntil { token !in tokens }
        }
        // The back end now reports the email status as verified.
        assertEquals("verified", runBlocking { Rest.getCustomerAfterLogin("bo@example.org") }!!.body()!!.person.emailStatus)
    }

    @Test
    fun businessCustomerRegistersInOneStep() = inCountry("FR") {
        // The splash's trademark: France offers a business a quote above its fleet's minimum.
        TrademarkSingleton.initTrademark(runBlocking { Rest.getTrademark() }.body()!!)
        // The trademark set above lets the business form show France's quote fields.
        val company = openForm(business = true)
        val activity = company.requireActivity() as ManualRegistrationActivity
        val form = BusinessRegistrationCustomerFormLayoutBinding.bind(company.requireView())
        with(form.businessFieldsLayout) {
            mapOf(companyNameTextInputField to "Lind SARL", identificationNumberTextInputField to "12345678901234", vatNumberTextInputField to "FR12123456789",
                houseNumberTextInputField to "4", form.firstNameTextInputField to "Bo", form.lastNameTextInputField to "Lind").forEach { (field, text) -> field.editText!!.setText(text) }
        }
        // France, where a business pays afterwards, asks its contact's birth date and title, each from its picker.
        val tap = { val now = SystemClock.uptimeMillis(); MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0) }
        // Each poll dispatches a new ACTION_UP and checks for the date picker, so taps repeat
        // until the picker shows.
        idleUntil { form.birthdayInputField.editText!!.dispatchTouchEvent(tap()); shownDialog<DatePickerDialog>(activity) != null }
        // DatePicker months count from 0, so 4 is May; the date set is 17 May 1980.
        shownDialog<DatePickerDialog>(activity)!!.apply { datePicker.updateDate(1980, 4, 17); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Waits until the picker is dismissed before opening the title picker.
        idleUntil { shownDialog<DatePickerDialog>(activity) == null }
        idleUntil { form.genderPickInputField.editText!!.dispatchTouchEvent(tap()); shownDialog<AlertDialog>(activity) != null }
        // Picks the first title through performItemClick on a view the adapter built for position
        // 0.
        shownDialog<AlertDialog>(activity)!!.listView.let { it.performItemClick(it.adapter.getView(0, null, it), 0, 0) }
        // The number of vehicles is asked once its quote box is ticked; Continue is on once the form is filled.
        assertTrue(form.numberVehicleCheckbox.isShown)
        // The vehicle count field stays hidden until the quote box is ticked.
        assertFalse(form.numberVehicleTextInputField.isShown)
        form.numberVehicleCheckbox.performClick()
        // A fleet at France's minimum (5) is refused with its message; 12 goes on.
        form.numberVehicleTextInputField.editText!!.setText("5")
        // Continue is enabled with 5 entered, so the fleet minimum is checked only on submit.
        assertTrue(form.continueButton.root.isEnabled)
        form.continueButton.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The message quotes the refused number, here 5.
        assertEquals("Quote request more than five error: 5", form.numberVehicleTextInputField.error?.toString())
        form.numberVehicleTextInputField.editText!!.setText("12")
        form.continueButton.root.performClick()
        // Looked up on each poll, since the credentials step appears only after Continue accepts
        // 12.
        val next = { activity.supportFragmentManager.fragments.filterIsInstance<BusinessRegistrationFragment>().firstOrNull()?.view }
        idleUntil { next() != null }

        val credentials = BusinessRegistrationCredentialsFormLayoutBinding.bind(next()!!)
        credentials.mailTextInputField.editText!!.setText("lind@example.org")
        credentials.phoneSelectionInputField.editText!!.setText("655443322")
        credentials.passwordTextInputField.editText!!.setText("Secret-123")
        credentials.eulaLayout.eulaCheckbox.performClick()
        credentials.eulaLayout.dppCheckbox.performClick()
        // Sends the credentials step, which creates the business customer.
        credentials.button.performClick()
        declineFingerprint(activity)
        val customer = activity.flowbirdRepository.accountRepository.currentCustomer!!
        assertEquals("lind@example.org" to "Lind SARL", customer.email to customer.organization?.name)
        // The stand-in keeps the fleet that the quote asks for.
        val organization = runBlocking { Rest.getCustomerAfterLogin("lind@example.org") }!!.body()!!.organization!!
        // The back end keeps the fleet size as the text "12" and marks the quote as requested.
        assertEquals("12" to true, organization.fleetSize to organization.quoteRequested)
    }
}
