/*
 * Two occurrence constants, each built from a string constructor argument.
 */
package group.flowbird.mpp.enumeration

enum class PaymentSecurityOccurence(type: String) {
    FIRST_PAYMENT("firstPayment"),
    EACH_PAYMENT("eachPayment")
}
