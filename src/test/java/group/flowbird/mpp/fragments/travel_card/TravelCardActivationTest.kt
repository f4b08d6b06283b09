package group.flowbird.mpp.fragments.travel_card

import android.app.Dialog
import android.os.Looper
import android.view.View
import androidx.core.content.edit
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.SignedInCustomer.Companion.send
import group.flowbird.mpp.SignedInCustomer.Companion.shownDialog
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.databinding.PrivateRegistrationFragmentBinding
import group.flowbird.mpp.databinding.TravelCardActiveFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.utils.getParkeonSharedPreference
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

/**
 * Sign-up with a travel card (the Netherlands): the login screen's sign-up offers it, the card's
 * number and a plate are entered, and a card that the backend knows leads to the registration
 * form, under the account of the card's holder; the account made there accepts the terms of the
 * country picked at the start.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class TravelCardActivationTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun aKnownTravelCardLeadsToTheRegistrationFormUnderItsHolderAndThePickedCountrysTerms() {
        TrademarkSingleton.initTrademark(runBlocking { Rest.getTrademark() }.body()!!)
        val holder = CustomerModel.create(CustomerCategory.PERSONAL).apply {
            person.email = "holder@example.nl"
            person.favouriteCountry = "NL"
            person.travelCardNumber = "3060041234567890123"
        }
        val holderId = runBlocking { Rest.createEmailCustomer(holder, "secret12") }.body()!!.customerId
        // The country picked on the first start, kept in the app's preference store, bound to this
        // test's application (the one kept from an earlier test reads another application's files).
        val app = RuntimeEnvironment.getApplication()
        SharedPreferencesManager.initializeInstance(app, true)
        app.getParkeonSharedPreference().edit { putString(Constants.PreferencesKey.FAVOURITE_COUNTRY, "NL") }

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        login.findViewById<View>(R.id.registerButton).performClick()
        val travelCard = shownDialog<Dialog>(login)!!.findViewById<View>(R.id.travelCardAccountButton)
        assertTrue(travelCard.isShown)
        travelCard.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = login.supportFragmentManager.fragments.single { it is TravelCardActiveFragment }
        val form = TravelCardActiveFragmentBinding.bind(screen.requireView())
        form.travelCardNumberTextInputField.editText!!.setText("1234567890123")
        assertEquals("1234 5678 9012 3", form.travelCardNumberTextInputField.editText!!.text.toString())
        form.plateInputField.editText!!.setText("AB12CD")
        assertTrue(form.floatingBottomButton.root.isEnabled)
        form.floatingBottomButton.root.performClick()

        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(ManualRegistrationActivity::class.java.name, next.component!!.className)
        assertEquals(holderId, next.getStringExtra("travel_card_parent_id"))
        val registration = Robolectric.buildActivity(ManualRegistrationActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val signUp = registration.supportFragmentManager.fragments.single { it is TravelCardRegistrationFragment }
        PrivateRegistrationFragmentBinding.bind(signUp.requireView()).apply {
            send(registration, mapOf(firstNameTextInputField to "Anna", lastNameTextInputField to "Visser", houseNumber to "7", street to "Damrak",
                cityInput to "Amsterdam", zipCode to "1012LG", userCredentialsLayout.mailTextInputField to "anna@example.nl",
                userCredentialsLayout.passwordTextInputField to "Secret-123"))
        }
        // The account, as the backend stored it, accepts the terms of the Netherlands.
        idleUntil { registration.flowbirdRepository.accountRepository.currentCustomer != null }
        assertEquals("https://127.0.0.1:18081/legal/NL/terms", registration.flowbirdRepository.accountRepository.currentCustomer!!.conditionsAccepted?.eula)
    }
}
