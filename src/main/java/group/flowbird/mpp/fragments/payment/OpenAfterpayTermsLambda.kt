/*
 * Callable that opens the translated terms document link through the fragment's activity, which
 * must be an AbstractActivity or the cast throws.
 */
package group.flowbird.mpp.fragments.payment

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.utils.ParkeonUtils

internal class OpenAfterpayTermsLambda(
    private val fragment: BasePaymentTypeListFragment
) : () -> Unit {
    override fun invoke() {
        ParkeonUtils.openDocumentUrl(
            fragment.requireActivity() as AbstractActivity,
            fragment.getTranslatedString(R.string.payment_afterpay_terms_link)
        )
    }
}
