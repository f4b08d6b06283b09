/*
 * Adapts a SamsungPay instance into a callable that opens the Samsung Pay update page.
 */
package group.flowbird.mpp.fragments.payment

import com.samsung.android.sdk.samsungpay.v2.SamsungPay

class GoToUpdatePageFunction(private val samsungPay: SamsungPay) : () -> Unit {
    override fun invoke() {
        samsungPay.goToUpdatePage()
    }
}
