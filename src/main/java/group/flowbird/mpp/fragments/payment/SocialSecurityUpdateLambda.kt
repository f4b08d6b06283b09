/*
 * Applies one text change to a smooth payment row: it validates the input, shows the next button
 * only while text is present, and stores the text on the row's item.
 */
package group.flowbird.mpp.fragments.payment

import androidx.core.view.isVisible

import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.validation.inputLayout.SSNValidator

internal class SocialSecurityUpdateLambda(
    private val validator: SSNValidator,
    private val sequence: CharSequence?,
    private val holder: BasePaymentTypeListFragment.SmoothPaymentViewHolder,
    private val fragment: BasePaymentTypeListFragment
) {
    suspend fun invoke() {
        val isEnabled = validator.validate()
        holder.binding.nextButton.root.isVisible = sequence.isNotNullOrEmpty()
        // A new listener replaces the previous one on every change, so a tap uses the validity
        // from the latest edit.
        holder.binding.nextButton.root.setOnClickListener(
            SmoothPaymentClickListener(
                isEnabled = isEnabled,
                fragment = fragment,
                holder = holder
            )
        )
        holder.item.socialSecurityNumber = sequence.toString()
    }
}
