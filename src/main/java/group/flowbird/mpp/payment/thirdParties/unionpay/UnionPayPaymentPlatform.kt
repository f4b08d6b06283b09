/*
 * Runs a UnionPay payment for the order held in orderConfirmation. pay sends the order to the
 * UnionPay API and, when a non-empty body comes back, opens a 3-D Secure web view with it through
 * the supplied result launcher. When that activity returns, parseResult verifies the transaction,
 * first refetching the order by id if the stored confirmation lacks a last transaction id. Every
 * outcome goes to the callback held by the base class, and each use of the activity, launcher or
 * callback is skipped if its referent is gone.
 */
package group.flowbird.mpp.payment.thirdParties.unionpay

import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import group.flowbird.mpp.Constants
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.ThreeDSecureWebViewActivity
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.payment.thirdParties.unionpay.rest.WhooshUnionPayApi
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * pspId is passed to both the confirm and verify API calls; because resultLauncher is a weak
 * reference, launching silently does nothing once it has been cleared.
 */
class UnionPayPaymentPlatform(
    activity: AbstractActivity, val pspId: String,
    private val resultLauncher: WeakReference<ActivityResultLauncher<Intent>>,
    thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) : BasePaymentPlatform(activity, thirdPartyPaymentCallBack) {

    private val api: UnionPayApi = WhooshUnionPayApi()

    companion object {
        private val TAG = "UnionPayPaymentPlatform"
    }

    /**
     * resultCode and data are never read, so the outcome rests only on server verification; for
     * example, a null lastTransaction leads to a refetch by orderId and then verification of the
     * fetched order.
     */
    override suspend fun parseResult(resultCode: Int, data: Intent?) {
        callBackRef.get()?.startEnqueryRequest()
        if (orderConfirmation.lastTransaction == null || orderConfirmation.lastTransaction!!.id == null) {
            fetchAndHandleOrder(orderConfirmation.orderId)
        } else {
            verifyOrderTransaction(orderConfirmation)
        }
    }

    /**
     * valueToSend is forwarded unchanged to confirmUnionPayApiOrder.
     */
    override suspend fun pay(valueToSend: Boolean) {
        callBackRef.get()?.startEnqueryRequest()

        when (val httpResult =
            BaseRepository.safeApiCall {
                api.confirmUnionPayApiOrder(orderConfirmation, valueToSend, pspId)
            }) {
            is HttpResult.Error -> {
                callBackRef.get()?.onError(httpResult.parkeonApiError)
            }

            is HttpResult.Success -> {
                // The raw response body string becomes the web view content; null data gives a
                // null body, so nothing is launched.
                launchThreeDSecure(
                    httpResult.data?.string(),
                    orderConfirmation.orderId,
                    callBackRef
                )
            }
        }
    }

    private suspend fun fetchAndHandleOrder(orderId: String) {
        // A success with null data ends here without calling either onSuccess or onError.
        when (val httpResult = BaseRepository.safeApiCall { Rest.getOrderById(orderId) }) {
            is HttpResult.Error -> callBackRef.get()?.onError(httpResult.parkeonApiError)
            is HttpResult.Success -> httpResult.data?.let { verifyOrderTransaction(it) }
        }
    }

    private fun launchThreeDSecure(
        body: String?,
        orderId: String,
        thirdPartyPaymentCallBackRef: Reference<ThirdPartyPaymentCallBack?>
    ) {
        Log.e(TAG, "orderId = $orderId")
        // A null or empty body launches nothing and skips beforeSendingOrderToThirdPartySdk,
        // leaving the callback with no further notice after startEnqueryRequest.
        body?.let {
            if (it.isNotEmpty()) {
                this.activityRef.get()?.let {
                    val intent =
                        ThreeDSecureWebViewActivity.getIntent(
                            it, body, orderId
                        )
                    intent.putExtra("com.parkeon-mpp.androidapp.order_type", PaymentMethodType.UPOP.toString())
                    resultLauncher.get()?.launch(intent)
                }
                // Runs whenever the body is non-empty, even if the activity reference was cleared
                // and nothing was launched.
                thirdPartyPaymentCallBackRef.get()?.beforeSendingOrderToThirdPartySdk()
            }
        }
    }

    /**
     * On success the callback receives the order passed in here, not any response data.
     */
    private suspend fun verifyOrderTransaction(it: OrderConfirmationJson) {
        when (val httpResult =
            BaseRepository.safeApiCall {
                api.verifyTransaction(
                    currentCustomer.customerId, null, it, pspId
                )
            }) {
            is HttpResult.Error -> {
                // HTTP 423 is reported to the callback as a success
                if (httpResult.code == Constants.THIRDPARTY_PSP_CODE_ALREADY_PAID) {
                    callBackRef.get()?.onSuccess(it)
                } else {
                    callBackRef.get()?.onError(httpResult.parkeonApiError)
                }
            }

            is HttpResult.Success -> {
                callBackRef.get()?.onSuccess(it)
            }
        }
    }
}
