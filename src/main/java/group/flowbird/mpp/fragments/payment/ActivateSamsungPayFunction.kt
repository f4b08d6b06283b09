/*
 * Adapts a SamsungPay instance into a callable that starts Samsung Pay activation.
 */
package group.flowbird.mpp.fragments.payment

import com.samsung.android.sdk.samsungpay.v2.SamsungPay

class ActivateSamsungPayFunction(private val samsungPay: SamsungPay) : () -> Unit {
    override fun invoke() {
        samsungPay.activateSamsungPay()
    }
}
