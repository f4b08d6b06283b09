package group.flowbird.mpp.interfaces

import android.view.LayoutInflater
import android.view.View
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.JourneysButtonBinding
import group.flowbird.mpp.initializers.pos.PosDetailsInitData

/**
 * A screen part that can offer a point of sale as the destination of a journey-planner request.
 */
interface NavitiaDestination {

    /**
     * Builds the destination view of the point of sale in [data]: a button named after the
     * position that asks the activity's journey planner for routes from the current location to
     * it ("longitude;latitude"). Without a journey planner the tap does nothing.
     */
    fun providePosDetailsView(data: PosDetailsInitData): View {
        val activity = data.context
        val pos = data.pos
        val binding = JourneysButtonBinding.inflate(LayoutInflater.from(activity))
        binding.journeyButtonText.text = pos.objectTitle
        binding.journeysButton.setOnClickListener {
            (activity as? MainActivity)?.navitiaJourneyPlanner?.launchJourneysRequest(
                activity, data.currentLocation, "${pos.objectLongitude};${pos.objectLatitude}", pos.objectTitle
            )
        }
        return binding.root
    }
}
