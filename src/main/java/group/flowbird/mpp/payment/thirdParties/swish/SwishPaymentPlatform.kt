package group.flowbird.mpp.payment.thirdParties.swish

import android.content.Context
import android.content.Intent
import android.net.Uri
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import java.net.URLEncoder

/**
 * Pays through the Swish app: the backend confirms the order and returns a payment request token,
 * the Swish app opens on it and comes back to the app on the callback URL.
 */
class SwishPaymentPlatform(
    activity: AbstractActivity,
    val pspId: String,
    thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) : BasePaymentPlatform(activity, thirdPartyPaymentCallBack) {

    override val checkIfAppInstalled: Boolean = true
    override val packageName: String = SWISH_PACKAGE

    /** The outcome comes back on the callback URL, not as an activity result. */
    override suspend fun parseResult(resultCode: Int, data: Intent?) {
    }

    override suspend fun pay(force: Boolean) {
        val activity = activityRef.get() ?: return
        callBackRef.get()?.startEnqueryRequest()
        val result = BaseRepository.safeApiCall {
            Rest.confirmThirdPartyPaymentOrderSuspend(
                orderConfirmation, pspId, null, force, getSwishCallbackUrl(activity, false), null
            )
        }
        when (result) {
            is HttpResult.Success -> {
                val token = result.data?.paymentRequestToken
                if (token.isNullOrEmpty()) {
                    callBackRef.get()?.onError(R.string.general_api_error_message_text, true)
                    return
                }
                callBackRef.get()?.beforeSendingOrderToThirdPartySdk()
                val uri = Uri.parse(
                    "swish://paymentrequest?token=$token&callbackurl=${getSwishCallbackUrl(activity, true)}"
                )
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(SWISH_PACKAGE))
                callBackRef.get()?.afterSendingOrderToThirdPartySdk()
            }

            is HttpResult.Error -> callBackRef.get()?.onError(result.parkeonApiError)
        }
    }

    companion object {
        private const val SWISH_PACKAGE = "se.bankgirot.swish"

        /**
         * The URL the Swish app opens when the payment is done: the app's own scheme, URL-encoded
         * when it is to be put into the Swish request.
         */
        @JvmStatic
        fun getSwishCallbackUrl(context: Context, encoded: Boolean): String {
            val url = "${context.packageName}://swish/callback"
            return if (encoded) URLEncoder.encode(url, "UTF-8") else url
        }
    }
}
