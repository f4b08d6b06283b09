/*
 * Models a bank-card payment option for display, holding the accepted card images and shared
 * option fields, with its payment type fixed to bank card.
 */
package group.flowbird.mpp.fragments.payment

import android.graphics.drawable.Drawable
import group.flowbird.mpp.R
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.PaymentMethodInterface

/**
 * Only pspId lacks a default, so every caller must supply it.
 */
internal data class BankCardUi(
    val listOfAcceptedCards: List<Drawable>,
    override val defaultTitle: String? = null,
    override val optionTitle: String? = null,
    override val description: String? = null,
    override val psp: String? = null,
    override val pspId: String,
    override val layoutId: Int = R.layout.bank_card_type_item,
    override var defaultPaymentMethod: PaymentMethodInterface? = null,
) : PaymentTypeUiModel() {
    override val paymentType: PaymentMethodType = PaymentMethodType.BANK_CARD

    /**
     * Declared in the body, so uid starts null and is left out of the generated equals, hashCode
     * and copy.
     */
    override var uid: String? = null
}
