package group.flowbird.mpp.fragments.account

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.tapRow
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.MarketingCommunicationFragmentBinding
import group.flowbird.mpp.databinding.UserPreferencesFragmentBinding
import group.flowbird.mpp.model.epurse.PatchReqModel
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.viewModel.account.AccountNotificationViewModel
import group.flowbird.mpp.views.CustomBottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * The account's preferences, from the account menu: a marketing choice is saved on the backend,
 * and the app tracker settings (the analytics opt-out) open from there; the resident switch of
 * the parking preferences is saved on and off, the reminders left as they were.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PreferenceListFragmentTest {

    @get:Rule val backend = StandInBackendRule()

    /** The main screen's account tab, then its preferences. */
    private fun openPreferences(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.tapRow(R.string.my_account_preferences_title_text)
        return main
    }

    @Test
    fun marketingChoiceIsSavedAndTheTrackerSettingsOpenFromTheAccountPreferences() {
        val email = "prefs@example.org"
        SignedInCustomer(email)
        val main = openPreferences()
        val marketing = main.tapRow(R.string.my_account_preferences_marketing_communication_item_text) as MarketingCommunicationFragment
        val binding = MarketingCommunicationFragmentBinding.bind(marketing.requireView())
        // The screen shows the customer as the backend has it before a box is ticked.
        idleUntil { ViewModelProvider(marketing)[AccountNotificationViewModel::class.java].latestCustomer.value != null }
        binding.checkBoxLatestNews.performClick()
        binding.button.root.performClick()
        idleUntil { main.supportFragmentManager.fragments.last() is PreferenceListFragment }
        assertEquals(true, runBlocking { Rest.getCustomerAfterLogin(email) }!!.body()!!.isAcceptOffersEmail)

        assertTrue(main.tapRow(R.string.my_account_preferences_app_tracker_settings_item_text) is AppTrackerSettingFragment)
    }

    @Test
    fun residentSwitchTickedThenUntickedInOneVisitKeepsTheEmailAndSmsReminders() {
        val email = "resident@example.org"
        val signedIn = SignedInCustomer(email)
        // The customer is reminded by e-mail and SMS 15 minutes before an hourly session ends, a day before a long one.
        val delays = listOf("Email", "SMS").flatMap { listOf(PatchReqModel("add", "/mpp/reminderDelayHourly$it", "PT15M"), PatchReqModel("add", "/mpp/reminderDelayLongTerm$it", "P1D")) }
        signedIn.repository.accountRepository.currentCustomer = runBlocking { Rest.patchCustomerFields(email, delays) }!!.body()
        val parking = openPreferences().tapRow(R.string.account_parking_preferences_label) as ParkingPreferencesFragment
        val switch = UserPreferencesFragmentBinding.bind(parking.requireView()).userPreferencesSwitch
        val saved = ViewModelProvider(parking)[AccountNotificationViewModel::class.java].patchCustomer
        val tap = { listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { val now = SystemClock.uptimeMillis(); switch.dispatchTouchEvent(MotionEvent.obtain(now, now, it, 0f, 0f, 0)) } }

        tap()
        idleUntil { saved.value != null }
        assertEquals("resident", saved.value!!.defaultUserTypeCategory)
        tap()
        idleUntil { saved.value!!.defaultUserTypeCategory == null }
        val customer = runBlocking { Rest.getCustomerAfterLogin(email) }!!.body()!!
        assertEquals(listOf(null, 15, 15), listOf(customer.defaultUserTypeCategory, customer.reminderDelayHourlyEmail?.minute, customer.reminderDelayHourlySMS?.minute))
    }
}
