package group.flowbird.mpp.model.googlePay.response

import android.content.Intent
import com.google.android.gms.wallet.PaymentData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * What the Google Pay sheet returns: the card's network and details and the payment token.
 */
data class GooglePayResponse(
    val apiVersion: Int,
    val apiVersionMinor: Int,
    val paymentMethodData: PaymentMethodData
) {
    data class PaymentMethodData(
        val type: String?,
        val description: String?,
        val info: Info,
        val tokenizationData: TokenizationData
    )

    data class Info(
        val cardNetwork: String,
        val cardDetails: String
    )

    data class TokenizationData(
        val type: String?,
        val token: String
    )

    companion object {
        /** The response in the sheet's result intent; null when it holds none or it can't be read. */
        fun getGooglePayResponse(data: Intent): GooglePayResponse? {
            val json = PaymentData.getFromIntent(data)?.toJson() ?: return null
            return try {
                Gson().fromJson(json, GooglePayResponse::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
        }
    }
}
