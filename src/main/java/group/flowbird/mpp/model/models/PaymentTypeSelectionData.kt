/*
 * Groups a selected payment method type with its PSP id and an optional model.
 */
package group.flowbird.mpp.model.models

data class PaymentTypeSelectionData (
    val paymentType: PaymentMethodType,
    val pspId: String,
    val paymentMethodModel: PaymentMethodModel?
)
