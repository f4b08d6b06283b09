package group.flowbird.mpp.activities

import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.signInByEmail
import group.flowbird.mpp.amazonSNS.PushListenerService
import group.flowbird.mpp.databinding.ForgotPasswordBinding
import group.flowbird.mpp.databinding.FragmentEmailLoginBinding
import group.flowbird.mpp.databinding.FragmentInputPhoneNumberBinding
import group.flowbird.mpp.databinding.FragmentVerificationCodeBinding
import group.flowbird.mpp.databinding.NewPasswordBinding
import group.flowbird.mpp.fragments.EmailLoginFragment
import group.flowbird.mpp.fragments.InputPhoneNumberFragment
import group.flowbird.mpp.fragments.MessageSentFragment
import group.flowbird.mpp.fragments.NewEmailVerificationFragment
import group.flowbird.mpp.fragments.NewPasswordFragment
import group.flowbird.mpp.fragments.VerificationCodeFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.SharedPreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import android.Manifest
import com.sun.net.httpserver.HttpServer
import android.net.Uri
import android.view.ViewGroup
import java.time.Duration
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.StandInBackend
import group.flowbird.mpp.fragments.account.AccountListFragment
import group.flowbird.mpp.fragments.account.AccountRatePlanFragment
import group.flowbird.mpp.translation.TranslationService
import group.flowbird.transit.fragment.services.ServicesFragment
import group.flowbird.mpp.utils.getParkeonSharedPreference

