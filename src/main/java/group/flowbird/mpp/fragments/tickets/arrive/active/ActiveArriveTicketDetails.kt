/*
 * Shows the details of an ongoing (ACTIVE) booking, lists its paid extensions and lets the user
 * extend the booking when the model allows it. The base fragment hands the loaded model to initUI,
 * which stores it, reveals the extend button and builds one row per extension. The button opens a
 * DateTimePickerDialog, and the picked time comes back through onNotification. If that time is
 * later than the current end, initiateExtension sends an extension order to the server and, on
 * success, opens ExtendArriveTicket with the extra duration. The stored arriveModel is the state
 * these steps share, so initUI must run before a picked time arrives.
 */
package group.flowbird.mpp.fragments.tickets.arrive.active

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.ActiveArriveDetailsFragmentBinding
import group.flowbird.mpp.databinding.BookingDetailsBinding
import group.flowbird.mpp.dialogs.DateTimePickerDialog
import group.flowbird.mpp.fragments.BaseArriveDataFragment
import group.flowbird.mpp.fragments.payment.offstreet.arrive.BaseArrivePayFragment
import group.flowbird.mpp.fragments.payment.offstreet.arrive.ExtendArriveTicket
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.pojo.arrive.ArriveBaseInfoModel
import group.flowbird.mpp.model.pojo.arrive.ArriveExtension
import group.flowbird.mpp.model.pojo.arrive.Transactions
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.InitUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.getCustomDateTypeOne
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.getZone
import group.flowbird.mpp.utils.iso860DurationStringFromSeconds
import group.flowbird.mpp.utils.minus
import group.flowbird.mpp.utils.utcToZoned
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import java.time.LocalDateTime
import java.time.OffsetDateTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The constructor default gives the base fragment the ongoing-session screen name resource in
 * place of its own value.
 */
