/*
 * Implements the WeChat Pay calls on top of the shared third-party order endpoints of Rest, as the
 * UnionPay one does. It differs by passing the app environment when confirming and by having no
 * SDK result to send when verifying.
 */
package group.flowbird.mpp.payment.thirdParties.wechatpay.rest

import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.payment.thirdParty.VerifyThirdPartyPaymentData
import group.flowbird.mpp.payment.thirdParties.wechatpay.WeChatPayApi
import group.flowbird.mpp.rest.Rest
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * WeChat Pay payment api calls implementation
 */
class WhooshWeChatPayApi : WeChatPayApi {
    /**
     * appEnv goes in the third argument of the confirmation. The two arguments after force stay
     * null.
     */
    override suspend fun confirmWeChatPayOrder(
        appEnv: String,
        orderConfirmation: OrderConfirmationJson,
        force: Boolean,
        pspId: String
    ): Response<ResponseBody> = Rest.confirmThirdPartyPaymentOrder(
        orderConfirmation, pspId, appEnv, force, null, null
    )

    /**
     * The third-party data is always sent empty, and the transaction id is null when the order has
     * no last transaction.
     */
    override suspend fun verifyTransaction(
        customerId: String,
        orderConfirmation: OrderConfirmationJson,
        pspId: String
    ): Response<ResponseBody> = Rest.verifyThirdPartyPaymentOrder(
        pspId, VerifyThirdPartyPaymentData(
            "", customerId,
            orderConfirmation.orderId,
            orderConfirmation.lastTransaction?.id
        )
    )
}
