/*
 * Which card operation a flow is performing, from adding a card to validating a token.
 */
package group.flowbird.mpp.enumeration

enum class CreditCardAction {
    ADDING,
    EDIT,
    GET_UNSAVED_PAYMENT_METHOD,
    VALIDATE_EXISTED_TOKEN
}
