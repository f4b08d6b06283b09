/*
 * Drives a first app start in Robolectric from the launcher intent through the splash, country
 * choice and login into the onboarding, its bank-card tutorial and back to the login, then checks
 * that a later login does not reopen the onboarding. Nothing opens by itself: each started intent
 * is read from an activity's or the application's shadow and built by hand, and results are handed
 * back with receiveResult. The looper is paused, so every click, swipe or result is followed by
 * idling the main looper before the next step reads the screen.
 */
package group.flowbird.mpp.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import group.flowbird.mpp.R
import group.flowbird.mpp.SignedInCustomer.Companion.clickRow
import group.flowbird.mpp.SignedInCustomer.Companion.idleUntil
import group.flowbird.mpp.StandInBackendRule
import group.flowbird.mpp.databinding.TutorialFragmentAppintroBinding
import group.flowbird.mpp.databinding.TutorialFragmentOptionsBinding
import group.flowbird.mpp.fragments.EmailLoginFragment
import group.flowbird.mpp.fragments.LoginFragment
import group.flowbird.mpp.fragments.tutorial.ContinueToRegistrationFragment
import group.flowbird.mpp.fragments.tutorial.OptionsFragment
import group.flowbird.mpp.translation.TranslationService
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

/** First start: from the launcher and the choice of country, the login opens the onboarding, whose slides and bank card tutorial lead back to the login, once. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OnboardingTest {

    /**
     * The get: target puts the rule annotation on the property's getter, since JUnit reads rules
     * from public fields or methods and a Kotlin property's backing field is private.
     */
    @get:Rule val backend = StandInBackendRule(firstStart = true)

    /** The user's swipe from right to left across the slides. */
    private fun swipeToNextSlide(activity: Activity) {
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // The gesture starts at 90% of the width, halfway down; with a 1000 px pager, x is 900.
        val (x, y, start) = Triple(pager.width * 0.9f, pager.height / 2f, SystemClock.uptimeMillis())
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        // Eight moves of 10% each, 10 ms apart; at 1000 px they reach x 100 at 80 ms.
        for (step in 1..8) pager.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE, x - step * pager.width * 0.1f, y, 0))
        // Lifting at 80% left of the start, past half the page, lets the pager settle on the next
        // slide rather than snap back.
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 90, MotionEvent.ACTION_UP, x - pager.width * 0.8f, y, 0))
        // With the looper paused, the pager's scroll and its fragments only run once the main
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstStartShowsTheOnboardingThatLeadsOnToTheLogin() {
        // The launcher's splash settles on the choice of country; France is picked, the login opens.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // the user allows the app's notifications
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val started = mutableListOf<Intent>()
        // Each pass runs a started service by hand and drains every started activity into started,
        // until the country selection is among them.
        idleUntil {
            // Android runs the service that the splash starts for the translations.
            shadowOf(app).nextStartedService?.let { Robolectric.buildService(TranslationService::class.java, it).create().startCommand(0, 1) }
            // generateSequence stops at the first null, so each pass takes every activity started
            // so far.
            generateSequence { shadowOf(splash).nextStartedActivity }.toCollection(started)
            started.any { it.component?.className == CountrySelectionActivity::class.java.name }
        }
        val first = Robolectric.buildActivity(CountrySelectionActivity::class.java, started.last()).setup().get()
        // This instance starts a second one for a result; that second one is the picker the user
        // taps.
        val pick = shadowOf(first).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(CountrySelectionActivity::class.java, pick.intent).setup().get()
        clickRow(picker.window.decorView, "France")
        // The picker's code and data are passed back by hand, as built activities do not deliver
        // results to each other.
        shadowOf(first).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(first).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first intent the login started is read, and it must be the onboarding.
        val shown = shadowOf(login).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, shown.component?.className)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shown).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Welcome, what to have at hand, then the choice of payment: the bank card's tutorial.
        swipeToNextSlide(onboarding)
        // Two swipes move from the welcome slide to the third, the choice of payment.
        swipeToNextSlide(onboarding)
        // single() fails unless exactly one options fragment is attached.
        val options = onboarding.supportFragmentManager.fragments.filterIsInstance<OptionsFragment>().single()
        TutorialFragmentOptionsBinding.bind(options.requireView()).optionVisa.performClick()
        val bankCard = shadowOf(onboarding).nextStartedActivityForResult
        assertEquals(TutorialActivityM2::class.java.name, bankCard.intent.component?.className)
        val tutorial = Robolectric.buildActivity(TutorialActivityM2::class.java, bankCard.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // One swipe reaches the tutorial's last slide, whose tap finishes it.
        swipeToNextSlide(tutorial)
        val last = tutorial.supportFragmentManager.fragments.filterIsInstance<ContinueToRegistrationFragment>().single()
        TutorialFragmentAppintroBinding.bind(last.requireView()).root.performClick()
        assertTrue(tutorial.isFinishing)

        // Only the tutorial's result code goes back; no data comes with it.
        shadowOf(onboarding).receiveResult(bankCard.intent, shadowOf(tutorial).resultCode, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(onboarding.isFinishing)
        assertFalse(login.isFinishing)
        assertTrue(login.supportFragmentManager.fragments.any { it is EmailLoginFragment || it is LoginFragment })

        // The next start goes straight to the login.
        val next = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Every intent the new login started is drained; none may open the onboarding.
        assertTrue(generateSequence { shadowOf(next).nextStartedActivity }.none { it.component?.className == OnboardingActivity::class.java.name })
    }
}
