/*
 * Callable wrapper that forwards each invocation to the fragment's addPaymentMethod.
 */
package group.flowbird.mpp.fragments

internal class AddPaymentMethodRef(private val fragment: BasePayForParkingFragment): Function0<Unit> {
    override fun invoke() = fragment.addPaymentMethod()
}
