/*
 * Sets up a PayPal payment platform on the shared base class. It keeps the PSP id, plus a weak
 * reference to the fragment alongside the activity and callback.
 */
package group.flowbird.mpp.payment.thirdParties.paypal

import android.content.Intent

import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.fragments.AbstractFragment
import group.flowbird.mpp.payment.thirdParties.BasePaymentPlatform
import group.flowbird.mpp.payment.thirdParties.ThirdPartyPaymentCallBack

import java.lang.ref.WeakReference

class PayPalPaymentPlatform(
  activity: AbstractActivity,
  fragment: AbstractFragment,
  val pspId: String,
  thirdPartyPaymentCallBack: ThirdPartyPaymentCallBack
) : BasePaymentPlatform(activity, thirdPartyPaymentCallBack) {
    /**
     * The weak reference lets this platform hold the fragment without keeping it from being
     * garbage-collected.
     */
    private val fragmentRef = WeakReference(fragment)

    override suspend fun parseResult(resultCode: Int, data: Intent?) {
    }

    override suspend fun pay(force: Boolean) {
    }

    companion object
}
