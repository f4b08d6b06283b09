/*
 * Supplies the application's resources to code that holds no context.
 */
package group.flowbird.mpp.providers

import android.app.Application
import android.content.res.Resources

/** The application's own resources. */
class ResourceProviderImpl(private val application: Application) : ResourceProvider {
    /**
     * Read again on every access, never cached here.
     */
    override val resources: Resources
        get() = application.resources
}
