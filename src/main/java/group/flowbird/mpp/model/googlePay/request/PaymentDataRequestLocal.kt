/*
 * Built the same way as IsReadyToPayRequestLocal, adding transactionInfo with the price to charge.
 */
package group.flowbird.mpp.model.googlePay.request

import com.google.android.gms.wallet.PaymentDataRequest
import com.google.gson.Gson

/**
 * The Google Pay API's payment data request, as JSON.
 */
data class PaymentDataRequestLocal(
    val apiVersion: Int = 2,
    val apiVersionMinor: Int = 0,
    val allowedPaymentMethods: List<AllowedPaymentMethods>,
    val transactionInfo: TransactionInfo
) {
    /**
     * A new default Gson per call writes the fields under their own names, which must match the
     * API's keys.
     */
    fun convertToPaymentRequest(): PaymentDataRequest =
        PaymentDataRequest.fromJson(Gson().toJson(this))
}
