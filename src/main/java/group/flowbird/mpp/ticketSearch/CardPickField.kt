/*
 * Turns a payment account into the text shown in a picker. The account's payment method is looked
 * up from its PSP value, and unknown values count as a bank card. Each method type then chooses
 * its own display string.
 */
package group.flowbird.mpp.ticketSearch

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.pojo.searchFields.PaymentAccount
import group.flowbird.mpp.translation.model.DynamicViewUtils

class CardPickField  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): ListPickInputField<PaymentAccount>(context, attrs, defStyleAttr, defStyleRes){
    // Unknown payment methods are shown as bank cards
    override fun getValueText(value: PaymentAccount) = (PaymentMethodType.findByPSP(value.paymentMethod) ?: PaymentMethodType.BANK_CARD).let {
        when (it) {
            // Bank cards show the masked PAN from DynamicViewUtils. If that yields null, the
            // account label is used, or an empty string if the label is null too.
            PaymentMethodType.BANK_CARD  -> DynamicViewUtils.getMaskedPan(value.maskedPANNumber) ?: value.label.orEmpty()
            // PCARD asks for the PCardMaskedPan mask type and trims the result, with the same
            // label fallback as bank cards.
            PaymentMethodType.PCARD -> DynamicViewUtils.getMaskedPan(value.maskedPANNumber, DynamicViewUtils.MaskedPanType.PCardMaskedPan)?.trim() ?: value.label.orEmpty()
            else -> {
                // An EPURSE with a non-empty recipient name shows that name. Every other type,
                // including an EPURSE without a name, shows its translated display name with an
                // empty default.
                if (it == PaymentMethodType.EPURSE && !value.recipientName.isNullOrEmpty()) {
                    value.recipientName
                } else {
                    DynamicViewUtils.getTranslatedText(it.displayNameId, "").toString()
                }
            }
        }
    }

}
