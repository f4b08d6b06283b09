package group.flowbird.mpp.fragments.more

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer
import group.flowbird.mpp.SignedInCustomer.Companion.clickRow
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.OnboardingActivity
import group.flowbird.mpp.activities.OverlayTutorialActivity
import group.flowbird.mpp.databinding.ActivityTutorialOverlayBinding
import group.flowbird.mpp.fragments.MoreStaticListFragment
import group.flowbird.mpp.parking.shown
import group.flowbird.mpp.utils.parkeonSharedPreference
import group.flowbird.mpp.fragments.ParkingMapFragment
import group.flowbird.mpp.fragments.account.AccountListFragment
import group.flowbird.mpp.views.CustomBottomNavigationView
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

/** The More list of the account tab: its tutorial rows replay the onboarding and the map's tutorial, which the map shows a new customer once. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MoreListTutorialsTest {

    @get:Rule val backend = StandInBackendRule()

    private lateinit var main: MainActivity

    private inline fun <reified T : Fragment> shown(): T? = main.shown(T::class.java)

    @Test
    fun theMoreListsTutorialRowsOpenTheOnboardingAndTheMapsTutorial() {
        SignedInCustomer("tutor@example.org")
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        idleUntil { shown<ParkingMapFragment>() != null }
        main.findViewById<CustomBottomNavigationView>(R.id.bottomNavigationView).getItemLayoutById(R.id.account)!!.performClick()
        idleUntil { shown<AccountListFragment>() != null }
        clickRow(shown<AccountListFragment>()!!.requireView(), "More")
        idleUntil { shown<MoreStaticListFragment>() != null }

        clickRow(shown<MoreStaticListFragment>()!!.requireView(), "Tutorial")
        assertEquals(OnboardingActivity::class.java.name, shadowOf(main).nextStartedActivityForResult?.intent?.component?.className)

        // The map tab opens for its tutorial, which the map shows once it is ready.
        clickRow(shown<MoreStaticListFragment>()!!.requireView(), "More tutorial")
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        assertTrue(shown<ParkingMapFragment>()!!.requireArguments().getBoolean(Constants.BundleKey.TUTORIAL_ARG))
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(OverlayTutorialActivity::class.java.name, request.intent.component?.className)
        // Its pages show the map's parts; closing it goes back to the map.
        val overlay = Robolectric.buildActivity(OverlayTutorialActivity::class.java, request.intent).setup().get()
        val pages = ActivityTutorialOverlayBinding.bind(overlay.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        idleUntil { pages.viewPager.adapter != null }
        assertTrue(pages.viewPager.adapter!!.count > 1)
        pages.close.performClick()
        assertTrue(overlay.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(overlay).resultCode)
    }

    @Test
    fun theMapShowsANewCustomerItsTutorialOnce() {
        val login = SignedInCustomer("newcomer@example.org").customer.login
        RuntimeEnvironment.getApplication().parkeonSharedPreference.edit().remove(login + Constants.PreferencesKey.IS_TUTORIAL_SHOWN).apply()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        assertEquals(OverlayTutorialActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component?.className)

        // The next start's map goes on without it.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen settles on its first page once it has read the ongoing sessions.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.content_frame)?.isResumed == true }
        idleUntil { shown<ParkingMapFragment>()?.googleMapHelper?.isMapReadyToMove == true }
        assertTrue(generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.intent.component?.className == OverlayTutorialActivity::class.java.name })
    }
}
