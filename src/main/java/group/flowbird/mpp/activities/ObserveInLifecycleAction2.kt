/*
 * A suspending callable whose invoke accepts a nullable value of any type.
 */
package group.flowbird.mpp.activities

class ObserveInLifecycleAction2 {
    suspend operator fun invoke(preference: Any?) {
    }
}
