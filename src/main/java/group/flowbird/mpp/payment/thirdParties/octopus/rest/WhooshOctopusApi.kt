/*
 * Bridges the Octopus confirmation call to the shared Rest client. The PSP id is passed as the psp
 * parameter.
 */
package group.flowbird.mpp.payment.thirdParties.octopus.rest

import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.payment.thirdParties.octopus.OctopusApi
import group.flowbird.mpp.rest.BaseRest
import group.flowbird.mpp.rest.Rest

import okhttp3.ResponseBody

import retrofit2.Response

class WhooshOctopusApi : OctopusApi {
    /**
     * appEnv is always sent as null. The raw Response is returned so that the caller can read the
     * body itself.
     */
    override suspend fun confirmOctopusOrder(orderConfirmation: OrderConfirmationJson, force: Boolean, pspId: String): Response<ResponseBody> =
        Rest.confirmThirdPartyPaymentOrder(
            orderConfirmation = orderConfirmation,
            psp = pspId,
            appEnv = null,
            force = force
        )
}
