/*
 * Wraps the Google Pay Wallet API for two steps of a card payment: checking whether the user can
 * pay, and opening the payment sheet. Each step creates its own production PaymentsClient from the
 * activity. It builds a request from the payment method's merchant capability and upper-cased card
 * names, then hands that request to the client. The readiness check reports back through a Boolean
 * callback. The payment sheet result arrives later through the activity result;
 * getGooglePayResponse reads it, and getEncodedToken encodes the token for the named payment
 * provider.
 */
package group.flowbird.mpp.payment.thirdParties.googlePay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import group.flowbird.mpp.Constants
import group.flowbird.mpp.model.googlePay.request.AllowedPaymentMethods
import group.flowbird.mpp.model.googlePay.request.IsReadyToPayRequestLocal
import group.flowbird.mpp.model.googlePay.request.Parameters
import group.flowbird.mpp.model.googlePay.request.PaymentDataRequestLocal
import group.flowbird.mpp.model.googlePay.request.PaymentTypeParameters
import group.flowbird.mpp.model.googlePay.request.TokenizationSpecification
import group.flowbird.mpp.model.googlePay.request.TransactionInfo
import group.flowbird.mpp.model.googlePay.response.GooglePayResponse
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.PaymentMethodInterface
import group.flowbird.mpp.payment.thirdParties.PaymentProviderGateWay
import group.flowbird.mpp.utils.ParkeonUtils
import java.util.Locale

/**
 * Holds no fields, so calls share no state and may come in any order.
 */
object GooglePayHelper {

    /**
     * Determine the user's ability to pay with the given payment method and report the
     * outcome through [onChecked].
     *
     * @see [isReadyToPay](https://developers.google.com/android/reference/com/google/android/gms/wallet/PaymentsClient)
     */
    fun checkIsReadyToPayTask(
        activity: Activity,
        paymentMethod: PaymentMethodInterface,
        onChecked: (Boolean) -> Unit
    ) {
        // isReadyToPay runs asynchronously: this method returns before onChecked fires, and
        // onChecked receives the result from the completion listener.
        createPaymentsClient(activity)
            .isReadyToPay(buildIsReadyToPayRequest(paymentMethod))
            .addOnCompleteListener { completedTask ->
                onReadyToPayComplete(
                    onChecked, completedTask
                )
            }
    }

    fun createPaymentsClient(activity: Activity): PaymentsClient {
        // The environment is fixed to production, so every client made here, for both the
        // readiness check and the payment sheet, talks to the live Google Pay service.
        val walletOptions =
            Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
                .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /** Provide Google Pay API with a payment amount, currency, and amount status.  */
    @SuppressLint("DefaultLocale")
    private fun buildPaymentDataRequest(
        paymentMethod: PaymentMethodInterface,
        orderConfirmation: ConfirmationModel
    ): PaymentDataRequest {
        val paymentMethodTypes =
            PaymentTypeParameters(
                paymentMethod.merchantCapability,
                paymentMethod.cardTypeAccepted.map {
                    // Upper-casing with Locale.US turns "visa" into "VISA" on any device; a
                    // locale-sensitive upper-casing such as the Turkish one would change the
                    // dotted i.
                    it.cardName.uppercase(Locale.US)
                }

            )
        // The tokenization parameters take the gateway from psp and the merchant id from
        // gatewayMerchantId. Both must be non-null, or the !! throws NullPointerException before
        // any request reaches Google Pay.
        val cardPaymentMethod = AllowedPaymentMethods(
            tokenizationSpecification = TokenizationSpecification(
                parameters = Parameters(
                    gateway = paymentMethod.psp!!,
                    gatewayMerchantId = paymentMethod.gatewayMerchantId!!
                )
            ),
            paymentTypeParameters = paymentMethodTypes
        )
        // totalPrice is the string ParkeonUtils formats from the order amount and its currency.
        // currencyCode is a separate field and must also be non-null.
        val transactionInfo = TransactionInfo(
            totalPrice = ParkeonUtils.getFormattedAmount(
                orderConfirmation.getAmount(null, null),
                orderConfirmation.currency!!
            ),
            currencyCode = orderConfirmation.currencyCode!!,
        )

        // The request lists exactly one allowed method, the card method built above, and the local
        // model is converted into the library's PaymentDataRequest.
        return PaymentDataRequestLocal(
            allowedPaymentMethods = arrayListOf(cardPaymentMethod),
            transactionInfo = transactionInfo
        ).convertToPaymentRequest()
    }

    /**
     * Builds the request used to check the user's ability to pay with the accepted card types.
     *
     * @see [IsReadyToPayRequest](https://developers.google.com/pay/api/android/reference/request-objects#IsReadyToPayRequest)
     */
    @SuppressLint("DefaultLocale")
    private fun buildIsReadyToPayRequest(paymentMethod: PaymentMethodInterface): IsReadyToPayRequest {
        val paymentMethodTypes =
            PaymentTypeParameters(
                paymentMethod.merchantCapability,
                paymentMethod.cardTypeAccepted.map {
                    it.cardName.uppercase(Locale.US)
                }
            )
        // The tokenization specification is null here, so the readiness check needs only the
        // accepted card types and capability; psp and gatewayMerchantId are not read and may be
        // null.
        val isReadyRequest = IsReadyToPayRequestLocal(
            allowedPaymentMethods = arrayListOf(
                AllowedPaymentMethods(
                    paymentTypeParameters = paymentMethodTypes,
                    tokenizationSpecification = null
                )
            )
        ).convertToIsReadyToPayRequest()

        return isReadyRequest
    }

    /**
     * Reads the Google Pay response from the result intent of the payment sheet.
     *
     * @param data the intent returned by the Google Pay payment sheet.
     */
    fun getGooglePayResponse(data: Intent): GooglePayResponse? {
        // A null return is what GooglePayPaymentPlatform treats as an unreadable response,
        // reporting a technical card error.
        return GooglePayResponse.getGooglePayResponse(data)
    }

    /**
     * Loads the Google Pay payment sheet using the payment data built in
     * buildPaymentDataRequest(). The result is delivered to onActivityResult().
     */
    fun startPaymentFlow(
        activity: Activity,
        paymentMethod: PaymentMethodInterface,
        orderConfirmation: ConfirmationModel
    ) {
        // 38 is the request code under which the payment sheet result comes back
        AutoResolveHelper.resolveTask(
            createPaymentsClient(activity).loadPaymentData(
                buildPaymentDataRequest(
                    paymentMethod,
                    orderConfirmation
                )
            ), activity, Constants.RequestCode.GOOGLE_PAY_APP_REQUEST_CODE
        )
    }

    /**
     * The psp name selects the payment provider, and that provider's encodeBase64 produces the
     * token string sent with the order.
     */
    fun getEncodedToken(token: String, psp: String): String =
        PaymentProviderGateWay.findPaymentProviderByName(psp).encodeBase64(token)

    private fun onReadyToPayComplete(
        onChecked: (Boolean) -> Unit,
        completedTask: Task<*>
    ) {
        val readyToPay =
            try {
                // A successful task with a null result counts as false. A task that failed with
                // ApiException is logged and also counts as false, so onChecked gets exactly one
                // value in either case.
                completedTask.getResult(ApiException::class.java) as Boolean? ?: false
            } catch (exception: ApiException) {
                Log.w("isReadyToPay failed", exception)
                false
            }
        onChecked(readyToPay)
    }
}
