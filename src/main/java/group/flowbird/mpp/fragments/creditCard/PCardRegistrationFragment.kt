package group.flowbird.mpp.fragments.creditCard

/**
 * Registers a prepaid card: the provider's creation form, posted as PCardProvider asks, through the
 * same web form flow as a bank card.
 */
class PCardRegistrationFragment(
    override val trackScreenNameResId: Int? = null
) : CreditCardRegistrationFragment(trackScreenNameResId) {

    override val logTAG: String = PCardRegistrationFragment::class.java.name
}
