/*
 * Filters screen that keeps all of ArriveFiltersFragment's view setup and then changes only
 * visibility. It hides the parking-type, on-street availability, indoor and outdoor controls and
 * shows the re-entry, security and facility-type sections.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.view.View
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

class SacParkFiltersFragment: ArriveFiltersFragment(){

    override fun initView(context: Context, uiParams: UiParams) {
        // The parent runs first so that the visibility changes below override whatever it set.
        super.initView(context, uiParams)
        binding.apply {
            parkingTypeLayout.visibility = View.GONE
            parkingTypeLabel.visibility = View.GONE

            onstreetAvailabilitySwitch.visibility = View.GONE

            indoorRoot.visibility = View.GONE
            outdoorRoot.visibility = View.GONE
            reentryRoot.visibility  = View.VISIBLE
            securityRoot.visibility = View.VISIBLE
            facilityTypesLayout.visibility = View.VISIBLE


        }
    }
}