/**
 * E-mail login: a registered customer signs in on the e-mail login screen, becomes the current
 * customer, gives the phone number the brand needs, is offered biometric login for the password it
 * chose, and reaches the main screen, whose transit tab shows where the ticketing API has a city for
 * the customer. A customer who forgot the password resets it by the code texted to its phone; one
 * whose e-mail verification link had expired asks for a new one once signed in, unless its e-mail is verified.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginActivityTest {

    @get:Rule val backend = StandInBackendRule()

    /**
     * The login screen as the splash leaves it, for a customer registered with [customer]'s
     * e-mail and phone and the password "secret12": the e-mail login form.
     */
    private fun emailLoginForm(customer: CustomerModel): Pair<LoginActivity, FragmentEmailLoginBinding> {
        // The start keeps the backend's version on the application, which sets up its push system.
        val app = RuntimeEnvironment.getApplication() as ApplicationParkeon
        app.version = runBlocking { Rest.getVersion() }.body()!!.version!!.first()
        // The preferences store, which ApplicationParkeon opens only once a process, opened on this test's
        // application; the splash's trademark; a device where the location was allowed before and that can
        // authenticate with biometrics.
        SharedPreferencesManager.initializeInstance(app, true)
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        TrademarkSingleton.initTrademark(runBlocking { Rest.getTrademark() }.body()!!)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        customer.person.favouriteCountry = "FR"
        assertEquals(201, runBlocking { Rest.createEmailCustomer(customer, "secret12") }.code())

        // The welcome screen comes first: the user picks the e-mail login.
        activity.findViewById<View>(R.id.login_with_email_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to FragmentEmailLoginBinding.bind(activity.supportFragmentManager.fragments.single { it is EmailLoginFragment }.requireView())
    }

    @Test
    fun registeredCustomerSignsInWithEmailGivesItsPhoneAndReachesTheMainScreen() {
        val (activity, form) = emailLoginForm(CustomerModel.create(CustomerCategory.PERSONAL).apply { person.email = "anna@example.org" })
        form.loginEditText.editText!!.setText("anna@example.org")
        form.passwordEditText.editText!!.setText("secret12")
        form.loginOkButton.performClick()
        idleUntil { activity.flowbirdRepository.accountRepository.currentCustomer != null }
        assertEquals("anna@example.org", activity.flowbirdRepository.accountRepository.currentCustomer?.email)
        // The brand needs a phone number: a customer without one gives it, read as a number of the
        // customer's country, before going on.
        val phone = { activity.supportFragmentManager.fragments.filterIsInstance<InputPhoneNumberFragment>().firstOrNull { it.isResumed } }
        idleUntil { phone() != null }
        FragmentInputPhoneNumberBinding.bind(phone()!!.requireView()).apply {
            phoneSelectionInputField.editText!!.setText("06 12 34 56 78")
            floatingBottomButton.root.performClick()
        }
        // The push set-up (its token request fails without Play services) goes on to the offer of
        // biometric login, which the user declines, then to the offer of the transit services,
        // which the user accepts; the main screen opens on the services.
        val shown = { shownDialog<AlertDialog>(activity) }
        idleUntil { shown() is Popup }
        (shown() as Popup).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { shown().let { it is AlertDialog && it !is Popup } }
        (shown() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val services = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, services.component?.className)
        assertEquals("+33 612345678", runBlocking { Rest.getCustomerAfterLogin("anna@example.org") }!!.body()!!.phone)
        val main = open(services, ServicesFragment::class.java)
        assertNotNull(main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.transit))
    }

    /** A customer without a phone whose number the backend doesn't take (it can't be reached) is left without one. */
    @Test
    fun aPhoneNumberThatIsNotSavedIsNotKeptOnTheCustomer() {
        val (activity, form) = emailLoginForm(CustomerModel.create(CustomerCategory.PERSONAL).apply { person.email = "bert@example.org" })
        form.loginEditText.editText!!.setText("bert@example.org")
        form.passwordEditText.editText!!.setText("secret12")
        form.loginOkButton.performClick()
        val phone = { activity.supportFragmentManager.fragments.filterIsInstance<InputPhoneNumberFragment>().firstOrNull { it.isResumed } }
        idleUntil { phone() != null }
        // The device loses its connection: the stand-in no longer answers.
        (StandInBackendRule::class.java.getDeclaredField("server").apply { isAccessible = true }.get(backend) as HttpServer).stop(0)
        FragmentInputPhoneNumberBinding.bind(phone()!!.requireView()).apply {
            phoneSelectionInputField.editText!!.setText("06 12 34 56 78")
            floatingBottomButton.root.performClick()
        }
        idleUntil { shownDialog<Popup>(activity) != null }
        assertNull(activity.flowbirdRepository.accountRepository.currentCustomer!!.phone)
    }

    @Test
    fun pushWithARatePlanLinkOpensTheSignedInCustomersRatePlans() {
        SignedInCustomer("rita@example.org")
        (RuntimeEnvironment.getApplication() as ApplicationParkeon).version = runBlocking { Rest.getVersion() }.body()!!.version!!.first()
        // The app's interceptor opens the main screen on the rate plans in place of the app's start:
        // the splash, finished, goes (as Android destroys it) and opens no login.
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent().putExtra("com.batch.android.deeplink", "https://example.org/rate-plan")).create()
        assertTrue(splash.get().isFinishing)
        val ratePlans = generateSequence { shadowOf(splash.get()).nextStartedActivity }.first { it.getBooleanExtra("open_rate_plan_screen", false) }
        splash.destroy()
        val main = open(ratePlans, AccountRatePlanFragment::class.java)
        assertNull(generateSequence { shadowOf(splash.get()).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name })
        // Under them, the account menu lists its entries.
        val entries = { main.supportFragmentManager.fragments.filterIsInstance<AccountListFragment>().single().adapter.itemCount }
        idleUntil { entries() > 0 }
        assertTrue(entries() > 0)
    }

    @Test
    fun withBatchAsThePushSystemTheGcmListenerLeavesTheNotificationToIt() {
        // The backend names Batch as the push system, which the app keeps.
        val app = RuntimeEnvironment.getApplication() as ApplicationParkeon
        SharedPreferencesManager.initializeInstance(app, true)
        app.version = runBlocking { Rest.getVersion() }.body()!!.version!!.first()
        Robolectric.buildService(PushListenerService::class.java, Intent().putExtra("title", "Parking").putExtra("message", "Ends soon"))
            .create().startCommand(0, 1)
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    /** The main screen opened by [intent], once it has settled on a [page]. */
    private fun open(intent: Intent, page: Class<*>): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val shown = { main.supportFragmentManager.fragments.any { page.isInstance(it) && it.isResumed } }
        idleUntil(shown)
        assertTrue(shown())
        return main
    }

    @Test
    fun emailVerificationLinkIsPostedOnceLandsOnTheCongratulationsAndOnceUsedAsksForNoNewOne() {
        val user = SignedInCustomer("vera@example.org")
        runBlocking { Rest.updateEmailCustomer(user.customer.apply { updatePhone("(33)612345678") }) }
        // The stand-in mails nothing: the link's token is read from its store (the new one, beside the sign-up's).
        @Suppress("UNCHECKED_CAST")
        val tokens = Class.forName("Accounts").getDeclaredField("emailTokens").apply { isAccessible = true }.get(null) as Map<String, String>
        val signUp = tokens.keys.toSet()
        runBlocking { Rest.sendVerificationCode("email", "vera@example.org", "en") }
        val token = tokens.entries.single { it.value == "vera@example.org" && it.key !in signUp }.key
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.getParkeonSharedPreference().edit().putString("com.parkeon-mpp.androidapp.favourite_country", "FR").commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/verification?token=$token"))
        // The link followed: the splash that it opens, once its translations are loaded.
        fun follow() = Robolectric.buildActivity(SplashActivity::class.java, link).setup().also {
            idleUntil { shadowOf(app).peekNextStartedService() != null }
            Robolectric.buildService(TranslationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        }
        val splash = follow()
        // The user leaves the splash and comes back once the link is sent.
        idleUntil { token !in tokens }
        splash.pause().resume()
        idleUntil { shadowOf(splash.get()).peekNextStartedActivity() != null }
        val end = System.currentTimeMillis() + 1000
        idleUntil { System.currentTimeMillis() > end }
        val started = generateSequence { shadowOf(splash.get()).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(listOf(CongratulationsActivity::class.java.name), started)
        // The same link followed again, used up: once signed in, the verified customer is asked for no new link.
        val again = follow().get()
        idleUntil { shadowOf(again).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, login.signInByEmail("vera@example.org", "Secret-123")).setup().get()
        assertNull(generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == NewPasswordActivity::class.java.name })
    }

    @Test
    fun anExpiredVerificationLinkLeadsOnceSignedInToTheRequestOfANewOne() {
        val customer = CustomerModel.create(CustomerCategory.PERSONAL).apply {
            person.email = "eli@example.org"
            person.favouriteCountry = "FR"
            updatePhone("(33)612345678")
        }
        runBlocking { Rest.createEmailCustomer(customer, "secret12") }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // France chosen at the first start, in the preference store bound to this test's application.
        SharedPreferencesManager.initializeInstance(app, true)
        app.getParkeonSharedPreference().edit().putString("com.parkeon-mpp.androidapp.favourite_country", "FR").commit()
        // A link whose token was used already: the splash opens the e-mail login.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://127.0.0.1/verification?token=0123abcd"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        Robolectric.buildService(TranslationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        idleUntil { shadowOf(splash.get()).peekNextStartedActivity() != null }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup().get()
        // Once signed in (the offers that follow declined), the main screen asks for a new link.
        val main = Robolectric.buildActivity(MainActivity::class.java, login.signInByEmail("eli@example.org", "secret12")).setup().get()
        val asked = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == NewPasswordActivity::class.java.name }
        val request = Robolectric.buildActivity(NewPasswordActivity::class.java, asked).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = NewPasswordBinding.bind(request.supportFragmentManager.fragments.single { it is NewEmailVerificationFragment }.requireView())
        // The address that the new link goes to, which no other account uses.
        form.newPasswordTextInputField.editText!!.setText("eli.lee@example.org")
        form.floatingBottomButton.root.performClick()
        idleUntil { StandInBackend.codeSentTo("eli.lee@example.org") != null }
        // Once its message is shown, the screen that the link is sent.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shadowOf(request).peekNextStartedActivity() != null }
        assertEquals(MessageSentFragment.KEY_VERIFY_EXPIRED_EMAIL, shadowOf(request).nextStartedActivity.getIntExtra("fragment_registration_id_bundle", 0))
        // The store outlives the test: no country is left for the next ones.
        app.getParkeonSharedPreference().edit().remove("com.parkeon-mpp.androidapp.favourite_country").commit()
        SharedPreferencesManager.getInstance().mAppPrefs.edit().remove("com.parkeon-mpp.androidapp.favourite_country").commit()
    }

    @Test
    fun passwordResetByPhoneSetsTheNewPassword() {
        val customer = CustomerModel.create(CustomerCategory.PERSONAL).apply {
            person.email = "pia@example.org"
            updatePhone("(39)3123456789")
        }
        runBlocking { Rest.createEmailCustomer(customer, "secret12") }
        val reset = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        val form = ForgotPasswordBinding.bind(reset.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        form.loginEditTextParent.editText!!.setText("3123456789")
        form.floatingBottomButton.root.performClick()
        val screen = { reset.supportFragmentManager.fragments.filterIsInstance<VerificationCodeFragment>().firstOrNull()?.view }
        idleUntil { screen() != null }
        val codeScreen = FragmentVerificationCodeBinding.bind(screen()!!)
        codeScreen.verificationEditText.setText(StandInBackend.codeSentTo("(39)3123456789"))
        codeScreen.verificationButton.performClick()
        idleUntil { shadowOf(reset).peekNextStartedActivity() != null }

        val newPassword = Robolectric.buildActivity(NewPasswordActivity::class.java, shadowOf(reset).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fields = NewPasswordBinding.bind(newPassword.supportFragmentManager.fragments.single { it is NewPasswordFragment }.requireView())
        fields.newPasswordTextInputField.editText!!.setText("Better-456")
        fields.floatingBottomButton.root.performClick()
        idleUntil { StandInBackend.codeSentTo("(39)3123456789") == null }
        assertTrue(runBlocking { Rest.getJwt("password", "pia@example.org", "Better-456", "android", "YOUR_CLIENT_ID") }!!.isSuccessful)
    }
}
