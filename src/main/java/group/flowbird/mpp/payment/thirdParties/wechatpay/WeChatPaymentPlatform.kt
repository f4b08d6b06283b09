/*
 * Runs a WeChat Pay checkout. pay() asks the backend to confirm the order and gets back JSON
 * payment parameters. handlePayResult turns that JSON into a PayReq, registers a WeChat API handle
 * and hands the request to the WeChat SDK. The WeChat result codes arriving through
 * appStateRepository lead to a backend transaction check via verifyAndNotify. Every outcome is
 * reported through the weakly held ThirdPartyPaymentCallBack.
 */
package group.flowbird.mpp.payment.thirdParties.wechatpay

import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack
import group.flowbird.mpp.payment.thirdParties.wechatpay.rest.WhooshWeChatPayApi
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import java.lang.ref.Reference

class WeChatPaymentPlatform(
    activity: AbstractActivity,
    val pspId: String,
    thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) : BasePaymentPlatform(activity, thirdPartyPaymentCallBack) {
    /**
     * Stays null until handlePayResult creates it, so sendPayRequest does nothing before a
     * successful confirmation.
     */
    private var wxApi: IWXAPI? = null

    override val checkIfAppInstalled: Boolean
        get() = true

    override val packageName: String
        get() = "com.tencent.mm"

    /**
     * Left empty because results are read from the WeChat callback channel, not from an Intent.
     */
    override suspend fun parseResult(resultCode: Int, data: Intent?) {

    }

    companion object {
        /**
         * Overwritten with the appID from each server response, and shared by all instances
         * through the companion.
         */
        var APP_ID: String = "YOUR_WECHAT_APP_ID"
    }

    override suspend fun pay(confirm: Boolean) {
        val callBack = callBackRef.get()
        // Notifies the callback before the network call, if the callback is still reachable.
        callBack?.startEnqueryRequest()

        val result = BaseRepository.safeApiCall {
            api.confirmWeChatPayOrder(
                "system=Android^version=3.0.1.2",
                orderConfirmation,
                confirm,
                pspId
            )
        }


        // A Success with a null body reaches handlePayResult as null, which returns without
        // notifying anyone.
        when (result) {
            is HttpResult.Error -> callBackRef.get()?.onError(result.parkeonApiError)
            is HttpResult.Success -> handlePayResult(result.data?.string(), callBackRef)
        }
    }

    private val api: WeChatPayApi = WhooshWeChatPayApi()

    private fun sendPayRequest(weChat: WeChatPayResult) {
        wxApi?.sendReq(toPayReq(weChat))
    }

    private fun handlePayResult(
        result: String?,
        thirdPartyPaymentCallBack: Reference<ThirdPartyPaymentCallBack>,
    ) {
        Log.e("result=", result ?: "null")
        // Returns on null or empty input: null gives null != false, which is true, and "" gives
        // true != false, which is also true, while "{...}" gives false != false, which is false,
        // so it continues.
        if (result?.isEmpty() != false) return


        val weChat: WeChatPayResult = Gson().fromJson(result, WeChatPayResult::class.java)
        APP_ID = weChat.appID
        // The handle must exist before sendPayRequest, since wxApi?.sendReq silently skips a null
        // handle.
        wxApi = WXAPIFactory.createWXAPI(activityRef.get(), weChat.appID, true)
        wxApi?.registerApp(weChat.appID)
        observeWeChatCallbacks(thirdPartyPaymentCallBack)
        sendPayRequest(weChat)
        thirdPartyPaymentCallBack.get()?.afterSendingOrderToThirdPartySdk()
    }

    /**
     * If the fetch succeeds but the body is null, the callback gets no notification.
     */
    private suspend fun fetchOrderAndConfirm(orderId: String, thirdPartyPaymentCallBack: Reference<ThirdPartyPaymentCallBack>) {
        val result = BaseRepository.safeApiCall { Rest.getOrderById(orderId) }

        when (result) {
            is HttpResult.Error -> thirdPartyPaymentCallBack.get()?.onError(result.parkeonApiError)
            is HttpResult.Success -> result.data?.let { verifyAndNotify(it, thirdPartyPaymentCallBack) }
        }
    }

    /**
     * Copies the server-signed fields one to one, because the WeChat SDK checks them against the
     * signature.
     */
    private fun toPayReq(weChat: WeChatPayResult): PayReq {
        val wechatPay = PayReq()
        wechatPay.appId = weChat.appID
        wechatPay.partnerId = weChat.partnerId
        wechatPay.prepayId = weChat.prepayId
        wechatPay.packageValue = weChat.packageValue
        wechatPay.nonceStr = weChat.nonceString
        wechatPay.timeStamp = weChat.timestamp
        wechatPay.sign = weChat.sign
        return wechatPay
    }

    private fun observeWeChatCallbacks(thirdPartyPaymentCallBack: Reference<ThirdPartyPaymentCallBack>) {
        flowbirdRepository.appStateRepository
            .weChatCallbackObservable
            .receiveAsFlow()
            .onEach { result: Int ->
                when (result) {
                    // When the confirmation has no last transaction id, the order is first
                    // reloaded by orderId so verification works on current server data.
                    BaseResp.ErrCode.ERR_OK -> if (orderConfirmation.lastTransaction?.id == null) {
                        fetchOrderAndConfirm(orderConfirmation.orderId,thirdPartyPaymentCallBack)
                    } else {
                        verifyAndNotify(orderConfirmation,thirdPartyPaymentCallBack)
                    }

                    // Cancellation and every other non-OK code both reuse the Alipay error
                    // strings.
                    BaseResp.ErrCode.ERR_USER_CANCEL -> thirdPartyPaymentCallBack.get()?.onError(
                        R.string.parking_purchase_step_alipay_canceled_error_message
                    )

                    else -> thirdPartyPaymentCallBack.get()?.onError(
                        R.string.parking_purchase_step_alipay_unknown_issue_error_message
                    )
                }

            }
    }




    private suspend fun verifyAndNotify(
        order: OrderConfirmationJson,
        thirdPartyPaymentCallBack: Reference<ThirdPartyPaymentCallBack>,
    ) {
        val verify = BaseRepository.safeApiCall {
            api.verifyTransaction(
                currentCustomer.customerId,
                order,
                pspId
            )
        }

        when (verify) {
            is HttpResult.Error -> {
                when (verify.code) {
                    // An already-paid response counts as success, so a repeated verification still
                    // completes the purchase.
                    Constants.THIRDPARTY_PSP_CODE_ALREADY_PAID -> thirdPartyPaymentCallBack.get()
                        ?.onSuccess(order)
                    else ->  thirdPartyPaymentCallBack.get()?.onError(verify.parkeonApiError)
                }
            }
            is HttpResult.Success -> thirdPartyPaymentCallBack.get()?.onSuccess(order)
        }
    }
}
