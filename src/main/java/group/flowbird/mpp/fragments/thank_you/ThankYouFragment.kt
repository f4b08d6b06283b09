package group.flowbird.mpp.fragments.thank_you

/**
 * Thank-you screen after a private account is created. The PSPs counted are the customer's default
 * PSP references; the default confirmation email text is kept.
 */
open class ThankYouFragment : BaseThankYouFragment() {

    override fun getPspCount(): Int =
        flowbirdRepository.accountRepository.currentCustomer?.defaultPspReference?.size ?: 0

    override fun getConfirmationEmailLabel(): String? = null
}
