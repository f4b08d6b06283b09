/*
 * Runs an Alipay payment: pay asks the backend for a signed order, hands it to the Alipay SDK's
 * PayTask, then has the backend verify the SDK's result before reporting success or error. Control
 * runs pay → payV2AndProcess → fetchOrderAndVerify (only when the confirmation lacks a last
 * transaction id) → verifyAndNotify. The callback is read through a Reference at each step, so a
 * cleared callback silently drops that notification. orderConfirmation, currentCustomer and
 * activityRef come from the base class.
 */
package group.flowbird.mpp.payment.thirdParties.alipay

import android.content.Intent

import com.alipay.sdk.app.PayTask

import group.flowbird.mpp.Constants
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.payment.thirdParties.alipay.rest.WhooshAliPayApi
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest

import java.lang.ref.Reference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AliPayPaymentPlatform(
        activity: AbstractActivity,
        val pspId: String,
        thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) : BasePaymentPlatform(activity, thirdPartyPaymentCallBack) {

    override val checkIfAppInstalled = true
    override val messageIdIfAppNotInstalled: Int? = null
    override val packageName: String    = "hk.alipay.wallet"
    private val api: AliPayApi = WhooshAliPayApi()

    /**
     * Empty: nothing is read from the Intent, because the SDK result arrives as the return value
     * of payV2 instead.
     */
    override suspend fun parseResult(resultCode: Int, data: Intent?) {
    }

    override suspend fun pay(confirmed: Boolean) {
        callBackRef.get()?.startEnqueryRequest()
        val result = BaseRepository.safeApiCall {
            api.confirmAliPayOrder(SYSTEM_INFO, orderConfirmation, confirmed, pspId)
        }
        when (result) {
            is HttpResult.Success -> {
                // The raw response body is the signed order string; a null body is passed on to
                // the SDK as null.
                payV2AndProcess(result.data?.string(), true, callBackRef)
            }
            is HttpResult.Error -> {
                callBackRef.get()?.onError(result.parkeonApiError)
            }
        }
    }

    private fun parsePayResult(result: Map<String, String?>) = PayResult(result).result

    private suspend fun payV2AndProcess(
            signedOrder: String?,
            isShowPay: Boolean,
            callBackRef: Reference<ThirdPartyPaymentCallBack>
    ) {
        callBackRef.get()?.beforeSendingOrderToThirdPartySdk()
        // If the activity is gone the flow stops here with no further callback, even though
        // beforeSendingOrderToThirdPartySdk has already fired.
        val activity = activityRef.get() as AbstractActivity? ?: return
        // payV2 blocks until the user finishes in the SDK, so it runs on the IO dispatcher rather
        // than the caller's thread.
        val result = withContext(Dispatchers.IO) {
            PayTask(activity).payV2(signedOrder, isShowPay)
        }
        val transactionDto = orderConfirmation.lastTransaction
        val payResult = parsePayResult(result)
        // Without a transaction id the order is fetched again by id, so verification uses the
        // server's copy rather than the local confirmation.
        if (transactionDto == null || transactionDto.id == null) {
            fetchOrderAndVerify(orderConfirmation.orderId, payResult, callBackRef)
        } else {
            verifyAndNotify(orderConfirmation, payResult, callBackRef)
        }
    }

    private suspend fun fetchOrderAndVerify(
            orderId: String,
            payResult: String,
            callBackRef: Reference<ThirdPartyPaymentCallBack>
    ) {
        val result = BaseRepository.safeApiCall {
            Rest.getOrderById(orderId)
        }
        when (result) {
            is HttpResult.Success -> {
                val toBeVerified = result.data
                // A successful call with no body ends the flow without notifying the callback.
                if (toBeVerified != null) {
                    verifyAndNotify(toBeVerified, payResult, callBackRef)
                }
            }
            is HttpResult.Error -> {
                callBackRef.get()?.onError(result.parkeonApiError)
            }
        }
    }

    private suspend fun verifyAndNotify(
            orderConfirmation: OrderConfirmationJson,
            payResult: String,
            callBackRef: Reference<ThirdPartyPaymentCallBack>
    ) {
        // Signalled again because verification is a second server round trip after the SDK
        // returns.
        callBackRef.get()?.startEnqueryRequest()
        val result = BaseRepository.safeApiCall {
            val customer = currentCustomer
            api.verifyTransaction(customer.customerId, payResult, orderConfirmation, pspId)
        }
        when (result) {
            is HttpResult.Success -> {
                callBackRef.get()?.onSuccess(orderConfirmation)
            }
            is HttpResult.Error -> {
                // HTTP 423 (Locked) is reported as a success
                if (result.code != null && result.code == Constants.THIRDPARTY_PSP_CODE_ALREADY_PAID) {
                    callBackRef.get()?.onSuccess(orderConfirmation)
                } else {
                    callBackRef.get()?.onError(result.parkeonApiError)
                }
            }
        }
    }

    companion object {
        /**
         * Sent as the first argument of every confirmAliPayOrder call.
         */
        private val SYSTEM_INFO = "system=Android^version=3.0.1.2"
    }
}
