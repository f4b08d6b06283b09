package group.flowbird.mpp.model.card

import android.content.Context
import group.flowbird.mpp.Constants
import group.flowbird.mpp.enumeration.CardType
import group.flowbird.mpp.model.pojo.payment.PaymentServiceProvider

/**
 * Builds the card-form provider that matches a payment service provider's psp code.
 */
object PaymentProviderFactory {
    /**
     * Null when the psp has no card form in the app. The provider offers the card types that the
     * order accepts (every type the psp knows without an order) and its form takes the type chosen.
     */
    fun create(context: Context, provider: PaymentServiceProvider): PaymentProvider? =
        when (provider.psp?.lowercase()) {
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_CYBERSOURCE -> CyberSourceProvider(context, provider)
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_OGONE -> OgoneProvider(context, provider)
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_PAYEX -> PayExPaymentProvider(context, provider)
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_SERVIPARK_PCARD -> PCardProvider(context, provider)
            Constants.PaymentProvider.KEY_PAYMENT_PROVIDER_SIMPLEPAY -> SimplePayProvider(context, provider)
            else -> null
        }?.also { created ->
            created.setCardTypesAccepted((provider.acceptedCardsFromOrder ?: allCardCodes).toMutableList())
            created.setChosenCard(provider.chosenCardTypeStr?.let { created.cardTypeFromString(it) })
        }

    private val allCardCodes = with(CardType) {
        listOf(CB_COMMUNICATION_NAME, VISA_COMMUNICATION_NAME, MASTER_CARD_COMMUNICATION_NAME, MASTER_DEBIT_COMMUNICATION_NAME,
            MAESTRO_CARD_COMMUNICATION_NAME, DISCOVER_CARD_COMMUNICATION_NAME, AMEX_COMMUNICATION_NAME, PCARD_COMMUNICATION_NAME)
    }
}
