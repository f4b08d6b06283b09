/*
 * Summary fragment for confirming the stop of a parking ticket, built on AbstractSummaryFragment
 * with the ticket mode fixed to STOP. It fills the billing summary from orderConfirmation, which
 * it treats as an OrderConfirmationJson: start and end date and time, paid duration, and formatted
 * total. The SMS reminder is hidden, and the purchase button is restyled with the error color and
 * a translated stop label. Payment goes through one of three routes: an EV confirmation, a billing
 * account, or the generic payment call. On success the confirmation is stored in the account
 * repository, and either a stop confirmation is shown or the screen goes back.
 */
package group.flowbird.mpp.fragments

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.ResultActivity
import group.flowbird.mpp.activities.confirm_initializers.StopConfirmationInit
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.ParkingTicketResponseJson
import group.flowbird.mpp.model.order.json.ticketResponse
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getShortNotEmptyDate
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import android.os.Bundle
import android.view.View

abstract class BaseStopTicketSummaryFragment : AbstractSummaryFragment() {

    override var ticketMode = TicketMode.STOP

    override val trackScreenNameResId = R.string.analytics_tag_park_stop_confirm

    private val notStartStopFeeTitleResId = R.string.parkings_create_ticket_confirmation_including_service_fee_message_text

    /**
     * Assumes the inflated binding is a BillingBinding. The cast throws otherwise.
     */
    private val billingBinding: BillingBinding
        get() = binding as BillingBinding

    override fun getNotStartStopFeeTitleStringResId(): Int = notStartStopFeeTitleResId


    override fun initTotalAmount() {
        // A missing confirmation or amount results in a total of 0F.
        val totalAmount = orderConfirmation?.totalAmount?.toFloat() ?: 0F
        setTotalAmount(totalAmount)
    }

    override fun onBuyButtonClick() {
        trackEvent(getString(R.string.analytics_tag_park_stop_confirm_submit), null)
        performPayment()
    }

    override fun onResume() {
        super.onResume()
        // The total is recomputed on every resume, so it follows the current orderConfirmation.
        initTotalAmount()
    }

    private fun updateDurationText() {
        val context = context ?: return
        with(billingBinding.billingSummary) {
            // The duration comes from newPaidDurationDateHolder and is formatted by
            // getShortNotEmptyDate.
            billingDurationTextView.text = getShortNotEmptyDate(
                context,
                (orderConfirmation as OrderConfirmationJson).newPaidDurationDateHolder
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AbstractActivity)?.let { mActivity ->
            buttonPurchase?.buttonLayout?.applyColorOnButton(uiParams.error100)
            buttonPurchase?.payButtonText?.apply {
                applyTextColor(uiParams.white100)
                text = mActivity
                    .getTranslatedText(
                        R.string.parkings_currents_stop_ticket_confirmation_submit_btn_label
                    )
            }
        }
    }
    override fun absPrepareReminderItem() {
        // A stop confirmation offers no SMS reminder, so the checkbox is hidden here and also in
        // absUpdateSMSVisibility.
        billingBinding.smsReminderCheckBox.visibility = View.GONE
    }

    override fun absTreatDurations() {
        val context = context ?: return
        with(billingBinding.billingSummary) {
            (orderConfirmation as OrderConfirmationJson).let { ticket ->
                val momentFrom = ticket.startDate
                // Either date may be null, in which case the matching date and time views receive
                // null text.
                val momentTo = ticket.endDate

                billingFromDateTextView.text = momentFrom?.getMediumDate(context = context)
                billingFromTimeTextView.text = momentFrom?.getShortTime(context = context)

                billingToDateTextView.text = momentTo?.getMediumDate(context = context)
                billingToTimeTextView.text = momentTo?.getShortTime(context = context)
            }
        }
        // The duration is refreshed last, after the start and end fields are set.
        updateDurationText()
    }

    override fun absUpdateAmountLabels() {
        val activity = activity ?: return

        // This requires a non-null orderConfirmation.
        val currency = orderConfirmation!!.currency
        // An amount that is missing or does not parse falls back to 0F. For example, "3.50"
        // becomes 3.5F.
        val totalAmount = (orderConfirmation as OrderConfirmationJson?)?.totalAmount?.toFloatOrNull() ?: 0F
        val totalAmountString = ParkeonUtils.getFormattedOrFreeAmount(activity, totalAmount, currency)

        billingBinding.billingSummary.billingFaresTextView.text = totalAmountString
    }

    override fun absUpdateSMSVisibility() {
        billingBinding.smsReminderCheckBox.visibility = View.GONE
    }

    private fun hasEvAmount() =
        (orderConfirmation!!.lastConfirmedOrder?.ticketResponse as ParkingTicketResponseJson).evAmount.isNotNullOrBlank()

    override fun performPayment() {
        // Nothing happens without an orderConfirmation. The EV branch comes first and needs a
        // chosen payment method, so it takes precedence over the billing account.
        orderConfirmation?.let { confirmation ->
            if (hasEvAmount() && paymentMethodModel != null) {
                confirmEvOrder(
                    confirmation,
                    paymentMethodModel!!,
                    secureV2Params
                )
            } else if (isBillingAccount) {
                confirmWithBillingAccount(confirmation, false)
            } else {
                performPaymentCall(false)
            }
        }
    }

    override fun absOnConfirmRequestSuccess(confirmation: ConfirmationModel) {
        // The base handling runs first, then analytics, then the confirmation is saved to the
        // account repository.
        super.absOnConfirmRequestSuccess(confirmation)
        trackEvent(getString(R.string.analytics_tag_stop_confirmed), null)
        flowbirdRepository.accountRepository.setOrderConfirmation(confirmation)

        (activity as ResultActivity?)?.let { resultActivity ->
            when (confirmation.productType) {
                ProductType.START_STOP,
                ProductType.HOURLY -> {
                    // For START_STOP and HOURLY products, the mode is set to STOP before the
                    // confirmation is passed to StopConfirmationInit. Any other product type just
                    // goes back.
                    orderConfirmation?.ticketMode = TicketMode.STOP
                    StopConfirmationInit().show(
                        context = resultActivity,
                        confirmationModel = orderConfirmation!!,
                        paymentMethod = paymentMethodModel,
                        bookmarkId = bookmarkId
                    )
                }
                else -> activity?.onBackPressed()
            }
        }
    }
}
