/*
 * Stateless helpers that find a payment method by uid and format a masked card number.
 */
package group.flowbird.mpp.viewInitializers

import android.text.TextUtils
import group.flowbird.mpp.model.CardType
import group.flowbird.mpp.model.models.PaymentMethodModel

object PaymentMeansViewInitializer {

    fun getPaymentMethod(uid: String?, paymentMethods: List<PaymentMethodModel>?): PaymentMethodModel?{
           // Returns the first entry with an equal uid. A null list gives null, and a null uid
           // matches an entry whose uid is null.
           return  paymentMethods?.find {
                it.uid == uid
            }
    }

    fun getFormattedMaskedPan(
        maskedPan: String?,
        paymentCls: String?,
        paymentCardType: String?,
        isPCardEnabled: Boolean
    ): String? {
        return if (!TextUtils.isEmpty(maskedPan)){
            if (isPCardEnabled && (CardType.PCARD.type.equals(
                    paymentCls,
                    ignoreCase = true
                ) || CardType.PCARD.type.equals(paymentCardType, ignoreCase = true))) {
                // For P-cards every run of non-digits is dropped, e.g. "1234 **** 5678" becomes
                // "12345678".
                maskedPan?.replace("\\D+".toRegex(), "")
            } else maskedPan
        }else maskedPan
    }

}
