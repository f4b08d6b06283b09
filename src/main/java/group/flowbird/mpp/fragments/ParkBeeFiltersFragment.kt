/*
 * Adjusts the filters panel inherited from ArriveFiltersFragment. It swaps the on-street icon and
 * shows the indoor and outdoor filters. It also hides the reentry, security and facility-type
 * sections.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

class ParkBeeFiltersFragment: ArriveFiltersFragment() {

    override fun initView(context: Context, uiParams: UiParams) {
        // The parent runs first, so the visibility changes below override whatever it set.
        super.initView(context, uiParams)

        getMapFiltersBinding().apply {
            parkingTypeOnstreet.setIconDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_blue_location))
            indoorRoot.visibility = View.VISIBLE
            outdoorRoot.visibility = View.VISIBLE
            reentryRoot.visibility = View.GONE
            securityRoot.visibility = View.GONE
            facilityTypesLayout.visibility = View.GONE
        }
    }
}
