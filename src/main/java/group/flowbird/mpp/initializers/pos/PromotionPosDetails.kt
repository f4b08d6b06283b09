/*
 * Adds analytics to the on-street POS header by reusing the parent's header view and giving its
 * close button a click listener that logs a close-overlay event. The tracker is field-injected, so
 * it must be set before a header's close button is tapped.
 */
package group.flowbird.mpp.initializers.pos

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import group.flowbird.mpp.R
import group.flowbird.mpp.analytics.FATrackManager
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

import javax.inject.Inject

/**
 * POS details initializer for promotional positions.
 *
 * Inherits from [OnStreetPosDetails] and tracks an analytics event when the header's close button is tapped.
 */
class PromotionPosDetails: OnStreetPosDetails() {

    /**
     * Accessing this lateinit field before injection throws, which would happen on the first close
     * tap.
     */
    @Inject
    lateinit var faTrackManager: FATrackManager

    private fun trackCloseOverlayEvent(context: Context) {
        with(faTrackManager) {
            // The event name and the bundle's single key/value pair all come from string
            // resources.
            trackEvent(context.getString(R.string.analytics_tag_event_park_overview_sel_location_addons), Bundle().apply {
                putString(
                    context.getString(R.string.analytics_tag_param_selected_action),
                    context.getString(R.string.analytics_tag_param_close_overlay)
                )
            })
        }
    }

    override fun getHeaderView(
        context: Context,
        pos: Pos?,
        uiParams: UiParams
    ): View {
        return super.getHeaderView(context, pos, uiParams).also { headerView ->
            headerView.apply {
                // This listener replaces any one the parent set on the close button, so a tap here
                // only records the event.
                findViewById<AppCompatImageView>(R.id.close_button).setOnClickListener {
                    trackCloseOverlayEvent(context)
                }
            }
        }
    }
}
