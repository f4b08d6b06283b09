package group.flowbird.mpp.fragments.thank_you

/**
 * The thank-you screen opened once a direct debit is validated; it reads as the private one.
 */
class ThankYouDirectDebitValidationFragment : ThankYouFragment()
