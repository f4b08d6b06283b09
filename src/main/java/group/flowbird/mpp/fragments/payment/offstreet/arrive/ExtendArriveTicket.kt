/*
 * Shows the payment screen for extending an off-street arrive reservation and sends the extension
 * payment. The view code reads the order confirmation held by the base fragment, fills the price,
 * duration and address views, and builds the purchase button label from the same amount.
 * performPayment sends that confirmation with the chosen payment method and secure parameters. A
 * successful reply with a body is tagged with this screen's ticket mode, stored in the account
 * repository and shown through ReservationConfirmInit; an error reply or an exception opens a
 * general error alert.
 */
package group.flowbird.mpp.fragments.payment.offstreet.arrive

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.confirm_initializers.ReservationConfirmInit
import group.flowbird.mpp.databinding.ExtendArriveTicketBinding
import group.flowbird.mpp.databinding.PurchaseButtonBinding
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

import java.util.Locale

import kotlinx.coroutines.CancellationException

class ExtendArriveTicket(
  override val trackScreenNameResId: Int? = R.string.firebase_analytics_screen_user_profile_extension_payment_screen,
) : BaseArrivePayFragment() {

    /**
     * This mode is stamped onto the confirmation returned by performPayment before that
     * confirmation is stored.
     */
    override var ticketMode = TicketMode.OFFSTREET_EXTEND

    /**
     * The cast matches the type that initViewBinding inflates, so it holds only once that binding
     * is in place.
     */
    private val ticketBinding: ExtendArriveTicketBinding
        get() = binding as ExtendArriveTicketBinding

    /**
     * Requires orderConfirmation to be a non-null OrderConfirmationJson, or the cast throws. The
     * label is the translated text followed by the amount label in parentheses: for example "X"
     * and "Y" give "X (Y)".
     */
    override val buttonLabel: String get() {
        val item = orderConfirmation as OrderConfirmationJson
        val replaceString = ParkeonUtils.getFreeOrAmountLabel(
            activity,
            item.getAmount(flowbirdRepository, paymentMethodType),
            item.currency)
        val str = getTranslatedString(R.string.parking_extend_button_label)
        return String.format(Locale.getDefault(),"%s (%s)", str, replaceString)
    }

    override val buttonPurchase: PurchaseButtonBinding get() = ticketBinding.purchaseLayout.btnPurchase

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ExtendArriveTicketBinding =
        ExtendArriveTicketBinding.inflate(inflater, container, false)

    override fun initUIColors() {
        super.initUIColors()
        with(ticketBinding) {
            val secondary100 = uiParams.secondary100
            totalPrice.applyTextColor(secondary100)
            totalPriceLabel.applyTextColor(secondary100)
            extendIcon.applyTintColorOnImageView(secondary100)
            extendTitle.applyTextColor(uiParams.black100)
            extendDuration.applyTextColor(uiParams.black50)
            buttonPurchase.buttonLayout.applyColorOnButton(uiParams.success100)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns after super when there is no confirmation or no activity. A confirmation of
        // another type, or an activity that is not a MainActivity, makes the cast throw instead.
        val orderConfirmation = orderConfirmation?.let { it as OrderConfirmationJson } ?: return
        val activity = activity as MainActivity? ?: return

        address?.text = orderConfirmation.parkingTicket?.posAddress

        // Uses the same amount and currency as buttonLabel, so the total and the button show the
        // same figure.
        val replaceString = ParkeonUtils.getFreeOrAmountLabel(
            activity,
            orderConfirmation.getAmount(flowbirdRepository, paymentMethodType),
            orderConfirmation.currency)
        with(ticketBinding) {
            extendDuration.applyTextColor(uiParams.black50)
            extendDuration.text = orderConfirmation.paidAndFreeDurationDateHolder.getShortMode(activity)
            totalPrice.text = replaceString
            activity.setDefaultToolbar(toolbar.root)
        }
    }



    /**
     * Does nothing for an extension; performPayment reads orderConfirmation as it already is.
     */
    override fun prepareOrderConfirmation() {

    }

    override fun performPayment() {
        // launchWhenResumed suspends the block whenever the fragment drops below RESUMED, so no
        // dialog or confirmation screen is shown while it is paused.
        val job = lifecycleScope.launchWhenResumed {
            try {
                val response = Rest.confirmExtendReservation(orderConfirmation as OrderConfirmationJson,
                    paymentMethodModel, secureV2Params)
                if (response.isSuccessful) {
                    val orderConfirmationJson = response.body()
                    // A successful reply with no body stores nothing and shows no dialog.
                    if (orderConfirmationJson != null) {
                        orderConfirmationJson.ticketMode = ticketMode
                        flowbirdRepository.accountRepository.orderConfirmation = orderConfirmationJson
                        // If the fragment is detached by the time the reply arrives, the
                        // confirmation is still stored but not shown.
                        val mainActivity = activity as MainActivity?
                        if (mainActivity != null) {
                            ReservationConfirmInit().show(mainActivity, orderConfirmationJson, paymentMethodModel)
                        }
                    }
                } else {
                    showGeneralErrorDialog()
                }
            }
            catch (ex: CancellationException) {
                // Rethrown so that coroutine cancellation stops the job rather than being reported
                // as an API error by the catch below.
                throw ex
            }
            catch (ex: Exception) {
                Log.e("ExtendArriveTicket", ex.message, ex)
                showGeneralErrorDialog()
            }
        }
        with(ProgressBarJobUtils) {
            // The message is null when bankProgressMessageId is null.
            job.manageProgressbarVisibility(message = bankProgressMessageId?.let { getTranslatedString(it) })
        }
    }

    /**
     * The alert's only button dismisses it; nothing is retried.
     */
    private fun showGeneralErrorDialog() =
        showAlertDialog(R.string.general_error_title,
            R.string.general_api_error_message_text,
            positiveOnClick = { dialog: DialogInterface, _: Int -> dialog.dismiss() })

    companion object {
        /** The general error alert's OK, dispatched through ArriveDialogClickDispatcher: it closes. */
        @JvmStatic
        fun onExtendDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
