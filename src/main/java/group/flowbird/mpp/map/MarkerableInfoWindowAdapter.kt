/*
 * Supplies the Google Maps info window for markers by reusing one inflated view. On each call it
 * refills the view's title from the marker and tints its arrow with the branding icon color.
 */
package group.flowbird.mpp.map

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.getIconColorFromUiParams

class MarkerableInfoWindowAdapter(layoutInflater: LayoutInflater, val uiParams: UiParams): GoogleMap.InfoWindowAdapter {

    @SuppressLint("InflateParams")
    private val infoWindowView = layoutInflater.inflate(R.layout.custom_info_window, null, false)
    private val titleTextView: TextView = infoWindowView.findViewById(R.id.titleTextView)
    private val arrowIcon: ImageView = infoWindowView.findViewById(R.id.infoWindowArrowIcon)

    override fun getInfoWindow(marker: Marker): View {
        // Set info window title
        titleTextView.text = marker.title

        arrowIcon.applyTintColorOnImageView(uiParams.getIconColorFromUiParams())

        return infoWindowView
    }
    /**
     * The map asks for contents only when getInfoWindow returns null, and here getInfoWindow
     * always returns a view.
     */
    override fun getInfoContents(marker: Marker): View? {
        return null
    }
}
