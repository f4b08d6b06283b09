/*
 * Recycler row model for the smooth payment option. It adds a mutable social security number and
 * uses the smooth payment layout by default.
 */
package group.flowbird.mpp.fragments.payment

import group.flowbird.mpp.R
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.PaymentMethodInterface

data class SmoothPaymentUi(

    var socialSecurityNumber: String? = null,
override val defaultTitle: String? = null,
    override val optionTitle: String? = null,
    override val description: String? = null,
    override val psp: String? = null,
    override val pspId: String,
    override var uid: String?,
    override val layoutId: Int = R.layout.smooth_payment_type_item,
    override var defaultPaymentMethod: PaymentMethodInterface? = null,
) : PaymentTypeUiModel() {
    /**
     * This is declared in the class body, so the data class equals, hashCode and copy leave it
     * out.
     */
    override val paymentType: PaymentMethodType = PaymentMethodType.SMOOTH_PAYMENT
}
