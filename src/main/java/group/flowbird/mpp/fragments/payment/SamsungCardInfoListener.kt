/*
 * Checks the cards Samsung Pay reports against the accepted cards. If any reported brand matches
 * an accepted brand, the payment method is added to the fragment. A failure, a null or empty list,
 * or no match marks the Samsung check as pending instead.
 */
package group.flowbird.mpp.fragments.payment

import android.os.Bundle

import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager

import group.flowbird.mpp.model.customer.CardPayment
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.payment.thirdParties.samsungPay.SamsungPayHelper

class SamsungCardInfoListener(
    private val cardPayments: List<Any>,
    private val fragment: BasePaymentTypeListFragment,
    private val paymentMethod: PaymentMethodInterface
) : PaymentManager.CardInfoListener {
    override fun onFailure(code: Int, extra: Bundle?) {
        fragment.setSamsungCheckPending(true)
    }

    /**
     * Each accepted name is mapped through SamsungPayHelper.getSamsungCardBrand and compared with
     * CardInfo.brand. Entries that are neither CardPayment nor String make the cast throw.
     */
    override fun onResult(cardInfoList: MutableList<CardInfo>?) {
        // Entries are either card payments or plain card names
        val card = cardInfoList?.firstOrNull { samsungCardInfo ->
            cardPayments.any { acceptedCard ->
                when (acceptedCard) {
                    is CardPayment -> SamsungPayHelper.getSamsungCardBrand(acceptedCard.cardName) == samsungCardInfo.brand
                    else -> SamsungPayHelper.getSamsungCardBrand(acceptedCard as String) == samsungCardInfo.brand
                }
            }
        }
        if (card != null) {
            fragment.addSamsungPayMethod(paymentMethod)
        } else {
            fragment.setSamsungCheckPending(true)
        }
    }
}
