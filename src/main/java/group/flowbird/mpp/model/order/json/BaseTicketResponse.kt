package group.flowbird.mpp.model.order.json

/**
 * What the backend answers to an order: its amounts, currency, time zone and payment methods.
 */
interface BaseTicketResponse {
    val class_: String?
    val timezone: String?
    val currency: String?
    val timestamp: String?
    val totalAmount: String?
    val theme: String?
    val paymentMethods: List<PaymentMethodJson>?
    val noPayment: Boolean?
}
