/*
 * Drives NavitiaJourneyPlanner from a bare FragmentActivity against the SDK's PROD environment.
 * open() asks for journeys from a fixed point in Paris to a destination id, and lets the main
 * looper run until idle. It then finds the JourneysFragment by its canonical class name tag. The
 * tests read that fragment's view model for the results per journey type and the errors per tab,
 * and read the SDK's shared history store for the saved destination.
 */
package group.flowbird.mpp.journey

import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.garlato.navitia.sdk.engine.toolbox.io.NavitiaError
import com.garlato.navitia.sdk.ui.journey.core.JourneyEnvironment
import com.garlato.navitia.sdk.ui.journey.core.JourneyUI
import com.garlato.navitia.sdk.ui.journey.core.util.JourneyType
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// A plain Application: the planner needs nothing of the app's own.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavitiaJourneyPlannerTest {

    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own activity and
     * planner.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val planner = NavitiaJourneyPlanner(activity, JourneyEnvironment.PROD)

    private fun open(destinationId: String): JourneysFragment {
        // The destination ids use the same longitude-then-latitude order, as in "2.2945;48.8584".
        val here = Location("test").apply { longitude = 2.3522; latitude = 48.8566 }
        planner.launchJourneysRequest(activity, here, destinationId, "Tower")
        // Runs the queued main-thread work, such as the fragment transaction, so that the lookup
        // below finds the fragment.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(JourneysFragment::class.java.canonicalName) as JourneysFragment
    }

    @Test
    fun journeysScreenShowsWalkFromHereToDestination() {
        val viewModel = open("2.2945;48.8584").viewModel
        // single() fails if there are zero walk journeys or more than one.
        val walk = viewModel.journeys.value!!.journeys[JourneyType.WALK]!!.single()
        // 4.2 km as the crow flies, at 1.12 m/s.
        assertEquals(4226, walk.distance)
        // 4226 m divided by 1.12 m/s is about 3773.2 s, so the expected value is the next whole
        // second.
        assertEquals(3774, walk.duration)
        assertTrue(viewModel.hasResultsInCurrentTab)
        assertEquals("Tower", JourneyUI.instance.store.history.last().to)
    }

    @Test
    fun failedSearchMarksItsFourTabsAndStillSavesHistory() {
        val viewModel = open("nowhere").viewModel
        // The four routed tabs carry the error id unknown_object, while the ridesharing tab only
        // has to hold a NavitiaError of some kind.
        listOf(JourneyType.TRANSPORTS, JourneyType.WALK, JourneyType.BIKE, JourneyType.CAR).forEach {
            assertEquals("unknown_object", viewModel.tabErrors[it]!!.id)
        }
        assertTrue(viewModel.tabErrors[JourneyType.RIDESHARING] is NavitiaError)
        // The history keeps the raw destination id even when the search fails.
        assertEquals("nowhere", JourneyUI.instance.store.history.last().toId)
    }
}
