/*
 * Shows, through the InfoMessage base, the withdrawal text carried by an order confirmation, under
 * its own key string.
 */
package group.flowbird.mpp.views.infoMessages

import android.content.Context
import android.view.View
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams

/** The withdrawal notice that the backend gives with an order. */
class WithdrawalInfoMessageDialog(
    context: Context?,
    parent: View?,
    uiParams: UiParams,
    private val order: OrderConfirmationJson?,
) : InfoMessage(context, parent, uiParams, "group.flowbird.mpp.info_message.withdrawal") {
    /**
     * With no order, or an order without a withdrawal message, the text is empty rather than null.
     */
    override val message: CharSequence
        get() = order?.withdrawalMessage.orEmpty()
}
