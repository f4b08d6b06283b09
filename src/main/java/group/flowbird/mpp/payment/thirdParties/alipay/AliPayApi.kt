package group.flowbird.mpp.payment.thirdParties.alipay

import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * AliPay payment api calls.
 */
interface AliPayApi {

    /** Confirms the order for AliPay; the body is the signed order string for the SDK. */
    suspend fun confirmAliPayOrder(
        appEnv: String,
        orderConfirmation: OrderConfirmationJson,
        force: Boolean,
        pspId: String
    ): Response<ResponseBody>

    /** Hands the SDK's result to the backend, which checks the payment with AliPay. */
    suspend fun verifyTransaction(
        customerId: String,
        thirdPartyData: String,
        orderConfirmation: OrderConfirmationJson,
        pspId: String
    ): Response<ResponseBody>
}
