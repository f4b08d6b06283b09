/*
 * Gives the current time as whole seconds since the Unix epoch, from the system clock.
 */
package lordeno.data.time

import kotlinx.datetime.Clock
import lordeno.domain.time.CurrentTimeProvider

class KotlinCurrentTimeProvider : CurrentTimeProvider {
    override val currentEpochSeconds: Long
        get() = Clock.System.now().epochSeconds
}
