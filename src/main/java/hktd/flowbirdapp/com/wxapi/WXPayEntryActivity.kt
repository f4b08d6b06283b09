/*
 * Declares a payment entry activity for this package, adding nothing to BaseWXPayActivity.
 */
package hktd.flowbirdapp.com.wxapi

import group.flowbird.mpp.payment.thirdParties.wechatpay.wxapi.BaseWXPayActivity

class WXPayEntryActivity : BaseWXPayActivity()
