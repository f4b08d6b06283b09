/*
 * Confirmation screen for a product cart order. When its view is built it restyles two summary
 * icons and the total label. On finishing it records an analytics submit event and announces that
 * the order cart history changed.
 */
package group.flowbird.mpp.fragments.confirmation

import android.os.Bundle
import android.view.View

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

/**
 * The screen-name resource defaults to the product order confirmation tag, which finishAction also
 * uses as the first part of its event name.
 */
class OrderCartConfirmationFragment(
    override val trackScreenNameResId: Int = R.string.analytics_tag_my_account_order_product_confirm
) : BaseConfirmationFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AbstractActivity?)?.apply {
            binding.run {
                numberOfProductsIcon.setImageResource(R.drawable.ic_fares_24)
                paidAmountIcon.setImageResource(R.drawable.ic_fares_24)

                // Both icons get the same fares drawable and the same primary icon tint.
                applyTintColorOnImageView(numberOfProductsIcon, uiParams.primaryIcon100)
                applyTintColorOnImageView(paidAmountIcon, uiParams.primaryIcon100)

                paidAmountLabel.setText(getTranslatedString(R.string.my_account_product_order_section_cart_screen_total_price_title_text))
            }
        }
    }

    override val downloadLinkAction: ((activity: AbstractActivity, view: View) -> Unit)? = null

    override fun finishAction(context: AbstractActivity, confirmationModel: ConfirmationModel?) {
        trackEvent(
            getString(R.string.analytics_tag_my_account_order_product_confirm) + getString(R.string.analytics_tag_submit),
            null
        )
        NotificationCenter.notify(NotificationCenter.ON_ORDER_CART_HISTORY_UPDATED)
    }
}
