/*
 * A suspending callable whose invoke accepts an operator identifier string.
 */
package group.flowbird.mpp.activities

class ObserveInLifecycleAction4 {
    suspend operator fun invoke(operatorId: String) {
    }
}
