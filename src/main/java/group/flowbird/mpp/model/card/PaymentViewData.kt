package group.flowbird.mpp.model.card

import group.flowbird.mpp.model.models.PaymentMethodModel

/**
 * A row of the payment-methods list: a section header when headerText is set, else the payment
 * method it shows.
 */
data class PaymentViewData(
    val headerText: String? = null,
    val paymentMethodModel: PaymentMethodModel? = null
)
