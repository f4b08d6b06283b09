package group.flowbird.transit.component

import android.app.Application
import group.flowbird.mpp.R

/**
 * Where the ticketing API answers: the app's setting.
 */
class EasytickUrlInformation(private val application: Application) {

    val url: String
        get() = application.getString(R.string.ticketingUrl)
}
