package group.flowbird.mpp.fragments.account

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.tapRow
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.MarketingCommunicationFragmentBinding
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
 * and the app tracker settings (the analytics opt-out) open from there.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PreferenceListFragmentTest {

    @get:Rule val backend = StandInBackendRule()

    @Test
    fun marketingChoiceIsSavedAndTheTrackerSettingsOpenFromTheAccountPreferences() {
        val email = "prefs@example.org"
        SignedInCustomer(email)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        main.tapRow(R.string.my_account_preferences_title_text)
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
}
