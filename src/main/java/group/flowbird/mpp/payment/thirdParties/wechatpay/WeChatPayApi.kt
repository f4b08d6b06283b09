package group.flowbird.mpp.payment.thirdParties.wechatpay

import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * WeChat Pay payment api calls.
 */
interface WeChatPayApi {

    /** Confirms the order for WeChat Pay; the body is the JSON of a [WeChatPayResult]. */
    suspend fun confirmWeChatPayOrder(
        appEnv: String,
        orderConfirmation: OrderConfirmationJson,
        force: Boolean,
        pspId: String
    ): Response<ResponseBody>

    /** Asks the backend to check the payment with WeChat Pay. */
    suspend fun verifyTransaction(
        customerId: String,
        orderConfirmation: OrderConfirmationJson,
        pspId: String
    ): Response<ResponseBody>
}
