package group.flowbird.mpp.utils

import android.content.Context

/**
 * Provider of park facility and related data for the application.
 */
class ParkFacilityProvider(context: Context) : BaseParkFacilityProvider(context)
