/*
 * Handles taps on the smooth payment next button. If it was enabled when built, it creates an
 * account for the row's item, found by position at tap time, and then selects that row.
 */
package group.flowbird.mpp.fragments.payment

import android.view.View

internal class SmoothPaymentClickListener(
    private val isEnabled: Boolean,
    private val fragment: BasePaymentTypeListFragment,
    private val holder: BasePaymentTypeListFragment.SmoothPaymentViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (isEnabled) {
            val paymentTypeUi = fragment.adapter.getItemByIndex(holder.bindingAdapterPosition)
            fragment.createSmoothPaymentAccount(paymentTypeUi as SmoothPaymentUi)
            fragment.selectIndex(holder.bindingAdapterPosition)
        }
    }
}
