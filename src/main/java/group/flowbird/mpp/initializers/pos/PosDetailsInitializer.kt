package group.flowbird.mpp.initializers.pos

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.JourneysButtonBinding
import group.flowbird.mpp.interfaces.NavitiaDestination
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.offstreet.models.ParkReservationData
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton

/**
 * Common interface for POS initialization/view provisioning flows.
 *
 * ### Responsibilities
 * - **initPosDetails(data, parkReservationData?)**:
 *   Prepares the POS details for the given [PosDetailsInitData].
 * - **providePosDetailsView(data)**:
 *   Builds the main content view for the given [PosDetailsInitData].
 */
interface PosDetailsInitializer: NavitiaDestination {


    /**
     * Initializes POS details/state for the given [PosDetailsInitData].
     */
    fun initPosDetails(posDetailsInitData: PosDetailsInitData, parkReservationData: ParkReservationData?)

    /**
     * Creates the POS main content view for the provided [PosDetailsInitData].
     */
    override fun providePosDetailsView(posDetailsInitData: PosDetailsInitData): View = super<NavitiaDestination>.providePosDetailsView(posDetailsInitData)

    /**
     * Sets the content for the POS details UI component.
     *
     * @param posDetailsInitData Initialization data for the POS details panel
     * @param mainContent The primary view to be displayed in the bottom sheet content area
     * @param bottomBar Optional secondary view to be displayed at the bottom of the content area
     */
    fun setContent(posDetailsInitData: PosDetailsInitData?, mainContent: View, bottomBar: View?) {
        // Nothing is shown unless the init data, its context and its parent are all non-null; any
        // missing one makes this call a silent no-op.
        posDetailsInitData?.let { initData ->
            initData.context?.let { context ->
                initData.parent?.setContent(
                    mainContent = mainContent,
                    bottomBar = bottomBar,
                    header = getHeaderView(
                        context,
                        initData.pos,
                        initData.context.uiParams
                    ),
                    topBar = getTopBar(
                        context,
                        initData.context.uiParams,
                        initData.pos,
                        initData.currentLocation
                    )
                )
            }
        }
    }

    /**
     * Returns the header view for the component.
     */
    fun getHeaderView(context: Context, pos: Pos?, uiParams: UiParams): View

    /**
     * Returns the journey planner button when the Navitia feature is enabled, null otherwise.
     *
     * @see launchJourneysRequest
     */
    fun getTopBar(
        context: Context,
        uiParams: UiParams,
        pos: BaseGoogleMapObject,
        currentLocation: Location?
    ): View? {
        // The context must be a MainActivity: the cast throws ClassCastException otherwise, even
        // when the journey feature is disabled, because it runs before the feature check.
        val mainActivity = context as MainActivity

        // With the feature disabled no view is built and the top bar slot receives null.
        return if (uiParams.isNavitaFeatureEnabled) {
            val binding = JourneysButtonBinding.inflate(LayoutInflater.from(context))
            // Destination is longitude first, then latitude, separated by a semicolon, e.g.
            // longitude 2.35 and latitude 48.85 give "2.35;48.85".
            val destinationId = "${pos.objectLongitude};${pos.objectLatitude}"

            binding.journeysButton.run {
                visibility = if (uiParams.isNavitaFeatureEnabled) View.VISIBLE else View.GONE
                applyColorOnButton(this, uiParams.accent100)
                // The listener captures the location passed in now, so a later position change is
                // not seen by this button.
                setOnClickListener {
                    launchJourneysRequest(
                        activity = mainActivity,
                        location = currentLocation,
                        destinationId = destinationId,
                        pos = pos,
                        view = it
                    )
                }
            }.
            apply {
                binding.journeysButtonIcon.applyColor(uiParams.white100)
                binding.journeyButtonText.applyColor(uiParams.white100)
                binding.journeyButtonText.text = mainActivity.getTranslatedString(R.string.general_navigation_journey_planner)
            }
            binding.root
        } else {
            null
        }
    }

    private fun launchJourneysRequest(
        activity: MainActivity,
        location: Location?,
        destinationId: String,
        pos: BaseGoogleMapObject,
        view: View
    ) {
        // When the activity has no journey planner the tap does nothing; only the POS title
        // travels with the coordinates.
        activity.navitiaJourneyPlanner?.launchJourneysRequest(activity, location, destinationId, pos.objectTitle)
    }
}
