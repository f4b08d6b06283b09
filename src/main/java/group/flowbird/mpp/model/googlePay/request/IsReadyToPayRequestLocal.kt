/*
 * Gson turns this into the JSON the Google Pay API reads, with version 2.0 by default.
 */
package group.flowbird.mpp.model.googlePay.request

import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.gson.Gson

/**
 * The Google Pay API's isReadyToPay request, as JSON.
 */
data class IsReadyToPayRequestLocal(
    val apiVersion: Int = 2,
    val apiVersionMinor: Int = 0,
    val allowedPaymentMethods: List<AllowedPaymentMethods>
) {
    /**
     * A null tokenizationSpecification is dropped, since a default Gson skips nulls.
     */
    fun convertToIsReadyToPayRequest(): IsReadyToPayRequest =
        IsReadyToPayRequest.fromJson(Gson().toJson(this))
}
