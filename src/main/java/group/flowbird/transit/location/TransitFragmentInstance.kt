package group.flowbird.transit.location

import android.content.Context
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment

/**
 * A fragment that asks for the transit tab's location permission.
 */
class TransitFragmentInstance(private val fragment: Fragment) : TransitLocationHost {
    override val caller: ActivityResultCaller
        get() = fragment
    override val context: Context?
        get() = fragment.context
}
