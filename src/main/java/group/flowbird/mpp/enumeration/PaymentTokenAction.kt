package group.flowbird.mpp.enumeration

/**
 * Enum that defines different actions to be performed when handling tokens for a payment method.
 *
 * @param action The string identifier of the action, also returned by [toString].
 */
enum class PaymentTokenAction(val action: String) {
    /**
     * Use name for the identifier "UPDATE". Interpolation prints "updateToken".
     */
    UPDATE("updateToken");

    override fun toString(): String {
        return action
    }
}
