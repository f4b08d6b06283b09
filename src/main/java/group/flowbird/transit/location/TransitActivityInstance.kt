package group.flowbird.transit.location

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCaller

/**
 * An activity that asks for the transit tab's location permission.
 */
class TransitActivityInstance(private val activity: ComponentActivity) : TransitLocationHost {
    override val caller: ActivityResultCaller
        get() = activity
    override val context: Context
        get() = activity
}
