/*
 * Receives the WeChat app's answer to a pay request. An SDK API built with the WeChat app id
 * decodes the incoming intent and calls onResp. onResp publishes the error code on the app state's
 * WeChat callback channel and then closes the screen.
 */
package group.flowbird.mpp.payment.thirdParties.wechatpay.wxapi

import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.payment.thirdParties.wechatpay.WeChatPaymentPlatform

/**
 * The screen the WeChat app returns to after a payment (each brand's wxapi.WXPayEntryActivity).
 * It hands the SDK's result code to WeChatPaymentPlatform and closes.
 */
abstract class BaseWXPayActivity : AbstractActivity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching intent is handled at once; later ones arrive through onNewIntent.
        wxApi = WXAPIFactory.createWXAPI(this, WeChatPaymentPlatform.APP_ID).also {
            it.handleIntent(intent, this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current for any later reads.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    /**
     * WeChat requests are ignored; only the pay response is used.
     */
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // A null response sends nothing. trySend does not suspend, so if the channel cannot take
        // the code, the code is lost.
        resp?.let { flowbirdRepository.appStateRepository.weChatCallbackObservable.trySend(it.errCode) }
        finish()
    }
}
