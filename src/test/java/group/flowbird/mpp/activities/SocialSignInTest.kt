package group.flowbird.mpp.activities

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.material.textfield.TextInputLayout
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.clickRow
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.fragments.account.AccountListFragment
import group.flowbird.mpp.fragments.thank_you.ThankYouFragment
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.getParkeonSharedPreference
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.annotation.RealObject

/**
 * Sign-in with Facebook and Google from the welcome screen, and Facebook linked from the account.
 * The sign-in services are not rebuilt: the test plays their part, handing the app what the SDK
 * reads back from them (the sign-in screen's result, Facebook's Graph "me" answer).
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = [SocialSignInTest.FacebookGraph::class], instrumentedPackages = ["com.facebook"])
class SocialSignInTest {

    @get:Rule val backend = StandInBackendRule()

    /** Facebook's Graph API as the test plays it: "me" answers with the profile of the token's account. */
    @Implements(GraphRequest::class)
    class FacebookGraph {
        @RealObject lateinit var request: GraphRequest

        @Implementation
        fun executeAsync(): GraphRequestAsyncTask {
            val profile = PROFILES[request.accessToken?.token ?: request.parameters.getString("access_token")]
            val answer = if (request.graphPath == "me" && profile != null) GraphResponse(request, null, profile.toString(), profile)
                else GraphResponse(request, null, FacebookRequestError(400, "OAuthException", "Unknown request"))
            Handler(Looper.getMainLooper()).post { request.callback?.onCompleted(answer) }
            return GraphRequestAsyncTask(request)
        }
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun franceWasChosenOnAnEarlierStart() {
        app.getParkeonSharedPreference().edit().putString(Constants.PreferencesKey.FAVOURITE_COUNTRY, "FR").commit()
    }

    /**
     * Android starting the app's activities and services: from the launcher, or else from what the
     * app last started, until one of [type] opens. Screens outside the app are the test's to play.
     */
    private fun <T : Activity> start(type: Class<T>, fromLauncher: Boolean = true): T {
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        var next = if (fromLauncher) app.packageManager.getLaunchIntentForPackage(app.packageName) else shadowOf(app).nextStartedActivity
        if (fromLauncher) while (shadowOf(app).nextStartedActivity != null) Unit
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            next?.component?.className?.takeIf { it.startsWith("group.flowbird.") }
                ?.let { Robolectric.buildActivity(Class.forName(it).asSubclass(Activity::class.java), next).setup().get() }
                ?.let { if (type.isInstance(it)) return type.cast(it)!!.also { shadowOf(Looper.getMainLooper()).idle() } }
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedService?.let {
                Robolectric.buildService(Class.forName(it.component!!.className).asSubclass(android.app.Service::class.java), it).create().startCommand(0, 1)
            }
            next = shadowOf(app).nextStartedActivity
            Thread.sleep(5)
        }
        throw AssertionError("${type.simpleName} did not open")
    }

    private fun texts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The sign-in screen that the app started for a result answers with [data]. */
    private fun signInScreenAnswers(activity: FragmentActivity, data: (Intent) -> Intent) {
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data(started))
    }

    /** Facebook's login screen, which the SDK started, signs in the account of [token]: the SDK's login result with its access token. */
    private fun facebookSignsIn(activity: FragmentActivity, token: String) = signInScreenAnswers(activity) { started ->
        val request = started.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val access = AccessToken(token, request.applicationId, PROFILES.getValue(token).getString("id"), request.permissions, null, null,
            AccessTokenSource.WEB_VIEW, null, null, null)
        Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, access))
    }

    /** Google's sign-in screen signs in the account of [idToken]: the signed-in account, as the SDK reads it from the result. */
    private fun googleSignsIn(activity: FragmentActivity, idToken: String) = signInScreenAnswers(activity) {
        val parcel = Parcel.obtain()
        val header = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, 3)
        SafeParcelWriter.writeString(parcel, 2, "g-$idToken", false)
        SafeParcelWriter.writeString(parcel, 3, idToken, false)
        SafeParcelWriter.writeString(parcel, 4, "bo.google@example.org", false)
        SafeParcelWriter.writeTypedList(parcel, 10, listOf<Scope>(), false)
        SafeParcelWriter.writeString(parcel, 11, "Bo", false)
        SafeParcelWriter.writeString(parcel, 12, "Lind", false)
        SafeParcelWriter.finishObjectHeader(parcel, header)
        parcel.setDataPosition(0)
        Intent().putExtra("googleSignInAccount", GoogleSignInAccount.CREATOR.createFromParcel(parcel))
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }

    /** The social registration form, filled in from the social profile, completed by the user and sent: the thank-you screen follows. */
    private fun register(login: LoginActivity, email: String, phone: String) {
        val form = start(ManualRegistrationActivity::class.java, fromLauncher = false)
        assertEquals(email, form.findViewById<TextInputLayout>(R.id.mailTextInputField).editText!!.text.toString())
        for ((id, text) in listOf(R.id.house_number to "12", R.id.street to "Rue de Rivoli", R.id.city_input to "Paris",
                R.id.zipCode to "75001", R.id.phoneSelectionInputField to phone))
            form.findViewById<TextInputLayout>(id).editText!!.setText(text)
        form.findViewById<View>(R.id.languageSelectionDataLayout).performClick()
        val request = shadowOf(app).nextStartedActivity
        val languages = Robolectric.buildActivity(CountrySelectionActivity::class.java, request).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        clickRow(languages.window.decorView, "English")
        shadowOf(form).receiveResult(request, shadowOf(languages).resultCode, shadowOf(languages).resultIntent)
        form.findViewById<CheckBox>(R.id.eulaCheckbox).performClick()
        form.findViewById<CheckBox>(R.id.dppCheckbox).performClick()
        form.findViewById<View>(R.id.floating_bottom_button).performClick()
        idleUntil { form.isFinishing }
        val thanks = start(ThankYouPrivateActivity::class.java, fromLauncher = false)
        assertTrue(thanks.supportFragmentManager.fragments.single() is ThankYouFragment)
        assertEquals(email, login.flowbirdRepository.accountRepository.currentCustomer?.email)
    }

    /** The signed-in customer reaches the main screen once the offer of the transit services is declined. */
    private fun reachesMainScreen(login: LoginActivity, email: String) {
        idleUntil { shownDialog<AlertDialog>(login) != null }
        shownDialog<AlertDialog>(login)!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val main = start(MainActivity::class.java, fromLauncher = false)
        assertEquals(email, main.flowbirdRepository.accountRepository.currentCustomer?.email)
    }

    @Test
    fun newFacebookUserRegistersAndSignsInOnTheNextStart() {
        val welcome = start(LoginActivity::class.java)
        welcome.findViewById<View>(R.id.facebookConnectButton).performClick()
        facebookSignsIn(welcome, "fb-ann")
        // Facebook's profile fills in the form: the account is new to the backend.
        register(welcome, "ann.fb@example.org", "612345678")

        val again = start(LoginActivity::class.java)
        again.findViewById<View>(R.id.facebookConnectButton).performClick()
        facebookSignsIn(again, "fb-ann")
        reachesMainScreen(again, "ann.fb@example.org")
    }

    @Test
    fun newGoogleUserRegistersAndSignsInOnTheNextStart() {
        val welcome = start(LoginActivity::class.java)
        welcome.findViewById<View>(R.id.google_button).performClick()
        googleSignsIn(welcome, "google-bo")
        // The account is new to the backend: the user chooses to create one.
        idleUntil { shownDialog<AlertDialog>(welcome) != null }
        shownDialog<AlertDialog>(welcome)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        register(welcome, "bo.google@example.org", "698765432")

        val again = start(LoginActivity::class.java)
        again.findViewById<View>(R.id.google_button).performClick()
        googleSignsIn(again, "google-bo")
        reachesMainScreen(again, "bo.google@example.org")
    }

    @Test
    fun customerLinksFacebookFromTheAccount() {
        SignedInCustomer("cy@example.org")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        shadowOf(Looper.getMainLooper()).idle()
        // Account menu, its header, the account's social networks row, then Facebook.
        val menu = main.goToFragment(AccountListFragment::class.java.canonicalName, true)!!
        shadowOf(Looper.getMainLooper()).idle()
        menu.requireView().findViewById<View>(R.id.headerAccountContainer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.itemInfoSocialNetwork)
            .findViewById<View>(R.id.itemContainer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        clickRow(main.supportFragmentManager.fragments.last().requireView(), "Social networks facebook")
        val screen = main.supportFragmentManager.fragments.last().requireView()
        screen.findViewById<View>(R.id.facebook_button).performClick()
        facebookSignsIn(main, "fb-cy")

        idleUntil { shownDialog<AlertDialog>(main) != null }
        assertTrue(texts(shownDialog<AlertDialog>(main)!!.window!!.decorView).contains("Social networks facebook connect facebook success"))
        assertEquals("Social networks facebook disconnect facebook", screen.findViewById<TextView>(R.id.facebookText).text.toString())
        // The backend now signs this customer in with that Facebook account.
        assertEquals(200, runBlocking { Rest.headFacebookCustomer("fb-cy") }!!.code())
    }

    companion object {
        /** The Facebook accounts of the tests, by access token: their public profile. */
        val PROFILES = mapOf(
            "fb-ann" to JSONObject(mapOf("id" to "1001", "first_name" to "Ann", "last_name" to "Lee", "name" to "Ann Lee", "email" to "ann.fb@example.org")),
            "fb-cy" to JSONObject(mapOf("id" to "1002", "first_name" to "Cy", "last_name" to "Roe", "name" to "Cy Roe", "email" to "cy.fb@example.org")))
    }
}
