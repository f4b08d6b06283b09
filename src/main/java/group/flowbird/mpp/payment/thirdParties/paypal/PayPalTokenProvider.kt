/*
 * Keeps a context, a lifecycle coroutine scope and a payment service provider as private
 * constructor properties, with no other members.
 */
package group.flowbird.mpp.payment.thirdParties.paypal

import android.content.Context

import androidx.lifecycle.LifecycleCoroutineScope

import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider

class PayPalTokenProvider(
    private val context: Context,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val paymentServiceProvider: PaymentServiceProvider
)  {
}
