/*
 * A suspending callable whose invoke accepts a push token string.
 */
package group.flowbird.mpp.activities

class ObserveInLifecycleAction3 {
    suspend operator fun invoke(token: String) {
    }
}
