/*
 * Holds the display data for one third-party payment option as a PaymentTypeUiModel, rendered with
 * the third_party_type_item layout unless another layout is passed; paymentType and pspId are the
 * only required values.
 */
package group.flowbird.mpp.fragments.payment

import androidx.annotation.LayoutRes
import group.flowbird.mpp.R
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.PaymentMethodInterface

data class ThirdPartyPaymentUi(
    override val paymentType : PaymentMethodType,
    override val defaultTitle : String? = null,
    override val optionTitle : String? = null,
    override val description: String? = null,
    override val psp : String? = null,
    override val pspId: String,
    override var uid: String? = null,
    @LayoutRes override val layoutId : Int = R.layout.third_party_type_item,
    override var defaultPaymentMethod : PaymentMethodInterface? = null,
) : PaymentTypeUiModel()
