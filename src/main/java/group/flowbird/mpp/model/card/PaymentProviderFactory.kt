package group.flowbird.mpp.model.card

import android.content.Context
import group.flowbird.mpp.Constants
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider

/**
 * Builds the card-form provider that matches a payment service provider's psp code.
 */
object PaymentProviderFactory {
    /**
     * Null when the psp has no card form in the app.
     */
    fun create(context: Context, provider: PaymentServiceProvider): PaymentProvider? =
        when (provider.psp?.lowercase()) {
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_CYBERSOURCE -> CyberSourceProvider(context, provider)
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_OGONE -> OgoneProvider(context, provider)
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_PAYEX -> PayExPaymentProvider(context, provider)
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_SERVIPARK_PCARD -> PCardProvider(context, provider)
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_SIMPLEPAY -> SimplePayProvider(context, provider)
            else -> null
        }
}
