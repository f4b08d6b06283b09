/*
 * Runs a Vipps payment in two halves. pay asks the backend to confirm the order for the Vipps
 * method with a callback on the app's own scheme, then opens the returned URL through the caller's
 * ActivityResultLauncher. parseResult does not read its arguments; it reads the order again and
 * reports success only for a confirmed status. The launcher is held weakly.
 */
package group.flowbird.mpp.payment.thirdParties.vipps

import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import java.lang.ref.WeakReference

/**
 * Pays through Vipps: the backend confirms the order and returns the Vipps page or app link,
 * which is opened for a result; on return the order is read again to learn its outcome.
 */
class VippsPaymentPlatform(
    activity: AbstractActivity,
    private val resultLauncher: WeakReference<ActivityResultLauncher<Intent>>,
    thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) : BasePaymentPlatform(activity, thirdPartyPaymentCallBack) {

    override suspend fun pay(force: Boolean) {
        // Without the activity there is no package name for the callback URL, so nothing happens,
        // not even startEnqueryRequest.
        val activity = activityRef.get() ?: return
        callBackRef.get()?.startEnqueryRequest()
        val result = BaseRepository.safeApiCall {
            Rest.vippsOrderConfirm(
                orderConfirmation,
                PaymentMethodType.VIPPS.type,
                "${activity.packageName}://vipps/callback",
                true
            )
        }
        when (result) {
            is HttpResult.Success -> {
                val url = result.data?.url
                // A successful call with a missing or empty URL is still reported as a general API
                // error.
                if (url.isNullOrEmpty()) {
                    callBackRef.get()?.onError(R.string.general_api_error_message_text, true)
                    return
                }
                callBackRef.get()?.beforeSendingOrderToThirdPartySdk()
                // If the launcher has been released, nothing opens, but
                // afterSendingOrderToThirdPartySdk still runs.
                resultLauncher.get()?.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                callBackRef.get()?.afterSendingOrderToThirdPartySdk()
            }

            is HttpResult.Error -> callBackRef.get()?.onError(result.parkeonApiError)
        }
    }

    override suspend fun parseResult(resultCode: Int, data: Intent?) {
        val orderId = orderConfirmation.orderId
        // Only the stored order decides the outcome, so the Vipps page's own result code and data
        // have no effect.
        when (val result = BaseRepository.safeApiCall { Rest.getOrderById(orderId) }) {
            is HttpResult.Success -> {
                val order = result.data
                // Only the status confirmed counts. A pending status, any other status or a null
                // order is reported as a cancelled payment.
                if (order?.lastOrder?.status == "confirmed") {
                    callBackRef.get()?.onSuccess(order)
                } else {
                    callBackRef.get()?.onError(
                        R.string.parkings_create_ticket_confirmation_card_cancel_message_text, true
                    )
                }
            }

            is HttpResult.Error -> callBackRef.get()?.onError(result.parkeonApiError)
        }
    }
}
