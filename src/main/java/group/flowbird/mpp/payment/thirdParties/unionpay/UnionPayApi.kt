package group.flowbird.mpp.payment.thirdParties.unionpay

import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * UnionPay payment api calls.
 */
interface UnionPayApi {

    /** Confirms the order for UnionPay; the body is the payment page to open. */
    suspend fun confirmUnionPayApiOrder(
        orderConfirmation: OrderConfirmationJson,
        force: Boolean,
        pspId: String
    ): Response<ResponseBody>
}
