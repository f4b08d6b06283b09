/*
 * Connects Google Pay to the app's order flow. pay() signals the start of the enquiry and opens
 * the payment sheet for the order's Google Pay method. The hosting activity later passes the
 * sheet's result to parseResult, which turns the result code into a callback outcome. On success
 * it encodes the token with the method's psp and sends it, with card network and card details, to
 * the order confirmation call. Both methods use the orderConfirmation and the callback and
 * activity references from the base class.
 */
package group.flowbird.mpp.payment.thirdParties.googlePay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.android.gms.wallet.AutoResolveHelper
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import java.util.Locale

/**
 * pspId goes to the confirmation call, while token encoding uses the psp of the order's Google Pay
 * method.
 */
class GooglePayPaymentPlatform(
    activity: AbstractActivity,
    private val pspId: String,
    thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) : BasePaymentPlatform(activity, thirdPartyPaymentCallBack) {

    /**
     * Picks the first payment method whose type matches the Google Pay type ignoring case. The !!
     * throws if paymentMethods is null or no method matches.
     */
    private fun findGooglePayMethod(): PaymentMethodInterface = orderConfirmation.paymentMethods?.firstOrNull {
        it.type.equals(PaymentMethodType.GOOGLE_PAY.type, true)
    }!!

    @SuppressLint("DefaultLocale")
    override suspend fun parseResult(
        resultCode: Int,
        data: Intent?
    ) {
        when (resultCode) {
            // If the intent cannot be read as a Google Pay response, the elvis branch below
            // reports the technical card error instead.
            Activity.RESULT_OK ->
                data?.let { intent ->
                    GooglePayHelper.getGooglePayResponse(intent)?.let {
                        // The enquiry start is signalled before the network call, so the callback
                        // learns of it before onSuccess or onError.
                        callBackRef.get()?.startEnqueryRequest()
                        val token = GooglePayHelper.getEncodedToken(
                            it.paymentMethodData.tokenizationData.token,
                            findGooglePayMethod().psp!!
                        )
                        // The card network is lowercased for the request, for example "VISA"
                        // becomes "visa", and cardDetails is sent as the masked PAN.
                        val info = it.paymentMethodData.info
                        // safeApiCall turns the REST call into HttpResult. Success data is cast to
                        // OrderConfirmationJson, and Error passes the API error's messageId to
                        // onError.
                        when (val data =
                            BaseRepository.safeApiCall {
                                Rest.gPayOrderConfirm(
                                    orderConfirmation = orderConfirmation,
                                    googlePayToken = token,
                                    paymentCardType = info.cardNetwork.lowercase(Locale.US),
                                    maskedPANNumber = info.cardDetails,
                                    psp = pspId
                                )
                            }) {
                            is HttpResult.Success -> {
                                callBackRef.get()?.onSuccess(data.data as OrderConfirmationJson)
                            }

                            is HttpResult.Error -> {
                                callBackRef.get()?.onError(data.parkeonApiError.messageId, false)
                            }
                        }
                    } ?: callBackRef.get()?.onError(
                        group.flowbird.mpp.R.string.parkings_create_ticket_confirmation_card_technical_error_message_text,
                        false
                    )
                }

            // A cancelled sheet is reported as an error carrying the cancel message, with false as
            // the second argument like every other error here.
            Activity.RESULT_CANCELED -> {
                // The user cancelled the payment attempt
                callBackRef.get()
                    ?.onError(group.flowbird.mpp.R.string.parkings_create_ticket_confirmation_card_cancel_message_text, false)
            }

            // The status is logged, and beforeSendingOrderToThirdPartySdk is called only when the
            // intent carries a status.
            AutoResolveHelper.RESULT_ERROR -> {
                AutoResolveHelper.getStatusFromIntent(data)?.let {
                    Log.e("GPAY", "status code = ${it.statusCode}, message = ${it.statusMessage} ")
                    callBackRef.get()?.beforeSendingOrderToThirdPartySdk()
                }
            }

            else -> {
                // Any other result code falls back to the general API error message.
                callBackRef.get()
                    ?.onError(group.flowbird.mpp.R.string.general_api_error_message_text, false)
            }
        }
    }


    override suspend fun pay(
        force: Boolean
    ) {
        // Signalling the enquiry start comes first. If activityRef.get() then yields null, no
        // payment sheet is opened.
        callBackRef.get()?.startEnqueryRequest()
        activityRef.get()?.let {
            GooglePayHelper.startPaymentFlow(it, findGooglePayMethod(), orderConfirmation)
        }
    }
}
