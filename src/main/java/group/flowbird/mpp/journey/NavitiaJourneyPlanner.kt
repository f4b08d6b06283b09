package group.flowbird.mpp.journey

import android.content.Context
import android.location.Location
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.garlato.navitia.sdk.ui.journey.core.JourneyEnvironment
import com.garlato.navitia.sdk.ui.journey.core.JourneyUI
import com.garlato.navitia.sdk.ui.journey.presentation.ui.journeys.JourneysFragment
import java.time.OffsetDateTime

/**
 * The app's door to the journey planner: set up once by MainActivity when the Navitia feature is
 * on, it opens the planner's journeys screen for a destination.
 */
class NavitiaJourneyPlanner(context: Context, environment: JourneyEnvironment) {

    init {
        JourneyUI.init(context.applicationContext, environment)
    }

    /**
     * Opens the journeys screen from [location] (when known) to [destinationId], given as
     * "longitude;latitude". With [arrivalTime] the journeys arrive by then, else they leave now.
     * The screen goes on top of the shown fragment, in its container (the whole window if none).
     */
    fun launchJourneysRequest(
        activity: FragmentActivity,
        location: Location?,
        destinationId: String,
        destinationLabel: String?,
        arrivalTime: OffsetDateTime? = null
    ) {
        val fragment = JourneysFragment().apply {
            arguments = bundleOf(
                JourneysFragment.ARG_ORIGIN_ID to location?.let { "${it.longitude};${it.latitude}" }.orEmpty(),
                JourneysFragment.ARG_ORIGIN_LABEL to if (location != null) "My position" else "",
                JourneysFragment.ARG_DESTINATION_ID to destinationId,
                JourneysFragment.ARG_DESTINATION_LABEL to (destinationLabel ?: destinationId),
                JourneysFragment.ARG_DATE_TIME to (arrivalTime?.toInstant()?.toEpochMilli() ?: 0L),
                JourneysFragment.ARG_ARRIVAL to (arrivalTime != null)
            )
        }
        val manager = activity.supportFragmentManager
        val container = manager.fragments.lastOrNull { it.id != 0 }?.id ?: android.R.id.content
        manager.beginTransaction()
            .add(container, fragment, JourneysFragment::class.java.canonicalName)
            .addToBackStack(JourneysFragment::class.java.canonicalName)
            .commitAllowingStateLoss()
    }
}
