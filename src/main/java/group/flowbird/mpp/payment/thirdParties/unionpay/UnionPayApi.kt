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

    /** Asks the backend to check the payment with UnionPay, with the SDK's result if there is one. */
    suspend fun verifyTransaction(
        customerId: String,
        thirdPartyData: String?,
        orderConfirmation: OrderConfirmationJson,
        pspId: String
    ): Response<ResponseBody>
}
