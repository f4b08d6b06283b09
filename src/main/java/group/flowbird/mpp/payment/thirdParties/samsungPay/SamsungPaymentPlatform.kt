/*
 * Runs a Samsung Pay in-app payment for an order confirmation and reports the outcome to a payment
 * callback. pay looks up the order's Samsung Pay method for its merchant id, then opens the custom
 * payment sheet with a listener. That listener refreshes the sheet when the card changes. On
 * success it turns the credentials into request data and posts them to the backend in the
 * activity's lifecycle coroutine scope, passing back the confirmation or API error. The activity
 * and callback come from references that may yield null: a missing activity ends pay early, and a
 * missing callback drops the report.
 */
package group.flowbird.mpp.payment.thirdParties.samsungPay

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ProgressBarJobUtils
import kotlinx.coroutines.launch

class SamsungPaymentPlatform(
    activity: AbstractActivity, val pspId: String,
    thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) :
    BasePaymentPlatform(
        activity,
        thirdPartyPaymentCallBack
    ) {


    /**
     * Returns the first payment method whose type matches the Samsung Pay type, ignoring case. It
     * throws NullPointerException when the list is null or has no match, so callers need the order
     * to offer Samsung Pay.
     */
    private fun findSamsungPayMethod(): PaymentMethodInterface {
        val paymentMethods = orderConfirmation.paymentMethods
        val selectedPaymentMethod =
            paymentMethods?.firstOrNull { it.type.equals(PaymentMethodType.SAMSUNG_PAY.type, true) }
        return selectedPaymentMethod!!
    }

    /**
     * Does nothing, because this platform's outcome reaches the callback through the listener
     * built in pay.
     */
    override suspend fun parseResult(resultCode: Int, data: Intent?) {
    }

    override suspend fun pay(force: Boolean) {
        val activity = activityRef.get() ?: return
        val listener: PaymentManager.CustomSheetTransactionInfoListener = object : PaymentManager.CustomSheetTransactionInfoListener {
            override fun onCardInfoUpdated(cardInfo: CardInfo?, customSheet: CustomSheet?) {
                // Any failure while updating the sheet, including a null merchant id, is logged
                // and reported as a general API error rather than thrown from the listener.
                try {
                    SamsungPayHelper.updateCustomSheet(
                        activity, findSamsungPayMethod().merchantId!!,
                        customSheet
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                    callBackRef.get()?.onError(R.string.general_api_error_message_text, false)
                }
            }

            override fun onSuccess(
                response: CustomSheetPaymentInfo,
                paymentCredentials: String,
                extraPaymentData: Bundle?
            ) {
                val paymentCredentialsJson =
                    SamsungPayHelper.preparePaymentCredentials(paymentCredentials, findSamsungPayMethod().psp!!)
                // A null result means there is nothing to send, so it is reported as a general API
                // error.
                if (paymentCredentialsJson != null) {
                    callBackRef.get()?.startEnqueryRequest()
                    val job = activity.lifecycleScope.launch {
                        val apiResult = BaseRepository.safeApiCall {
                            Rest.samsungPayOrderConfirm(
                                orderConfirmation = orderConfirmation,
                                samsungPayData = paymentCredentialsJson,
                                paymentCardType = SamsungPayHelper.getCardTypeBySamsungCardBrand(response.cardInfo.brand)?.type,
                                maskedPANNumber = response.cardInfo.cardMetaData.getString("last4Fpan", null),
                                psp = pspId
                            )
                        }
                        if (apiResult is HttpResult.Success) {
                            callBackRef.get()?.onSuccess(apiResult.data as OrderConfirmationJson)
                        } else if (apiResult is HttpResult.Error) {
                            callBackRef.get()?.onError(apiResult.parkeonApiError.messageId, false)
                        }
                    }
                    with(ProgressBarJobUtils) {
                        job.manageProgressbarVisibility()
                    }
                } else {
                    callBackRef.get()?.onError(R.string.general_api_error_message_text, false)
                }
            }

            // Every failure code gets the same card technical error message.
            override fun onFailure(errorCode: Int, extraData: Bundle?) {
                callBackRef.get()?.onError(
                    R.string.parkings_create_ticket_confirmation_card_technical_error_message_text,
                    false
                )
            }
        }
        // This call is not inside a try block, so a missing Samsung Pay method or merchant id
        // throws out of pay before the sheet opens.
        SamsungPayHelper.startInAppPayWithCustomSheet(activity, orderConfirmation, listener, findSamsungPayMethod().merchantId!!)

    }
}
