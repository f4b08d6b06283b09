package group.flowbird.mpp.enumeration

/**
 * Enum that specifies the security requirements for a payment method.
 * When no security is necessary, use [NONE].
 *
 * @param req   String identifier for the security feature
 */
enum class PaymentSecurityRequirement(req: String? = null) {
    /**
     * CVV_UPDATE and NONE pass no string, so req defaults to null.
     */
    CVV_UPDATE(),
    THREE_D_SECURE("3Dsecure"),
    AVS("AVS"),
    NONE()
}
