/*
 * Wraps a call to the fragment's addVehicle as a no-argument function object.
 */
package group.flowbird.mpp.fragments.account.vehicle

internal class AddVehicleFunctionReference(
    private val receiver: AddVehicleFragment,
) : () -> Unit {
    override fun invoke() {
        receiver.addVehicle()
    }
}
