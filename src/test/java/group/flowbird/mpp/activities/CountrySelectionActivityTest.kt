package group.flowbird.mpp.activities

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.send
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.fragments.registration.PrivateRegistrationFragment
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.getParkeonSharedPreference
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
 * First start: the country picked in the list becomes the favourite one and login follows; an account
 * registered there accepts that country's terms.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CountrySelectionActivityTest {

    @get:Rule val backend = StandInBackendRule()

    /**
     * Depth-first search that returns the first match in pre-order, checking a view before its
     * children, or null when nothing in the tree matches.
     */
    private fun <T : View> find(view: View, type: Class<T>, test: (T) -> Boolean): T? {
        if (type.isInstance(view) && test(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type, test)?.let { return it }
        return null
    }

    @Test
    fun chosenCountryBecomesFavouriteAndAnAccountRegisteredThereAcceptsItsTerms() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The splash's trademark; the app's preference store bound to this test's application.
        TrademarkSingleton.initTrademark(runBlocking { Rest.getTrademark() }.body()!!)
        SharedPreferencesManager.initializeInstance(app, true)
        val first = Robolectric.buildActivity(CountrySelectionActivity::class.java,
            CountrySelectionActivity.getIntent(app, addNewCountry = true)).setup().get()
        val request = shadowOf(first).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(CountrySelectionActivity::class.java, request.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = find(picker.window.decorView, RecyclerView::class.java) { true }!!
        // A RecyclerView creates row views only once measured and laid out. The 100000-pixel
        // height is meant to give room for every row, so the last child is the "Other" row that
        // the next assertion checks.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 100000)
        // The last row, which opens the full list, is labelled.
        assertNotNull(find(list.getChildAt(list.childCount - 1), TextView::class.java) { it.text.toString() == "Other" })
        val italy = find(list, TextView::class.java) { it.text.toString() == "Italy" }!!
        // The click goes to the row view that holds the label, not to the TextView itself.
        list.findContainingItemView(italy)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A finishing picker shows that the selection ended it and set its result.
        assertTrue(picker.isFinishing)

        // Robolectric delivers no result on its own: the picker's result code and intent are
        // passed to the first activity, and the idle that follows runs its handling.
        shadowOf(first).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The picked row's country is stored as its code, "IT", under the favourite-country key.
        assertEquals("IT", first.getParkeonSharedPreference().getString(Constants.PreferencesKey.FAVOURITE_COUNTRY, null))
        val next = shadowOf(first).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)

        // The login's sign-up, a private account.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        login.findViewById<View>(R.id.registerButton).performClick()
        shownDialog<Dialog>(login)!!.findViewById<View>(R.id.privateAccountButton).performClick()
        val registration = Robolectric.buildActivity(ManualRegistrationActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails the test if there is no PrivateRegistrationFragment, or more than one.
        val form = registration.supportFragmentManager.fragments.single { it is PrivateRegistrationFragment }
        // The finally block removes the favourite country even when an assertion above fails,
        // because the preference store outlives this test.
        try {
            PrivateRegistrationFragmentBinding.bind(form.requireView()).apply {
                send(registration, mapOf(firstNameTextInputField to "Giulia", lastNameTextInputField to "Rossi", houseNumber to "12", street to "Via del Corso",
                    cityInput to "Roma", zipCode to "00186", userCredentialsLayout.mailTextInputField to "giulia@example.it",
                    userCredentialsLayout.phoneSelectionInputField to "312 345 6789", userCredentialsLayout.passwordTextInputField to "Secret-123"))
            }
            // The account, as the backend stored it, accepts the terms of Italy.
            idleUntil { registration.flowbirdRepository.accountRepository.currentCustomer != null }
            assertEquals("https://127.0.0.1:18081/legal/IT/terms", registration.flowbirdRepository.accountRepository.currentCustomer!!.conditionsAccepted?.eula)
        } finally {
            // No favourite country is left for the next test.
            SharedPreferencesManager.getInstance().mAppPrefs.edit().remove(Constants.PreferencesKey.FAVOURITE_COUNTRY).commit()
        }
    }
}
