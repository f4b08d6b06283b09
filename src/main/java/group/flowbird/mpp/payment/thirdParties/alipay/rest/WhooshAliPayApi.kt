/*
 * Implements AliPayApi by forwarding each call to Rest and returning the raw Retrofit response.
 * Confirmation uses the generic third-party confirm call. Verification wraps the AliPay result
 * string together with customer and order identifiers.
 */
package group.flowbird.mpp.payment.thirdParties.alipay.rest

import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.payment.thirdParty.VerifyThirdPartyPaymentData
import group.flowbird.mpp.payment.thirdParties.alipay.AliPayApi
import group.flowbird.mpp.rest.Rest
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * AliPay payment api calls implementation
 */
class WhooshAliPayApi : AliPayApi {
    /**
     * Rest takes the arguments in a different order: pspId comes before appEnv, and force goes
     * last.
     */
    override suspend fun confirmAliPayOrder(
        appEnv: String,
        orderConfirmation: OrderConfirmationJson,
        force: Boolean,
        pspId: String
    ): Response<ResponseBody> = Rest.confirmThirdPartyPaymentOrder(
            orderConfirmation, pspId, appEnv, force
    )

    /**
     * If the order has no lastTransaction, the verify payload carries a null transaction id
     * instead of failing.
     */
    override suspend fun verifyTransaction(
        customerId: String,
        thirdPartyData: String,
        orderConfirmation: OrderConfirmationJson,
        pspId: String
    ): Response<ResponseBody> = Rest.verifyThirdPartyPaymentOrder(
            pspId, VerifyThirdPartyPaymentData(
        thirdPartyData, customerId,
        orderConfirmation.orderId,
            orderConfirmation.lastTransaction?.id
    ))
}
