package group.flowbird.mpp.payment.thirdParties.octopus

import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Octopus payment api calls.
 */
interface OctopusApi {

    /** Confirms the order for Octopus; the body is the link that opens the Octopus app. */
    suspend fun confirmOctopusOrder(
        orderConfirmation: OrderConfirmationJson,
        force: Boolean,
        pspId: String
    ): Response<ResponseBody>
}
