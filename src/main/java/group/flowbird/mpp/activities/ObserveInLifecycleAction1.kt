/*
 * A suspending callable whose invoke accepts a nullable value of any type.
 */
package group.flowbird.mpp.activities

class ObserveInLifecycleAction1 {
    suspend operator fun invoke(preference: Any?) {
    }
}
