package group.flowbird.mpp.providers

import android.content.res.Resources

/**
 * The app's resources for code that holds no context.
 */
interface ResourceProvider {
    val resources: Resources
}
