/*
 * Maps a payment provider name to the gateway behaviour it needs. Each constant Base64-encodes
 * tokens without line wrapping and pulls a string out of Samsung payment credentials. The
 * credentials are read as JSON, taking the field samsungDataName inside the section
 * samsungSectionName.
 */
package group.flowbird.mpp.payment.thirdParties

import android.util.Base64

import com.google.gson.JsonParser

enum class PaymentProviderGateWay(private val providerName: String, val samsungSectionName: String, val samsungDataName: String) {
    CYBERSOURCE("cybersource", "3DS", "data") {
        // NO_WRAP keeps the encoded token on a single line with no trailing newline.
        override fun encodeBase64(token: String): String =
                String(Base64.encode(token.toByteArray(), Base64.NO_WRAP))

        override fun extractSamsungDataBlock(paymentCredentials: String): String? {
            // This expects a JSON object whose "3DS" object holds a string "data". A missing
            // section or field ends in an exception from the chained getters, not in null.
            val jsonObject = JsonParser().parse(paymentCredentials)?.asJsonObject
            return if (jsonObject != null && !jsonObject.isJsonNull)
                jsonObject.getAsJsonObject(samsungSectionName)
                        .getAsJsonPrimitive(samsungDataName)
                        .asString
            else null
        }
    },

    /**
     * The code matches CYBERSOURCE and differs only in providerName.
     */
    EAGLE("eagle", "3DS", "data") {
        override fun encodeBase64(token: String): String =
                String(Base64.encode(token.toByteArray(), Base64.NO_WRAP))

        override fun extractSamsungDataBlock(paymentCredentials: String): String? {
            val jsonObject = JsonParser().parse(paymentCredentials)?.asJsonObject
            return if (jsonObject != null && !jsonObject.isJsonNull)
                jsonObject.getAsJsonObject(samsungSectionName)
                        .getAsJsonPrimitive(samsungDataName)
                        .asString
            else null
        }
    }
    ;
    abstract fun encodeBase64(token: String): String

    abstract fun extractSamsungDataBlock(paymentCredentials: String): String?

    companion object {

        fun findPaymentProviderByName(name: String): PaymentProviderGateWay {
            // The match is exact and case-sensitive, and an unknown name throws instead of
            // returning null.
            return values().firstOrNull { provider -> provider.providerName == name }!!
        }
    }
}