class ActiveArriveTicketDetails(
    override val trackScreenNameResId: Int? = R.string.firebase_analytics_screen_user_profile_ongoing_parking_session_screen
) : BaseArriveDataFragment() {

    override val mode: ParkingSessionMode = ParkingSessionMode.ACTIVE

    /**
     * Set only in initUI and read in onNotification; a picked time arriving before initUI would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var arriveModel: ArriveBaseInfoModel

    /**
     * The cast holds because initViewBinding always inflates an
     * ActiveArriveDetailsFragmentBinding.
     */
    private val activeBinding
        get() = binding as ActiveArriveDetailsFragmentBinding


    /**
     * Hands the nested booking-details layout to the base fragment so it can fill in the shared
     * booking fields.
     */
    override fun getBookingDetailsBinding(): BookingDetailsBinding =
        activeBinding.bookingDetails

    /**
     * Returns null when there is no transaction or when both cardType and method are null. A PSP
     * name that findByPSP does not know is treated as BANK_CARD. The third value is the icon tint,
     * and it is set only for types whose isColorize is true.
     */
    private fun getPaymentInfo(transaction: Transactions?): Triple<String, Drawable?, Int?>? =
        transaction?.let { trx ->
            (trx.cardType ?: trx.method)?.let { trxType ->
                val type = PaymentMethodType.findByPSP(trxType) ?: PaymentMethodType.BANK_CARD
                // Card types show the masked PAN and look up the icon by cardType. Any other type
                // shows its translated display name and looks up the icon by the PSP string. For
                // example, a transaction with no cardType whose method maps to a non-card type
                // shows that type's name.
                val (cardName, cardType) = when (type) {
                    PaymentMethodType.PCARD, PaymentMethodType.BANK_CARD ->
                        Pair(trx.displayMaskedPAN, trx.cardType)

                    else -> Pair(this@ActiveArriveTicketDetails.getTranslatedString(type.displayNameId), trxType)
                }

                Triple(
                    cardName,
                    this@ActiveArriveTicketDetails.resourceHelper.getPspIcon(
                        cardType, false, uiParams.primaryIcon100, uiParams.primaryIcon100
                    ),
                    type.takeIf(PaymentMethodType::isColorize)?.let { uiParams.primaryIcon100 }
                )
            }
        }

    /**
     * Rebuilds the extension list from scratch, inflating one ticket_details_expansion row per
     * extension in list order.
     */
    @SuppressLint("SetTextI18n")
    private fun populateExtensions(
        context: Context, extensions: ArrayList<ArriveExtension>, mainEndTime: OffsetDateTime?
    ) {
        activeBinding.extensionsContainer.let { container ->
            container.removeAllViews()
            val inflater = activity
            extensions.forEachIndexed { i, item ->
                View.inflate(inflater, R.layout.ticket_details_expansion, null).run {
                    val ticketFromLabel: TextView = findViewById(R.id.ticket_details_from_label)
                    val ticketToLabel: TextView = findViewById(R.id.ticket_details_to_label)
                    val ticketDurationLabel: TextView = findViewById(R.id.ticket_details_duration_label)
                    val ticketPaidForLabel: TextView = findViewById(R.id.ticket_details_fares_label)

                    val ticketFromDateValue: TextView = findViewById(R.id.from_date)
                    val ticketToDateValue: TextView = findViewById(R.id.to_date)
                    val ticketFromTimeValue: TextView = findViewById(R.id.from_time)
                    val ticketToTimeValue: TextView = findViewById(R.id.to_time)
                    val ticketDurationValue: TextView = findViewById(R.id.ticketDurationTextView)
                    val ticketAmountValue: TextView = findViewById(R.id.priceTextView)

                    val ticketFromDateIcon: AppCompatImageView = findViewById(R.id.from_icon)
                    val ticketToDateIcon: AppCompatImageView = findViewById(R.id.to_icon)
                    val ticketDurationIcon: AppCompatImageView = findViewById(R.id.duration_icon)
                    val ticketPaidForIcon: AppCompatImageView = findViewById(R.id.fares_icon)

                    val cardIcon: ImageView = findViewById(R.id.card_icon)
                    val cardNumber: TextView = findViewById(R.id.card_number)
                    val cardLabel: TextView = findViewById(R.id.card_label)
                    val divider: View = findViewById(R.id.payment_divider)

                    // The code expects at least four icon ids, in the order from, to, duration and
                    // fares.
                    val iconIds = resHelper.getIconIdsForTable(null)
                    setIconDrawable(context, ticketFromDateIcon, iconIds[0])
                    setIconDrawable(context, ticketToDateIcon, iconIds[1])
                    setIconDrawable(context, ticketDurationIcon, iconIds[2])
                    setIconDrawable(context, ticketPaidForIcon, iconIds[3])

                    val black100Views = arrayListOf(
                        ticketFromDateValue,
                        ticketToDateValue,
                        ticketDurationValue,
                        ticketAmountValue
                    )
                    black100Views.forEach {
                        applyTextColor(it, uiParams.black100)
                    }

                    val black50Views = arrayListOf(
                        ticketFromLabel, ticketToLabel, ticketDurationLabel, ticketPaidForLabel
                    )
                    black50Views.forEach {
                        applyTextColor(it, uiParams.black50)
                    }

                    // Each extension starts where the previous one (or the main booking) ended
                    val prev = if (i == 0) mainEndTime else extensions[i.dec()].endTime

                    // Row i starts at the previous row's end. With a main end of 09:00 and
                    // extensions ending at 10:00 and 11:00, the rows show 09:00→10:00 and
                    // 10:00→11:00. A null start or end leaves that text empty.
                    ticketFromDateValue.text = prev?.getCustomDateTypeOne(context = context)
                    ticketToDateValue.text = item.endTime?.getCustomDateTypeOne(context = context)
                    ticketFromTimeValue.text = prev?.getShortTime(context = context)
                    ticketToTimeValue.text = item.endTime?.getShortTime(context = context)

                    findViewById<TextView>(R.id.ticket_details_extension_number).apply {
                        setTextColor(uiParams.black100)
                        // Numbering is one-based, so the first extension is labelled with its
                        // label text followed by 1.
                        text =
                            getString(R.string.parkings_history_details_extension_label) + " ${i.inc()}"
                    }
                    item.duration?.let { ticketDurationValue.text = it.getShortMode(context) }
                    ticketAmountValue.text = item.totalPriceData

                    val isEmployee =
                        flowbirdRepository.accountRepository.currentCustomer?.isEmployee == true
                    // The payment section appears only when the extension's transaction has a
                    // method and the current customer is not an employee. The divider, icon,
                    // number and label are shown or hidden together.
                    val hasPayment = item.transaction?.method != null && !isEmployee
                    divider.isVisible = hasPayment
                    cardIcon.isVisible = hasPayment
                    cardNumber.isVisible = hasPayment
                    cardLabel.isVisible = hasPayment
                    if (hasPayment) {
                        val paymentInfo = getPaymentInfo(item.transaction)
                        // If no payment info can be built, the views stay visible but keep the
                        // content they were inflated with.
                        paymentInfo?.let {
                            cardNumber.text = paymentInfo.first
                            cardIcon.setImageDrawable(paymentInfo.second)
                        }

                    }

                    container.addView(this)
                }
            }
        }
    }

    private fun initiateExtension(
        baseInfo: ArriveBaseInfoModel, context: Context, extendTime: OffsetDateTime
    ) {
        // The gap between the picked end and the current end is measured in seconds and sent as an
        // ISO-8601 duration. endTime must be non-null here.
        val duration = extendTime - baseInfo.endTime!!
        // If no order body can be built, nothing happens: no progress dialog is shown and no
        // request is sent.
        InitUtils.initReservationExtendOrder(context, iso860DurationStringFromSeconds(duration))
            ?.also {
                displayProgressDialog()
                Rest.initExtendReservation(
                    orderId, it, baseInfo.platform
                ).enqueue(object : Callback<OrderConfirmationJson> {
                    override fun onFailure(call: Call<OrderConfirmationJson>, t: Throwable) {
                        hideProgressDialog()
                        Log.e("ActiveArriveTicket", t.message, t)
                        showErrorDialog()
                    }

                    override fun onResponse(
                        call: Call<OrderConfirmationJson>, response: Response<OrderConfirmationJson>
                    ) {
                        // The progress dialog is hidden first on both callback paths, so it never
                        // stays on screen after a reply.
                        hideProgressDialog()
                        if (response.isSuccessful) {
                            // A successful reply with an empty body only hides the progress
                            // dialog; the user sees no error and no navigation.
                            response.body()?.let { orderConfirmation ->
                                flowbirdRepository.accountRepository.orderConfirmation =
                                    orderConfirmation
                                screenManager?.goToFragment(
                                    ExtendArriveTicket::class.java.canonicalName,
                                    BaseArrivePayFragment.createArguments(
                                        baseInfo.eventName,
                                        baseInfo.eventLocationName,
                                        baseInfo.eventStartTime,
                                        duration
                                    )
                                )
                            }
                        } else showErrorDialog()
                    }
                })
            }
    }

    /**
     * Tints the drawable with the secondary colour; if the resource cannot be loaded, the image is
     * cleared.
     */
    private fun setIconDrawable(
        context: Context, icon: AppCompatImageView, resourceId: Int
    ) {
        icon.setImageDrawable(
            AppCompatResources.getDrawable(context, resourceId)?.applyTintColorOnDrawable(uiParams.secondary100)
        )
    }

    /**
     * The base class handles the notification first. A fragment that is no longer attached to a
     * context ignores it.
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        val context = context ?: return
        // End time picked in the date/time picker
        if (id == NotificationCenter.ON_DATE_TIME_PICKED) {
            // Any payload other than a LocalDateTime or null would throw a ClassCastException
            // here.
            val datePickerEndTime = data as LocalDateTime?
            datePickerEndTime?.let {
                arriveModel.apply {
                    // The picked value is treated as UTC and converted into the zone of the
                    // booking's start time, which must be non-null.
                    val newEndTime =
                        it.utcToZoned(startTime!!.getZone()).toOffsetDateTime()
                    // Only a strictly later end starts an extension; an equal or earlier pick is
                    // ignored without any message.
                    if (newEndTime?.isAfter(endTime) == true)
                        initiateExtension(this, context, newEndTime)
                }
            }
        }
    }

    /**
     * The picker opens preselected at the given time. If the fragment has no host activity,
     * nothing is shown.
     */
    private fun showDateTimePicker(currentTime: OffsetDateTime?) {
        val hostActivity = activity ?: return
        val dialog = DateTimePickerDialog().apply {
            arguments = DateTimePickerDialog.getArguments(
                DateTimePickerDialog.PickerArgs(preselectedTime = currentTime)
            )
        }
        dialog.show(hostActivity.supportFragmentManager, DateTimePickerDialog::class.java.name)
    }

    /**
     * This is the single error path for failed requests, failed responses and unsuccessful calls.
     * The positive button just closes the dialog.
     */
    private fun showErrorDialog(): Unit = showAlertDialog(
        titleId = R.string.general_error_title,
        messageId = R.string.parkings_currents_extend_ticket_duration_choice_empty_message_text,
        positiveOnClick = { di, _ -> di.dismiss() }
    )

    protected override fun initUI(arriveModel: ArriveBaseInfoModel) {
        // The cast returns early only when there is no activity; a host activity of another type
        // would throw a ClassCastException.
        val ctx = activity as AbstractActivity? ?: return
        this.arriveModel = arriveModel

        activeBinding.buttonWithBackground.apply {
            // The button area is shown only for extendable bookings, and only then does it get its
            // label and click handler.
            buttonBackground.isVisible = arriveModel.isExtendable
            if (arriveModel.isExtendable) {
                button.text = this@ActiveArriveTicketDetails.getTranslatedString(R.string.parking_extend_button_label)
                button.setOnClickListener {
                    showDateTimePicker(arriveModel.endTime)
                }
            }
        }
        // The first row starts at the end time from before any extension, falling back to the
        // current end when that is null.
        populateExtensions(
            ctx, arriveModel.extensionList, arriveModel.mainEndTimeBeforeExtension ?: arriveModel.endTime
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button is styled here but stays hidden until initUI decides whether the booking can
        // be extended.
        activeBinding.buttonWithBackground.apply {
            applyMainThemeButtonBackground(button, uiParams)
            buttonBackground.isVisible = false
        }
    }

    companion object {
        /** The extend button: the picker opens at the booking's end. */
        @JvmStatic
        fun onArriveInfoClick(fragment: ActiveArriveTicketDetails, arriveModel: ArriveBaseInfoModel, view: View) =
            fragment.showDateTimePicker(arriveModel.endTime)

        /** The error dialog's button. */
        @JvmStatic
        fun onDialogButtonClicked(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    /**
     * The layout is not attached to the container here; the fragment framework adds the returned
     * root view itself.
     */
    override fun initViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): ActiveArriveDetailsFragmentBinding =
        ActiveArriveDetailsFragmentBinding.inflate(inflater, container, false)

}
