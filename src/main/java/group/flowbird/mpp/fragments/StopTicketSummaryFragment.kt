/*
 * Builds the summary screen for stopping a parking ticket on top of BaseStopTicketSummaryFragment,
 * filling its hooks so the SMS, reminder and confirmation controls stay hidden and the purchase
 * button shows the stop label in the error colour. All view work goes through billingBinding, so
 * each hook needs the view to exist. When the confirmation is an OrderConfirmationJson,
 * onViewCreated adds a banner for isPRDBFailure and one for a Swish payment, and restyles the
 * billing card for START_STOP products.
 */
package group.flowbird.mpp.fragments

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.databinding.PurchaseButtonBinding
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

@StabilityInferred(parameters = 1)
class StopTicketSummaryFragment : BaseStopTicketSummaryFragment() {
    /**
     * Re-read on each access; the cast throws when the binding is null, as before the view is
     * created or after it is destroyed, or when it is of another type.
     */
    private val billingBinding get() = binding as BillingBinding

    /**
     * Empty, so this screen sets up no auto-renewal item.
     */
    override fun absPrepareAutoRenewalItem() {

    }
    override fun absPrepareConfirmationItem() {
        billingBinding.smsConfirmationCheckBox.visibility = View.GONE
    }

    /**
     * A ticket flagged isPRDBFailure shows the price-unknown text in place of a fare; other
     * tickets get the base labels. If orderConfirmation is not an OrderConfirmationJson, neither
     * branch runs and no label is updated.
     */
    override fun absUpdateAmountLabels() {
        (orderConfirmation as? OrderConfirmationJson)?.let {
            if (it.parkingTicket?.isPRDBFailure == true) {
                billingBinding.billingSummary.billingFaresTextView.text =
                    getTranslatedString(R.string.parking_summary_stop_prdb_down_price_unknown_label)
            }
            else {
                super.absUpdateAmountLabels()
            }
        }
    }

    /**
     * The base update runs first so that hiding both SMS check boxes afterwards wins over whatever
     * it set.
     */
    override fun absUpdateSMSVisibility() {
        super.absUpdateSMSVisibility()
        billingBinding.smsConfirmationCheckBox.visibility = View.GONE
        billingBinding.smsReminderCheckBox.visibility = View.GONE
    }

    /**
     * Empty: nothing extra is prepared for the order confirmation here.
     */
    override fun prepareOrderConfirmation() {
    }

    override val buttonLabel: String get() {
        return getTranslatedString(R.string.parkings_currents_stop_ticket_confirmation_submit_btn_label)
    }

    /**
     * Each read re-applies the error and white colours to the shared button before returning it.
     */
    override val buttonPurchase: PurchaseButtonBinding get() {
        billingBinding.purchaseLayout.btnPurchase.apply {
            buttonLayout.applyColorOnButton(uiParams.error100)
            payButtonText.applyTextColor(uiParams.white100)
        }
        return billingBinding.purchaseLayout.btnPurchase
    }

    /**
     * notificationsData is ignored; the reminder period and both dividers around it are always
     * hidden.
     */
    override fun updateReminderLayout(notificationsData: CustomerModel?) {
        billingBinding.reminderPeriodLinearLayout.visibility = View.GONE
        billingBinding.remindersTopDivider.divider.visibility = View.GONE
        billingBinding.remindersBottomDivider.divider.visibility = View.GONE
    }

    /**
     * Runs after super so the binding is in place before the banners and styles are applied.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updatePrdbWarningVisibility()
        updateSwishWarning()
        // Special updates required by START_STOP.
        applyStartStopSummaryStyle()
    }

    private fun applyStartStopSummaryStyle() {
        // Special updates required by START_STOP.
        val isStartStop = (orderConfirmation as? OrderConfirmationJson)?.productType == ProductType.START_STOP
        // Only START_STOP confirmations are restyled; a null or other confirmation type keeps the
        // base look.
        if (isStartStop) {
            // Row icons are chosen by the confirmation's vehicle category; the card then takes
            // primary100 as background while its icons and texts use primaryButton100.
            setSummaryTableCellsTitleIcons(resHelper.getIconIdsForTable(orderConfirmation?.vehicleCategory))
            val billingSummary = billingBinding.billingSummary
            val primaryColor = uiParams.primaryButton100
            billingSummary.cardContainer.setCardBackgroundColor(uiParams.primary100)
            billingSummary.fromIcon.applyTintColorOnImageView(primaryColor)
            billingSummary.billingFromTitleTextView.applyTextColor(primaryColor)
            billingSummary.billingFromDateTextView.applyTextColor(primaryColor)
            billingSummary.billingFromTimeTextView.applyTextColor(primaryColor)
            billingSummary.toIcon.applyTintColorOnImageView(primaryColor)
            billingSummary.toIcon.applyTintColorOnImageView(primaryColor)
            billingSummary.billingToTitleTextView.applyTextColor(primaryColor)
            billingSummary.billingToDateTextView.applyTextColor(primaryColor)
            billingSummary.billingToTimeTextView.applyTextColor(primaryColor)
            billingSummary.durationIcon.applyTintColorOnImageView(primaryColor)
            billingSummary.paidDurationTitleTextView.applyTextColor(primaryColor)
            billingSummary.billingDurationTextView.applyTextColor(primaryColor)
            billingSummary.priceIcon.applyTintColorOnImageView(primaryColor)
            billingSummary.billingFaresTitleTextView.applyTextColor(primaryColor)
            billingSummary.billingFaresTextView.applyTextColor(primaryColor)
            billingSummary.includingParkingPriceMessageTextView.applyTextColor(primaryColor)
        }
    }

    /**
     * The banner is tinted with warning100 every time but shown only when isPRDBFailure is true; a
     * null confirmation, ticket or flag makes the check null, which is not true, so the banner
     * stays gone.
     */
    private fun updatePrdbWarningVisibility() {
        val orderConfirmation = orderConfirmation as? OrderConfirmationJson
        billingBinding.prdbWarningLayout.PRDBWaringTitleTextView.applyTextColor(uiParams.warning100)
        billingBinding.prdbWarningLayout.PRDBWaringMessageTextView.applyTextColor(uiParams.warning100)
        val root = billingBinding.prdbWarningLayout.root
        root.background = root.background.applyTintColorOnDrawable(uiParams.warning100, PorterDuff.Mode.SRC_IN)
        root.visibility = if (orderConfirmation?.parkingTicket?.isPRDBFailure == true) View.VISIBLE else View.GONE
    }

    /**
     * Reuses the warning layout shape: the title is hidden and the message is replaced with the
     * Swish stop text.
     */
    private fun updateSwishWarning() {
        with (billingBinding.swishStopWarningLayout) {
            PRDBWaringTitleTextView.visibility = View.GONE
            PRDBWaringMessageTextView.run {
                applyTextColor(uiParams.warning100)
                text = getTranslatedString(R.string.payment_swish_stop_ticket_warning_message)
            }
            root.run {
                background = background.applyTintColorOnDrawable(uiParams.warning100, PorterDuff.Mode.SRC_IN)
                val orderConfirmation = orderConfirmation as? OrderConfirmationJson
                // findByPSP maps the last confirmed transaction's method, possibly null, to a
                // PaymentMethodType; only SWISH makes the banner visible.
                val method = PaymentMethodType.findByPSP(orderConfirmation?.lastConfirmedTransaction?.method)
                visibility = if (method == PaymentMethodType.SWISH) View.VISIBLE else View.GONE
            }

        }
    }
}
