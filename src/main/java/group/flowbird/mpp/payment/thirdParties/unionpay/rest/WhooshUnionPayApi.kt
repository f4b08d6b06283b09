/*
 * Implements the UnionPay calls on top of the shared third-party order endpoints of Rest.
 * Confirming sends the order, the PSP id and the force flag. Verifying packs the SDK result, the
 * customer id, the order id and the last transaction id into one VerifyThirdPartyPaymentData.
 */
package group.flowbird.mpp.payment.thirdParties.unionpay.rest

import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.payment.thirdParty.VerifyThirdPartyPaymentData
import group.flowbird.mpp.payment.thirdParties.unionpay.UnionPayApi
import group.flowbird.mpp.rest.Rest
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * UnionPay payment api calls implementation
 */
class WhooshUnionPayApi : UnionPayApi {
    /**
     * The third argument, which the WeChat Pay confirmation fills with its app environment, stays
     * null here, as do the last two.
     */
    override suspend fun confirmUnionPayApiOrder(
        orderConfirmation: OrderConfirmationJson,
        force: Boolean,
        pspId: String
    ): Response<ResponseBody> = Rest.confirmThirdPartyPaymentOrder(
        orderConfirmation, pspId, null, force, null, null
    )

    /**
     * A missing SDK result is sent as an empty string, and the transaction id is null when the
     * order has no last transaction.
     */
    override suspend fun verifyTransaction(
        customerId: String,
        thirdPartyData: String?,
        orderConfirmation: OrderConfirmationJson,
        pspId: String
    ): Response<ResponseBody> = Rest.verifyThirdPartyPaymentOrder(
        pspId, VerifyThirdPartyPaymentData(
            thirdPartyData ?: "", customerId,
            orderConfirmation.orderId,
            orderConfirmation.lastTransaction?.id
        )
    )
}
