/*
 * Shows the full details of one parking order and the actions on it, fetched by order id when the
 * view is created. onViewCreated reads the origin screen from the arguments, fetches the order and
 * hands it to populateOrderDetails. That method first decides whether the ticket is past, then
 * sets the product type and runs the field updaters, the action buttons, the table colours and the
 * extension rows in a fixed order. The colour getters read isPastTicket and productType, so both
 * must be set before any view is styled. Note, plate and note-category notifications refetch or
 * redraw only the affected parts.
 */
package group.flowbird.mpp.fragments.tickets.history.ticketDetails

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.TicketDetailsBinding
import group.flowbird.mpp.databinding.TicketDetailsExpansionBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.InterParkingOperator
import group.flowbird.mpp.enumeration.OriginScreen
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.TicketActionFragment
import group.flowbird.mpp.fragments.account.AccountListFragment
import group.flowbird.mpp.fragments.account.PaymentSectionFragment
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistoryFragment
import group.flowbird.mpp.fragments.account.invoice.InvoiceHistorySearchObject
import group.flowbird.mpp.fragments.confirmation.EditNoteToTransactionFragment
import group.flowbird.mpp.fragments.note_category.NoteCategoryListFragment
import group.flowbird.mpp.map.posIcons.PosMarkerIconDrawableProvider
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.OrderDetails
import group.flowbird.mpp.model.order.firstTransaction
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.TransactionJson
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.ticketActions.hourly.ExtendTicketAction
import group.flowbird.mpp.ticketActions.hourly.ExtendTicketActionsData
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import group.flowbird.mpp.ticketActions.hourly.OrderStopData
import group.flowbird.mpp.ticketActions.hourly.StopTicketAction
import group.flowbird.mpp.ticketActions.hourly.StopTicketActionsData
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NavigationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.bookmark.StringFormatter
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getCustomDateTypeOne
import group.flowbird.mpp.utils.getCustomDateTypeTwo
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getShortNotEmptyDate
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.viewInitializers.PaymentMeansViewInitializer
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.viewFields.DetailField
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnDetailFiledIcons
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorTintOnTextViewDrawables
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.TicketDetailsFragmentSetter
import java.time.ZoneId
import kotlinx.coroutines.launch
import retrofit2.Response

open class TicketDetailsFragment() : TicketActionFragment() {
    /**
     * Set only by loadOrderDetails from a fetched order. onDestroy sends it out only when
     * non-null, so it stays null when only the first fetch in onViewCreated has run.
     */
    private var orderId: String? = null
    /**
     * Read from the arguments in onViewCreated before the fetch starts. populateOrderDetails,
     * populateTicketFields and setPDFOptionVisibility all read it, so none of them may run before
     * that point.
     */
    private lateinit var originScreen: OriginScreen

    /**
     * Decided again on each fill in populateOrderDetails. It is read by the colour getters, the
     * stop-time label, the go-to-car check, the payment icon colour and the POS icon tint.
     */
    var isPastTicket: Boolean = false

    // Whether the screen was opened from the current parkings
    private var isCurrentParkingOrigin: Boolean = false
    /**
     * Stays HOURLY until setProductType stores the fetched order's type. The branches in
     * updateOperatorAndTheme, populateTicketFields and applyTableColors read this field, not the
     * order.
     */
    private var productType: ProductType = ProductType.HOURLY

    override val trackScreenNameResId: Int = R.string.analytics_tag_park_history_detail
    override val headerStringResId: Int = R.string.parking_historique_detail_actionsheet

    /**
     * A Triple of (value text, label text, table icon) colours, in the order applyTableColors
     * destructures it. A past ticket gets greys; any other ticket gets white for all three.
     */
    protected open val tableColors: Triple<Int, Int, Int>
        get() = if (isPastTicket) {
            Triple(
                uiParams.black100, uiParams.black50, uiParams.secondaryIcon100
            )
        } else {
            Triple(
                uiParams.white100, uiParams.white100, uiParams.white100
            )
        }

    /**
     * A Pair of (detail-field icon colour, table background tint). The tint reaches the main table
     * only for past tickets, but it always reaches the start-session table.
     */
    protected open val tableIconsColors: Pair<Int, Int>
        get() = if (isPastTicket) {
            Pair(
                uiParams.secondaryIcon100, uiParams.white100
            )
        } else {
            Pair(
                uiParams.primaryIcon100, uiParams.primary100
            )
        }

    /**
     * Icon tint for the extension rows. It is the secondary colour only for a past ticket not
     * opened from current parkings, and the primary colour in every other case.
     */
    protected open val iconColor: Int
        get() = if (!isCurrentParkingOrigin && isPastTicket) {
            uiParams.secondaryIcon100
        } else {
            uiParams.primaryIcon100
        }

    /**
     * A missing origin argument reads as ordinal 0, while onViewCreated defaults originScreen to
     * HISTORY. The ordinal indexes OriginScreen.values(), so the enum's order must match what
     * createArguments stored.
     */
    private fun hasCurrentParkingOrigin(arguments: Bundle): Boolean =
        OriginScreen.values()[arguments.getInt("com.parkeon-mpp.androidapp.origin", 0)] == OriginScreen.CURRENT_PARKINGS

    /**
     * Fills the whole screen from one fetched order and runs again on every refetch. It returns at
     * once when the fragment has no activity. isPastTicket is decided first because every colour
     * getter reads it. The product type comes next because the field updaters branch on it.
     */
    private fun populateOrderDetails(order: OrderConfirmationJson) {
        val activity = activity ?: return
        // Now is taken in the order's own time zone, so the comparison with the order's end date
        // does not depend on the device zone. A missing end date counts as now.
        val currentCountryDateTime = getCurrentTime(ZoneId.of(order.timeZone))
        val orderConfirmationEndDate = order.endDate ?: currentCountryDateTime
        // HISTORY is always past. From EWALLET_DASHBOARD the ticket is past only when its end is
        // strictly before now, so a null end date, replaced by now, is not past. Any other origin,
        // including current parkings, is never past.
        isPastTicket = when(originScreen){
            OriginScreen.HISTORY -> true
            else -> orderConfirmationEndDate < currentCountryDateTime && originScreen == OriginScreen.EWALLET_DASHBOARD
        }

        val binding = ticketDetailsBinding ?: return
        // Cancelling is offered only when the ticket says it can be terminated and the ticket is
        // not past. A null parkingTicket hides the button.
        binding.cancelSessionButton.visibility =
            if (order.parkingTicket?.isTerminatable == true && !isPastTicket) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.cancelSessionButton.text =
            getTranslatedString(R.string.parking_garage_cancel_session_button_label)
        // The listener captures this order, so a later fill replaces it with the newer order.
        binding.cancelSessionButton.setOnClickListener {
            showCancelSessionPopup(order)
        }

        // Only a terminated order shows this label. The text is the translated canceled text, a
        // space, then the formatted termination date, with text and background in black50.
        order.terminateDate?.let {
            binding.cancelationLabel.visibility = View.VISIBLE
            val cancelationMessage =
                getTranslatedString(R.string.my_sessions_history_details_canceled_text)
            val formattedTerminationDate = it.getCustomDateTypeOne(context = activity)
            binding.cancelationLabel.applyTextColor(uiParams.black50)
            binding.cancelationLabel.text = String.format(
                "%s %s",
                cancelationMessage,
                formattedTerminationDate
            )
            binding.cancelationLabel.background.applyTintColorOnDrawable(uiParams.black50)
        }


        // Must run before updateOperatorAndTheme and the button hiding below, because both branch
        // on the productType field. It also makes the activity rebuild the options menu.
        setProductType(order.productType)
        setupNoteField(order)
        // Fills most detail fields and sets the table background for each product type.
        // applyTableColors, later in this method, tints those backgrounds, so it must run after
        // this call.
        updateOperatorAndTheme(order)
        updateStopTimeLabel(order)
        // The running session's actions, as its row offers them; the product's rules below may hide them.
        val ticket = order.lastParkingTicketResponse
        // Missing stop or extend flags count as false. For the extension, missing end and start
        // dates fall back to now in the order's zone, and a missing amount falls back to "0". The
        // free duration is converted from its ISO form.
        StopTicketAction(this, StopTicketActionsData(ticket?.isStoppable == true, OrderStopData(order.orderId, productType.type)), binding.stopButton).initActionsViews()
        ExtendTicketAction(this, ExtendTicketActionsData(ticket?.isExtendable == true, OrderExtendData(order.orderId, order.parkingTicket?.pos,
            order.parkingTicket?.userType.orEmpty(), order.vehiclePlate, order.endDate ?: currentCountryDateTime, order.startDate ?: currentCountryDateTime,
            order.durationDateHolder, order.parkingAmount ?: "0", IsoUtils.formatDate(ticket?.freeDuration)), order.theme), binding.extensionButton).initActionsViews()
        // Runs after initActionsViews, so hiding wins over whatever those calls showed. START_STOP
        // loses only the stop button; HOURLY loses the whole container holding both buttons. Other
        // products keep the state initActionsViews chose.
        when (productType) {
            ProductType.START_STOP -> hideStopButton(order, binding.stopButton)
            ProductType.HOURLY -> hideHourlyActionButtons(
                order, binding.extensionButton, binding.stopButton
            )

            else -> {

            }
        }

        // LONG_TERM orders get black text and a warning-coloured icon on the go-to-car view. Every
        // other product uses the action colour for both. The view's visibility is decided in
        // updateGoToCarView.
        val (goToCarViewTextColor, goToCarDrawableTintColor) = if (productType == ProductType.LONG_TERM) {
            Pair(uiParams.black100, uiParams.warning100)
        } else {
            Pair(uiParams.textActionColor, uiParams.textActionColor)
        }

        val goToCarView = binding.goToCarView.root
        goToCarView.applyTextColor(goToCarViewTextColor)
        goToCarView.applyColorTintOnTextViewDrawables(goToCarDrawableTintColor)

        // The setter receives the base binding and the UI params. It runs before applyTableColors,
        // so the ticket-state table colours are applied after it.
        val ticketDetailsFragmentSetter = TicketDetailsFragmentSetter()
        ticketDetailsFragmentSetter.setParams(this.binding, uiParams)

        // The root layout is made visible only here, after the fields have been filled.
        binding.ticketDetailsRootLinearLayout.visibility = View.VISIBLE

        applyTableColors()

        // The document link needs both a post-payment country and an invoice number on the ticket.
        // The icon and the click listener are set only while the link is shown.
        val linkVisibility =
            MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository) && order.parkingTicket?.invoiceExternalNumber.isNotNullOrEmpty()
        binding.documentLinkLayout.viewDocumentLinkLabel.visibility =
            if (linkVisibility) View.VISIBLE else View.GONE
        if (binding.documentLinkLayout.viewDocumentLinkLabel.visibility == View.VISIBLE) {
            val color = uiParams.textActionColor
            binding.documentLinkLayout.viewDocumentLinkLabel.applyTextColor(color)

            // The invoice icon is tinted with the same action colour as the text and placed at the
            // start of the label.
            val drawable = AppCompatResources.getDrawable(
                activity, R.drawable.ic_global_invoice_24
            )?.applyTintColorOnDrawable(color)

            binding.documentLinkLayout.viewDocumentLinkLabel.setCompoundDrawablesWithIntrinsicBounds(
                drawable, null, null, null
            )

            binding.documentLinkLayout.viewDocumentLinkLabel.setOnClickListener {
                openInvoiceHistory(order)
            }
        }

        // Maps the order's applied specific-period value to a message. An unknown or absent value
        // gives null.
        val byId = OrderDetails.SpecificPeriod.getById(order.specificPeriodApplied)
        if (byId != null) {
            binding.specificPeriodMessage.warningMessage.text = getTranslatedString(byId.messageId)
            binding.specificPeriodMessage.warningMessage.applyTextColor(uiParams.black50)
            binding.specificPeriodMessage.warningMessage.background.applyTintColorOnDrawable(uiParams.black50)
            binding.specificPeriodMessage.root.visibility = View.VISIBLE
        } else {
            // Hides any message left by an earlier fill
            binding.specificPeriodMessage.root.visibility = View.GONE
        }
    }

    /**
     * Clears the shared invoice search state before setting the document number, because reset
     * would otherwise wipe the number. It then posts a notification with bottom-navigation data
     * for the account tab. That data holds arguments naming the payment section and then the
     * invoice history fragment.
     */
    private fun openInvoiceHistory(order: OrderConfirmationJson) {
        InvoiceHistorySearchObject.reset()
        InvoiceHistorySearchObject.documentNumber = order.parkingTicket?.invoiceExternalNumber

        NotificationCenter.notify(
            5, NoTitleActivity.BottomNavData(
                R.id.account, AccountListFragment.createArguments(
                    PaymentSectionFragment::class.java.canonicalName,
                    InvoiceHistoryFragment::class.java.canonicalName
                )
            )
        )
    }

    /**
     * Runs only when transaction notes are enabled. It makes the note field visible and clickable
     * and leaves the field's text to updateTransactionNote.
     */
    private fun setupNoteField(order: OrderConfirmationJson) {
        if (!uiParams.isTransactionNotesEnabled) return
        val ticketNoteField = ticketDetailsBinding?.ticketNoteField ?: return
        ticketNoteField.setOnClickListener { openNoteEditor(order) }
        ticketNoteField.visibility = View.VISIBLE
    }

    /**
     * Does nothing when the host activity is not a NoTitleActivity.
     */
    private fun setOperatorTitleIcon(operator: InterParkingOperator) {
        (activity as? NoTitleActivity)?.setTitleIcon(operator.getIcon(context))
    }

    /**
     * Returns at once when there is no context. It picks the table style for the product, then
     * runs the field updaters in sequence. Some later steps override earlier ones: the vehicle
     * flag hides the car name after it was set, and the HISTORY check hides the go-to-car view
     * after updateGoToCarView ran.
     */
    private fun updateOperatorAndTheme(orderDetails: OrderConfirmationJson) {
        val context = context ?: return
        // The operator is found from the order's theme name and is used here only for the toolbar
        // title icon.
        val operator = InterParkingOperator.getByName(orderDetails.theme)
        setOperatorTitleIcon(operator)

        val binding = ticketDetailsBinding ?: return
        // The translated prefix and the order id are joined with no separator, so prefix P and id
        // 123 give "P123".
        binding.ticketIdDetailsField.setText(
            getTranslatedString(R.string.parking_popup_confirmation_ticket_number) + orderDetails.orderId
        )

        // Looked up through the fragment's view, so it may be null. Only VARIOFLEX orders fill it;
        // any other product hides it, and nothing here shows it again.
        val varioflexField: DetailField? = view?.findViewById(R.id.varioflexDetailsField)
        if (productType == ProductType.VARIOFLEX) {
            varioflexField?.setText(orderDetails.orderId)
        } else {
            varioflexField?.visibility = View.GONE
        }

        binding.vehicleUpdateHeader.setBackgroundColor(uiParams.primary20)
        binding.vehicleUpdateHeader.applyTextColor(uiParams.primary100)

        // The ticket type icon shows only when the valid-zone mention is enabled and the screen
        // was opened from current parkings. METER gets the parking meter cover and every other
        // product the phone cover, both tinted white.
        if (uiParams.isValidZoneMentionEnabled && isCurrentParkingOrigin) {
            binding.ticketTypeIcon.visibility = View.VISIBLE
            binding.ticketTypeIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    if (productType == ProductType.METER) R.drawable.ic_parkomat_cover else R.drawable.ic_phone_device_cover
                )
            )
            binding.ticketTypeIcon.applyTintColorOnImageView(uiParams.white100)
        } else {
            binding.ticketTypeIcon.visibility = View.GONE
        }

        updateNoteCategoryField(orderDetails.noteCategory, orderDetails.orderId)

        // HOURLY and any unlisted product share applyHourlyTicketStyle. LONG_TERM tints the
        // existing background with the warning colour and shows the product name and the
        // auto-renew row. MINIPARK and VARIOFLEX get a new rounded background tinted cyan and hide
        // both rows.
        when (productType) {
            ProductType.HOURLY -> applyHourlyTicketStyle(
                binding.ticketAutorenewDetailsField,
                binding.ticketProductDetailField,
                binding.ticketMainDetailsTableLayout
            )

            ProductType.LONG_TERM -> {
                binding.ticketMainDetailsTableLayout.background?.applyTintColorOnDrawable(uiParams.warning100)
                binding.ticketProductDetailField.visibility = View.VISIBLE
                binding.ticketProductDetailField.setText(orderDetails.productType.name)
                updateAutoRenewField(orderDetails.isRenewable, orderDetails.isAutoRenewal)
            }

            ProductType.MINIPARK, ProductType.VARIOFLEX -> {
                binding.ticketMainDetailsTableLayout.background = AppCompatResources.getDrawable(
                    requireContext(), R.drawable.rounded_white_rectangle_radius_5
                )?.applyTintColorOnDrawable(ContextCompat.getColor(requireContext(), R.color.cyan))
                binding.ticketProductDetailField.visibility = View.GONE
                binding.ticketAutorenewDetailsField.visibility = View.GONE
            }

            else -> applyHourlyTicketStyle(
                binding.ticketAutorenewDetailsField,
                binding.ticketProductDetailField,
                binding.ticketMainDetailsTableLayout
            )
        }

        // The header shows the order's start date in medium form; a null start date clears it.
        binding.header.root.text = orderDetails.startDate?.getMediumDate(context = context)
        updateCarName(orderDetails)
        initLocation(orderDetails)
        updateGoToCarView(orderDetails)
        updateStatusField(orderDetails)
        // Employees get no payment-method row from this step, so the field keeps whatever
        // visibility it already had.
        if (flowbirdRepository.accountRepository.currentCustomer?.category != CustomerCategory.EMPLOYEE) {
            updateBankingCardField(orderDetails.firstTransaction)
        }
        // populateTicketFields returns early for PARKBEE outside HISTORY, but the updaters after
        // it still run.
        populateTicketFields(orderDetails)
        updateTransactionNote(orderDetails)
        showExtensions(orderDetails)
        updateFreeTimeLabel(orderDetails)
        updateFpsWarning(orderDetails)
        updateRedeemCode(orderDetails)
        updatePrdbWarningVisibility(orderDetails)

        if (!uiParams.isVehicleVisibilityEnabled) {
            binding.ticketCarNameDetailsField.visibility = View.GONE
        }

        // Bundle.getInt without a default gives 0 for a missing key, and -1 is used only when
        // there are no arguments at all. The range check keeps the ordinal a valid index. Because
        // this runs after updateGoToCarView, it hides the go-to-car view for HISTORY even when
        // that view was shown.
        val origin = arguments?.getInt("com.parkeon-mpp.androidapp.origin") ?: -1
        if (origin >= 0 && origin < OriginScreen.values().size && OriginScreen.values()[origin] == OriginScreen.HISTORY) {
            binding.goToCarView.root.visibility = View.GONE
        }
    }

    /**
     * Shows the validity end time reported by the ticket, converted from UTC to the order's time
     * zone. The label is visible only when that end-time string is non-empty; with no end time it
     * is hidden whatever text it gets. Past tickets not opened from current parkings use the
     * secondary colour for text and background; all others use the warning colour.
     */
    @Suppress("DEPRECATION")
    private fun updateStopTimeLabel(result: OrderConfirmationJson) {
        val activity = activity ?: return
        val stopEndTime = result.parkingTicket?.endTimeFromPRDB.isNotNullOrEmpty()

        val stopTimeAsDate = result.parkingTicket?.endTimeFromPRDB.getDateFromString()?.utcToOffset(
            ZoneId.of(result.timeZone)
        )
        val stopTimeFormat =
            "${stopTimeAsDate?.getMediumDate(context = activity)} ${stopTimeAsDate?.getShortTime(context = activity)}"
        val stopTimeText = if (stopEndTime) {
            getTranslatedString(R.string.parking_start_stop_details_validity_time_label) + stopTimeFormat
        } else {
            String.format(
                getTranslatedString(R.string.parkings_create_ticket_confirmation_ticket_stop_label),
                stopTimeFormat
            )
        }
        ticketDetailsBinding?.stopTimeLabel?.let { stopTimeLabelView ->
            stopTimeLabelView.text = stopTimeText
            stopTimeLabelView.applyTextColor(if (!isCurrentParkingOrigin && isPastTicket) uiParams.secondaryIcon100 else uiParams.warning100)
            stopTimeLabelView.background.applyTintColorOnDrawable(if (!isCurrentParkingOrigin && isPastTicket) uiParams.secondaryIcon100 else uiParams.warning100)
            stopTimeLabelView.visibility = if (!stopEndTime) View.GONE else View.VISIBLE
        }
    }

    /**
     * Colours the regular table, the start-session table and the cancel button from
     * tableIconsColors and tableColors. For live tickets it then applies product colours on top:
     * START_STOP gets the hourly button colours on the regular table, and PARKBEE gets black on
     * the start-session table. The main table background is tinted only for past tickets, so live
     * tickets keep the background chosen in updateOperatorAndTheme.
     */
    private fun applyTableColors() {
        val (tableIconColor, tableBgColor) = tableIconsColors
        val (tableTextColor, tableLabelTextColor, productIcon) = tableColors


        ticketDetailsBinding?.let { binding ->

            binding.ticketIdDetailsField.applyColorOnDetailFiledIcons(tableIconColor)
            binding.varioflexDetailsField.applyColorOnDetailFiledIcons(tableIconColor)
            binding.ticketCarNameDetailsField.applyColorOnDetailFiledIcons(tableIconColor)
            binding.ticketStatusDetailField.applyColorOnDetailFiledIcons(tableIconColor)
            binding.ticketProductDetailField.applyColorOnDetailFiledIcons(tableIconColor)
            binding.noteCategoryField.applyColorOnDetailFiledIcons(tableIconColor)
            binding.ticketAutorenewDetailsField.applyColorOnDetailFiledIcons(tableIconColor)
            binding.redeemCodeDetailsField.applyColorOnDetailFiledIcons(tableIconColor)
            binding.ticketNoteField.applyColorOnDetailFiledIcons(tableIconColor)

            if (isPastTicket) {
                binding.ticketMainDetailsTableLayout.background?.applyTintColorOnDrawable(tableBgColor)
            }

            binding.fromIcon.applyTintColorOnImageView(productIcon)
            binding.durationIcon.applyTintColorOnImageView(productIcon)
            binding.faresIcon.applyTintColorOnImageView(productIcon)

            binding.toIcon.applyTintColorOnImageView(productIcon)

            binding.consumptionIcon.applyTintColorOnImageView(productIcon)
            binding.totalFeeIcon.applyTintColorOnImageView(productIcon)

            binding.fromDate.applyTextColor(tableTextColor)
            binding.fromTime.applyTextColor(tableTextColor)
            binding.toDate.applyTextColor(tableTextColor)
            binding.toTime.applyTextColor(tableTextColor)
            binding.priceTextView.applyTextColor(tableTextColor)
            binding.ticketDurationTextView.applyTextColor(tableTextColor)

            binding.consumptionTextView.applyTextColor(tableTextColor)
            binding.evFeeTextView.applyTextColor(tableTextColor)
            binding.totalAmountValue.applyTextColor(tableTextColor)
            binding.totalFeeValue.applyTextColor(tableTextColor)

            binding.totalAmountTitle.applyTextColor(tableTextColor)
            binding.evAmountTextView.applyTextColor(tableTextColor)
            binding.feeTextView.applyTextColor(tableTextColor)
            binding.parkLabel.applyTextColor(tableLabelTextColor)

            binding.chargeTitle.applyTextColor(tableLabelTextColor)
            binding.serviceFeeTitle.applyTextColor(tableLabelTextColor)
            binding.totalAmountTitle.applyTextColor(tableLabelTextColor)

            binding.ticketDetailsDurationLabel.applyTextColor(tableLabelTextColor)
            binding.ticketDetailsToLabel.applyTextColor(tableLabelTextColor)
            binding.ticketDetailsFromLabel.applyTextColor(tableLabelTextColor)
            binding.ticketDetailsFaresLabel.applyTextColor(tableLabelTextColor)

            val startSessionLayout = binding.startSessionTable
            startSessionLayout.root.background?.applyTintColorOnDrawable(tableBgColor)
            startSessionLayout.fromIconStart.applyTintColorOnImageView(productIcon)
            startSessionLayout.ticketDetailsFromLabelStart.applyTextColor(tableLabelTextColor)
            startSessionLayout.fromDateStart.applyTextColor(tableTextColor)
            startSessionLayout.fromTimeStart.applyTextColor(tableTextColor)

            // The cancel button's outline and text use the error colour whatever the ticket state.
            val textColorError = uiParams.error100
            binding.cancelSessionButton.setStrokeColor(
                UiParamsSetter.getOutlinedColorStateList(
                    textColorError
                )
            )
            UiParamsSetter.getOutlinedColorStateList(
                textColorError
            )
            binding.cancelSessionButton.setTextColor(textColorError)
        }

        if (!isPastTicket) {
            when (productType) {
                ProductType.START_STOP -> applyHourlyColors()
                ProductType.PARKBEE -> {
                    val black100 = uiParams.black100
                    applyStartSessionColors(black100, black100, black100)
                }

                else -> {
                }
            }
        }
    }

    /**
     * Replaces the table background with a new rounded rectangle tinted primary, then hides the
     * product and auto-renew rows. Any argument may be null and is then skipped.
     */
    private fun applyHourlyTicketStyle(
        autorenewField: DetailField?, productField: DetailField?, backgroundTicketDataView: View?
    ) {
        backgroundTicketDataView?.let {
            val drawableVehicleStyle = AppCompatResources.getDrawable(
                it.context, R.drawable.rounded_white_rectangle_radius_5
            )?.applyTintColorOnDrawable(uiParams.primary100)
            it.background = drawableVehicleStyle
        }

        productField?.visibility = View.GONE
        autorenewField?.visibility = View.GONE
    }

    /**
     * A PARKBEE session not opened from history shows the start-session table and the support
     * contact instead of the regular table. In that case it skips every regular-table updater.
     * Every other case fills the regular table.
     */
    private fun populateTicketFields(orderDetails: OrderConfirmationJson) {
        val binding = ticketDetailsBinding
        if (binding != null && productType == ProductType.PARKBEE && originScreen != OriginScreen.HISTORY) {
            updateStartSessionView(binding, orderDetails)
            updateSupportSection(binding)
            return
        }
        updateStartDateTime(requireContext(), orderDetails)
        updateEndDates(requireContext(), orderDetails)
        updateDurationLabel(orderDetails)
        applyTableIcons(orderDetails)
        updatePriceText(orderDetails)
        updateValidOnlyLabel()
        updateEvFields(orderDetails)
    }

    /**
     * Without a start date, the previous date and time texts stay as they were.
     */
    private fun updateStartDateTime(context: Context, result: OrderConfirmationJson) {
        val startDate = result.startDate ?: return
        ticketDetailsBinding?.let { binding ->
            binding.fromDate.text = startDate.getCustomDateTypeTwo(context = requireActivity())
            binding.fromTime.text = startDate.getShortTime(context = context)
        }
    }

    /**
     * Uses the confirmed end date; a null one clears both the date and the time text.
     */
    private fun updateEndDates(context: Context, result: OrderConfirmationJson) {
        val endDate = result.confirmedEndDate
        ticketDetailsBinding?.let { binding ->
            binding.toDate.text = endDate?.getCustomDateTypeTwo(context = context)
            binding.toTime.text = endDate?.getShortTime(context = context)
        }
    }

    /**
     * An ongoing START_STOP session opened from current parkings shows the time consumed so far.
     * Every other case shows the table duration in short form. The product type here comes from
     * the order, not the field.
     */
    private fun updateDurationLabel(result: OrderConfirmationJson) {
        val context = context ?: return
        val productType = result.productType
        ticketDetailsBinding?.ticketDurationTextView?.text =
            if (isCurrentParkingOrigin && productType == ProductType.START_STOP) {
                getShortNotEmptyDate(context, result.consumedDateHolder)
            } else {
                result.tableDurationDateHolder.getShortMode(context)
            }
    }

    /**
     * getIconIdsForTable must return at least four ids, read by position as from, to, duration and
     * fare. A drawable that fails to load leaves that image unchanged.
     */
    private fun applyTableIcons(orderDetails: OrderConfirmationJson) {
        val context = context ?: return
        val vehicleCategory = orderDetails.vehicleCategory
        val icons = resHelper.getIconIdsForTable(vehicleCategory)

        ticketDetailsBinding?.let { binding ->
            val fromIconDrawable = AppCompatResources.getDrawable(context, icons[0])
            fromIconDrawable?.let {
                binding.fromIcon.setImageDrawable(it)
            }

            val toIconDrawable = AppCompatResources.getDrawable(context, icons[1])
            toIconDrawable?.let {
                binding.toIcon.setImageDrawable(it)
            }

            val durationIconDrawable = AppCompatResources.getDrawable(context, icons[2])
            durationIconDrawable?.let {
                binding.durationIcon.setImageDrawable(it)
            }

            val fareIconDrawable = AppCompatResources.getDrawable(context, icons[3])
            fareIconDrawable?.let {
                binding.faresIcon.setImageDrawable(it)
            }
        }

    }

    /**
     * An ongoing START_STOP session from current parkings always shows the full amount. Otherwise
     * the first matching rule wins. A PRDB failure without a successful retry shows the
     * price-unknown text. A terminated ticket, except ARRIVE, shows the empty-amount text,
     * prefixed by the currency symbol when there is one. Anything else shows the free-or-amount
     * label.
     */
    private fun updatePriceText(result: OrderConfirmationJson) {
        val priceTextView = ticketDetailsBinding?.priceTextView ?: return
        val productType = result.productType
        val currency = result.currency
        if (isCurrentParkingOrigin && productType == ProductType.START_STOP) {
            // The payment type comes from the transaction with the highest numeric id, with
            // missing ids counted as 0, and is passed to getFullAmount. No transactions gives a
            // null PSP type.
            val pspType = result.lastOrder?.transactions?.maxByOrNull { it.id?.toInt() ?: 0 }?.pspType
            priceTextView.text = ParkeonUtils.adaptCurrencyPositionToSymbol(
                result.getFullAmount(flowbirdRepository, PaymentMethodType.findByPSP(pspType)),
                currency
            )
        } else {
            // isPRDBFailure true with isPRDBRetrySuccess null or false shows the unknown-price
            // text; with the retry true, the check falls through to the next rule. This is the
            // same condition updatePrdbWarningVisibility uses for its warning.
            val priceText = if (result.parkingTicket?.isPRDBFailure == true &&
                result.parkingTicket?.isPRDBRetrySuccess != true
            ) {
                getTranslatedString(R.string.parking_summary_stop_prdb_down_price_unknown_label)
            } else if (result.parkingTicket?.isTerminated == true && productType != ProductType.ARRIVE) {
                val symbol = currency?.symbol
                if (!symbol.isNullOrEmpty()) {
                    "$symbol ${getTranslatedString(R.string.empty_amount)}"
                } else {
                    getTranslatedString(R.string.empty_amount)
                }
            } else {
                val pspType = result.lastOrder?.transactions?.maxByOrNull { it.id?.toInt() ?: 0 }?.pspType
                ParkeonUtils.getFreeOrAmountLabel(
                    activity,
                    result.getFullAmount(flowbirdRepository, PaymentMethodType.findByPSP(pspType)),
                    currency
                )
            }
            priceTextView.text = priceText
        }
    }

    /**
     * Hides the container that holds both hourly action buttons.
     */
    private fun hideHourlyActionButtons(
        order: OrderConfirmationJson, extendButton: Button?, stopButton: Button?
    ) {
        ticketDetailsBinding?.hourlyActionButtonLinearLayout?.visibility = View.GONE
    }

    /**
     * Only the stop button is hidden; the extend button keeps its state.
     */
    private fun hideStopButton(
        orderDetails: OrderConfirmationJson, stopButton: Button?
    ) {
        stopButton?.visibility = View.GONE
    }

    /**
     * Uses the same condition as the ticket type icon: the valid-zone mention is enabled and the
     * screen was opened from current parkings.
     */
    private fun updateValidOnlyLabel() {
        val binding = ticketDetailsBinding ?: return
        binding.validOnlyLabel.visibility =
            if (isCurrentParkingOrigin && uiParams.isValidZoneMentionEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The EV group is shown only for EV orders, but its texts are filled for every order. Amounts
     * arrive as strings and are parsed; a missing or unparsable value becomes 0 before formatting.
     * The total rows repeat the charge amount and the fee, so charge and total always match here.
     */
    private fun updateEvFields(orderDetails: OrderConfirmationJson) {
        val context = context ?: return
        val binding = ticketDetailsBinding ?: return

        binding.evViewGroup.visibility = if (orderDetails.isEVOrder) View.VISIBLE else View.GONE
        // A charge of 12.5 gives "12.5 " followed by the translated kWh unit; no charge gives "0 "
        // followed by the unit.
        binding.consumptionTextView.text = String.format(
            "%s %s",
            orderDetails.lastParkingTicketResponse?.evChargeAmount ?: 0,
            getTranslatedString(R.string.ev_unit_kwh)
        )

        val orderAmount = ParkeonUtils.getFormattedOrFreeAmount(
            context,
            orderDetails.lastParkingTicketResponse?.evAmount?.toFloatOrNull() ?: 0f,
            orderDetails.currency
        )
        binding.evAmountTextView.text = orderAmount

        binding.evFeeTextView.text = String.format(
            "%s %s",
            getTranslatedString(R.string.ev_payment_details_vat_label),
            ParkeonUtils.getFormattedOrFreeAmount(
                context,
                orderDetails.lastParkingTicketResponse?.evFeeAmount?.toFloatOrNull() ?: 0f,
                orderDetails.currency
            )
        )

        val feeAmount = ParkeonUtils.getFormattedOrFreeAmount(
            context,
            orderDetails.lastParkingTicketResponse?.evFeeAmount?.toFloatOrNull() ?: 0f,
            orderDetails.currency
        )
        binding.feeTextView.text = feeAmount

        binding.totalAmountValue.text = ParkeonUtils.getFormattedOrFreeAmount(
            context,
            orderDetails.lastParkingTicketResponse?.evAmount?.toFloatOrNull() ?: 0f,
            orderDetails.currency
        )

        binding.totalFeeValue.text = String.format(
            "%s %s",
            getTranslatedString(R.string.ev_payment_details_vat_label),
            ParkeonUtils.getFormattedOrFreeAmount(
                context,
                orderDetails.lastParkingTicketResponse?.evFeeAmount?.toFloatOrNull() ?: 0f,
                orderDetails.currency
            )
        )

        binding.chargeTitle.text = getTranslatedString(R.string.ev_my_sessions_charge_label)
        binding.totalAmountTitle.text = getTranslatedString(R.string.my_sessions_total_label)
        binding.serviceFeeTitle.text =
            getTranslatedString(R.string.VAT_pdf_service_fee_column_title)
        binding.parkLabel.text = getTranslatedString(R.string.my_sessions_parking_label)
    }

    /**
     * Asks for confirmation first. Confirming dismisses the dialog and starts the cancellation in
     * the popup's own lifecycle scope, and the progress bar follows that job.
     */
    private fun showCancelSessionPopup(
        order: OrderConfirmationJson
    ) {
        val activity = activity ?: return
        val popup = Popup(
            activity, uiParams, R.string.general_warning
        );
        popup.setMessage(R.string.parking_garage_cancel_session_popup_text)
        popup.setNegativeButton(R.string.general_close)
        popup.setPositiveButton(R.string.general_confirm) { dialog, _ ->
            dialog.dismiss()
            with(ProgressBarJobUtils) {
                popup.lifecycleScope.launch {
                    CancelSessionCoroutine(
                        order
                    )
                }.manageProgressbarVisibility()
            }
        }

        displayDialog(popup)
    }

    /**
     * Passes the order id and the current note, so the editor opens with the saved text.
     */
    private fun openNoteEditor(order: OrderConfirmationJson) {
        screenManager?.goToFragment(
            EditNoteToTransactionFragment::class.java.canonicalName,
            EditNoteToTransactionFragment.createArguments(order.orderId, order.note),
            false
        )
    }


    /**
     * The first line is the area label, optionally preceded by a zone line. The second line is the
     * street address, or the space when there is one, followed by the operator in parentheses when
     * that is enabled. Nothing is shown when the POS is hidden, the address is blank or the area
     * has no label.
     */
    protected open fun initLocation(orderDetails: OrderConfirmationJson) {
        val context = this.context ?: return

        // The format arguments are the city, an empty string, the POS address with a leading
        // space, and another empty string. trim drops the spaces left at the ends by empty parts.
        val address =
            String.format(
                getString(R.string.street_address_field),
                orderDetails.city ?: "",
                "",
                orderDetails.lastParkingTicketOrder?.posAddress?.let { " $it" } ?: "",
                "",
            ).trim()

        var parkingLocation = address
        val space = orderDetails.lastParkingTicketOrder?.space
        // A non-blank space replaces the address entirely: space 12 gives "<space label>: 12".
        // With the operator name enabled and operator X, this becomes "<space label>: 12 (X)".
        if (space.isNullOrBlank().not()) {
            parkingLocation =
                getTranslatedString(R.string.parking_create_ticket_space) + ": " + orderDetails.lastParkingTicketOrder?.space
        }

        // Adds the operator name after the address when enabled
        val operatorName = if (uiParams.isOperatorNameDisplayEnabled && orderDetails.operator.isNotNullOrBlank()) {
            " (${orderDetails.operator})"
        } else {
            ""
        }
        parkingLocation = parkingLocation.trim() + operatorName

        val area = orderDetails.area.label?.plus(" ")
        val hidePos = orderDetails.lastParkingTicketResponse?.hidePos ?: false
        // The check uses the address, not the space text, so an order with a space but no address
        // shows no location.
        if (!hidePos && address.isNotBlank() && area != null) {

            // The POS alternate name wins over the area's zone number when it is non-blank.
            val zoneCode =
                if (orderDetails.lastParkingTicketOrder?.posAlternateName.isNullOrBlank()) {
                    orderDetails.area.zoneNumber
                } else {
                    orderDetails.lastParkingTicketOrder?.posAlternateName
                }

            // With zone codes enabled, the first line becomes "<zone label> <code>", with the area
            // on its own line below. The area keeps its trailing space.
            val line = if (uiParams.isZoneCodeDisplay && zoneCode.isNotNullOrBlank()) {
                "${getTranslatedString(R.string.general_zone_label)} $zoneCode\n$area"
            } else {
                area
            }

            val binding = ticketDetailsBinding ?: return

            val locationView = binding.ticketLocationDetailsField ?: return
            // The POS icon loads in a coroutine while the texts are set right away, so the icon
            // can appear after the text.
            lifecycleScope.launch {
                PosIconLoader(orderDetails, context, locationView)
            }
            locationView.setText(line)
            locationView.visibility = View.VISIBLE
            locationView.setSecondLineText(parkingLocation)
        }
    }

    // region UI Updates helper Methods & callbacks

    protected val ticketDetailsBinding: TicketDetailsBinding?
        get() = binding as TicketDetailsBinding?

    private fun updatePrdbWarningVisibility(orderDetails: OrderConfirmationJson) {
        // The warning shows when a PRDB failure was recorded and the retry did not succeed.
        // Failure true with retry null or false shows it; retry true hides it.
        val prdbWarningView = ticketDetailsBinding?.prdbWarningLayout?.root ?: return
        var prdbHasFailed = orderDetails.parkingTicket?.isPRDBFailure == true
        prdbHasFailed = prdbHasFailed and (orderDetails.parkingTicket?.isPRDBRetrySuccess == null || orderDetails.parkingTicket?.isPRDBRetrySuccess == false)
        prdbWarningView.visibility = if (prdbHasFailed) View.VISIBLE else View.GONE
    }

    /**
     * Shown only for free time longer than one minute: 60 seconds hides it and 61 shows it. The
     * text is the billing format filled with the translated hint and the duration in short form.
     */
    private fun updateFreeTimeLabel(result: OrderConfirmationJson) {
        val context = context ?: return
        val binding = ticketDetailsBinding ?: return

        val freeTimeLabel = binding.ticketFreeTimeTextView?.root ?: return
        val freeTimeDuration = result.freeDateHolder
        val durationInSeconds = freeTimeDuration.durationInSeconds

        if (freeTimeDuration.isEmpty || durationInSeconds <= 60) {
            freeTimeLabel.visibility = View.GONE
        } else {
            freeTimeLabel.applyTextColor(uiParams.success100)
            freeTimeLabel.text = String.format(
                getString(R.string.billing_freetime),
                getTranslatedString(R.string.parkings_create_ticket_confirmation_freetime_hint),
                freeTimeDuration.getShortMode(context)
            )

            if (!freeTimeLabel.text.isNullOrEmpty()) {
                freeTimeLabel.background.applyTintColorOnDrawable(uiParams.success100)
                freeTimeLabel.applyTextColor(uiParams.success100)
                (freeTimeLabel.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                }
            }
            freeTimeLabel.visibility = View.VISIBLE
        }
    }

    /**
     * mutate gives this view its own drawable state, so tinting its background does not change
     * other views built from the same drawable resource.
     */
    private fun updateFpsWarning(orderDetails: OrderConfirmationJson) {
        val binding = ticketDetailsBinding ?: return
        val fpsWarningTextView = binding.fpsWarningTextView?.root ?: return

        fpsWarningTextView.applyTextColor(uiParams.error100)
        with(fpsWarningTextView.background.mutate()) {
            applyTintColorOnDrawable(uiParams.error100)
        }
        fpsWarningTextView.text = getTranslatedString(R.string.parkings_ticket_package_information_information)

        // Visible only when FPS is enabled, FPS is active on the order and hideLegalInformation is
        // explicitly false. A null response hides it.
        fpsWarningTextView.visibility = if (uiParams.isFPSEnabled &&
            orderDetails.isFpsActive &&
            orderDetails.lastParkingTicketResponse?.hideLegalInformation == false
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateGoToCarView(orderDetails: OrderConfirmationJson) {
        // The flag comes from the latest ticket response first, then from the parking ticket, and
        // is otherwise false.
        val pedestrianNavigationActive = orderDetails.lastParkingTicketResponse?.pedestrianNavigationActive
            ?: orderDetails.parkingTicket?.pedestrianNavigationActive
            ?: false

        // Needs the feature flag, the flag above, both coordinates non-zero and a ticket that is
        // not past. An area at latitude 0.0 or longitude 0.0 counts as having no location.
        val isGoToCarVisible = uiParams.isPedestrianNavigationEnabled &&
            pedestrianNavigationActive &&
            orderDetails.area.latitude != 0.0 &&
            orderDetails.area.longitude != 0.0 &&
            !isPastTicket

        // The click listener is attached only when the view will be shown.
        if (isGoToCarVisible) {
            ticketDetailsBinding?.goToCarView?.root?.setOnClickListener { routeToCar(orderDetails) }
        }

        ticketDetailsBinding?.goToCarView?.root?.visibility =
            if (isGoToCarVisible) View.VISIBLE else View.GONE
    }

    /**
     * Logs the outbound analytics event first, then opens a route to the area's coordinates.
     */
    private fun routeToCar(orderDetails: OrderConfirmationJson) {
        val activity = activity ?: return
        trackEvent(getString(R.string.analytics_tag_outbound_select), null)
        NavigationUtils.showGoogleMapsWithRouteTo(
            activity, orderDetails.area.latitude, orderDetails.area.longitude
        )
    }

    /**
     * The text combines the vehicle label and the plate; the left icon follows the vehicle
     * category.
     */
    private fun updateCarName(result: OrderConfirmationJson) {
        val carNameField = ticketDetailsBinding?.ticketCarNameDetailsField ?: return
        carNameField.setText(StringFormatter.getCarName(
            result.parkingTicket?.vehicleLabel, result.parkingTicket?.vehiclePlate, requireContext()
        ))
        carNameField.setLeftImage(resHelper.getVehicleIconId(result.parkingTicket?.vehicleCategory))
    }

    /**
     * Hidden when tariff visibility is off or the status is empty. The text is the status with the
     * tariff label in parentheses when one exists, so "Active" and "T1" give "Active (T1)". With a
     * user-type expiration date, a second line shows that date in the order's zone, grey while it
     * is still in the future and red once reached. Without that date, the whole field is hidden.
     */
    private fun updateStatusField(orderDetails: OrderConfirmationJson) {
        val context = context ?: return
        if (!uiParams.isTarriffVisibility || TextUtils.isEmpty(orderDetails.orderStatus)) {
            ticketDetailsBinding?.ticketStatusDetailField?.visibility = View.GONE
            return
        }

        ticketDetailsBinding?.let { binding ->
            val statusField = binding.ticketStatusDetailField
            statusField.setText(
                orderDetails.orderStatus + (orderDetails.lastParkingTicketResponse?.tariffLabel?.let { " ($it)" } ?: "")
            )
            if (orderDetails.lastParkingTicketOrder?.usertypeExpirationDate != null) {
                val offsetDateTime = orderDetails.lastParkingTicketOrder?.usertypeExpirationDate.getDateFromString()?.utcToOffset(
                    ZoneId.of(orderDetails.timeZone)
                )
                val expiracyDateFormatted = DateUtils.formatDateTime(
                    context, offsetDateTime?.toInstant()?.toEpochMilli() ?: 0L,
                    DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                )
                binding.ticketStatusDetailField.setSecondLineText(context.getString(R.string.payment_details_banking_card_expiry_date_label) + " " + expiracyDateFormatted)
                val currentDateTime = getCurrentTime(ZoneId.of(orderDetails.timeZone))
                binding.ticketStatusDetailField.setSecondLineTextColor(
                    ContextCompat.getColor(
                        context,
                        if (offsetDateTime!! > currentDateTime) R.color.gray else R.color.red
                    )
                )
            } else {
                binding.ticketStatusDetailField.visibility = View.GONE
            }
        }
    }

    /**
     * Shown with the label and icon from getPaymentMethodViewData. It is hidden when the
     * transaction is null or has neither a method nor a card type.
     */
    private fun updateBankingCardField(transaction: TransactionJson?) {
        val binding = ticketDetailsBinding ?: return
        val bankingCardField = binding.ticketBankingCardField ?: return
        val paymentMethodData = getPaymentMethodViewData(transaction)
        if (paymentMethodData != null) {
            val (cardLabel, cardIcon) = paymentMethodData
            bankingCardField.setLeftImage(cardIcon)
            bankingCardField.visibility = View.VISIBLE
            bankingCardField.setText(cardLabel)
        } else {
            bankingCardField.visibility = View.GONE
        }
    }

    /**
     * Shown only for renewable tickets. The action layout is inflated into the field, and its text
     * reports whether auto-renewal is on.
     */
    private fun updateAutoRenewField(isRenewableTicket: Boolean, autoRenewal: Boolean) {
        val binding = ticketDetailsBinding ?: return
        val autoRenewField = binding.ticketAutorenewDetailsField ?: return
        autoRenewField.visibility = if (isRenewableTicket) View.VISIBLE else View.GONE
        if (isRenewableTicket) {
            autoRenewField.setActionInclude(R.layout.action_auto_renewal)
            val autoRenewText = autoRenewField.findViewById<TextView>(R.id.tv_action)
            autoRenewText?.text = if (autoRenewal) {
                getTranslatedString(R.string.general_enabled)
            } else {
                getTranslatedString(R.string.general_disabled)
            }
        }
    }

    /**
     * When note categories are disabled, the field is hidden and the method returns before setting
     * the icon, the text or the click listener.
     */
    private fun updateNoteCategoryField(noteCategory: NoteCategory, orderId: String) {
        val noteCategoryField = ticketDetailsBinding?.noteCategoryField ?: return
        noteCategoryField.visibility =
            if (uiParams.isAddNoteCategoryEnabled) View.VISIBLE else View.GONE
        if (noteCategoryField.visibility != View.VISIBLE) return
        noteCategoryField.setRightImage(R.drawable.ic_arrow_right)
        showNoteCategory(noteCategory)
        noteCategoryField.setOnClickListener { openNoteCategories(orderId) }
    }

    private fun openNoteCategories(orderId: String) {
        screenManager?.goToFragment(
            NoteCategoryListFragment::class.java.canonicalName,
            NoteCategoryListFragment.createArguments(orderId)
        )
    }

    /**
     * onNotification also calls this when another screen changes the category, so it updates only
     * the icon and the title.
     */
    private fun showNoteCategory(noteCategory: NoteCategory) {
        val binding = ticketDetailsBinding ?: return
        val field = binding.noteCategoryField ?: return
        field.setLeftImage(resourceHelper.getNoteCategoryIcon(noteCategory, uiParams.primary100))
        field.setText(getTranslatedString(noteCategory.titleId))
    }

    /**
     * An empty note shows the placeholder with the add action; a non-empty one shows the note with
     * the edit action. The note, or an empty string, is then pushed to the account repository's
     * current-note stream.
     */
    private fun updateTransactionNote(orderDetails: OrderConfirmationJson) {
        if (!uiParams.isTransactionNotesEnabled) return
        val ticketNoteField = ticketDetailsBinding?.ticketNoteField ?: return
        var text: String
        val actionResId: Int
        if (orderDetails.note.isNullOrEmpty()) {
            text = getTranslatedString(R.string.note_empty_field_message)
            actionResId = R.string.note_field_add_button_title
        } else {
            text = orderDetails.note ?: ""
            actionResId = R.string.general_edit
        }
        ticketNoteField.setText(text)
        val actionView = ticketNoteField.actionView as TextView?
        actionView?.text = getTranslatedString(actionResId)
        flowbirdRepository.accountRepository.currentTransactionNote.onNext(orderDetails.note ?: "")
    }

    /**
     * Looked up through the fragment's view. The code is shown only when the latest ticket order
     * has a non-empty validation code.
     */
    private fun updateRedeemCode(orderDetails: OrderConfirmationJson) {
        val redeemCodeField: DetailField? =
            view?.findViewById(R.id.redeemCodeDetailsField)
        if (redeemCodeField == null) return
        val redeemCode = orderDetails.lastParkingTicketOrder?.validationCode
        if (TextUtils.isEmpty(redeemCode)) {
            redeemCodeField.visibility = View.GONE
        } else {
            redeemCodeField.setText(redeemCode)
            redeemCodeField.visibility = View.VISIBLE
        }
    }

    /**
     * The support box uses the contact of the user's favourite country and shows only when its
     * phone number is non-empty. Tapping it opens the phone app with that number.
     */
    private fun updateSupportSection(binding: TicketDetailsBinding) {
        val contact = NoTitleActivity.getUserFavouriteCountry(flowbirdRepository.accountRepository)?.contact
        val phoneNumberText = contact?.phoneNumber
        val isVisible = phoneNumberText != null && phoneNumberText.isNotEmpty()
        binding.supportRoot.root.visibility = if (isVisible) View.VISIBLE else View.GONE

        if (isVisible) {
            val color = uiParams.warning100
            binding.supportRoot.root.background = UiParamsSetter.getBorderBackgroundDrawable(
                requireContext(), color, uiParams.white100
            )

            binding.supportRoot.phoneIcon.applyTintColorOnImageView(color)
            binding.supportRoot.supportTitle.applyTextColor(color)
            binding.supportRoot.supportText.applyTextColor(color)

            binding.supportRoot.root.setOnClickListener {
                ParkeonUtils.openPhone(requireContext(), phoneNumberText!!)
            }
        }
    }

    /**
     * Swaps the regular table for the start-session table and fills only its start date and time.
     */
    private fun updateStartSessionView(binding: TicketDetailsBinding, orderDetails: OrderConfirmationJson) {
        binding.startSessionTable.root.visibility = View.VISIBLE
        binding.ticketMainDetailsTableLayout.visibility = View.GONE
        binding.startSessionTable.fromDateStart.text =
            orderDetails.startDate?.getMediumDate(context = requireActivity())
        binding.startSessionTable.fromTimeStart.text =
            orderDetails.startDate?.getShortTime(context = requireActivity())
        binding.startSessionTable.fromIconStart.setImageResource(R.drawable.ic_car_start)
    }

    private fun applyStartSessionColors(
        tableIconColor: Int, tableLabelTextColor: Int, tableTextColor: Int
    ) {
        val binding = ticketDetailsBinding ?: return
        val startSessionLayout = binding.startSessionTable ?: return
        startSessionLayout.fromIconStart.applyTintColorOnImageView(tableIconColor)
        startSessionLayout.ticketDetailsFromLabelStart.applyTextColor(tableLabelTextColor)
        startSessionLayout.fromDateStart.applyTextColor(tableTextColor)
        startSessionLayout.fromTimeStart.applyTextColor(tableTextColor)
    }

    /**
     * For a live START_STOP ticket, gives the regular table a primary background and the primary
     * button colour on every icon and text. This replaces the white that applyTableColors set just
     * before.
     */
    private fun applyHourlyColors() {
        val binding = ticketDetailsBinding ?: return
        val colorPrimaryButton100 = uiParams.primaryButton100
        binding.ticketMainDetailsTableLayout.background?.applyTintColorOnDrawable(
            uiParams.primary100
        )

        binding.validOnlyLabel.applyTextColor(colorPrimaryButton100)

        binding.fromIcon.applyTintColorOnImageView(colorPrimaryButton100)
        binding.ticketDetailsFromLabel.applyTextColor(colorPrimaryButton100)
        binding.fromDate.applyTextColor(colorPrimaryButton100)
        binding.fromTime.applyTextColor(colorPrimaryButton100)

        binding.toIcon.applyTintColorOnImageView(colorPrimaryButton100)
        binding.ticketDetailsToLabel.applyTextColor(colorPrimaryButton100)
        binding.toDate.applyTextColor(colorPrimaryButton100)
        binding.toTime.applyTextColor(colorPrimaryButton100)

        binding.durationIcon.applyTintColorOnImageView(colorPrimaryButton100)
        binding.ticketDurationTextView.applyTextColor(colorPrimaryButton100)
        binding.ticketDetailsDurationLabel.applyTextColor(colorPrimaryButton100)

        binding.faresIcon.applyTintColorOnImageView(colorPrimaryButton100)
        binding.ticketDetailsFaresLabel.applyTextColor(colorPrimaryButton100)
        binding.priceTextView.applyTextColor(colorPrimaryButton100)
    }

    // endregion UI Updates helper Methods & callbacks

    // region UI Actions callbacks
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is cleared before inflating, so only the download item remains; its icon is
        // tinted with the navigation bar action colour.
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
        inflater.inflate(R.menu.download, menu)
        menu.findItem(R.id.action_download)?.icon?.applyTintColorOnDrawable(uiParams.navBarActionColor)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Visibility is set before super runs. setProductType triggers this again through
        // invalidateOptionsMenu once the real product type is known.
        setPDFOptionVisibility(menu)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = true
        when (item.itemId) {
            R.id.action_download -> {
                // The argument holds the short order id stored by createArguments. The download
                // runs inside the storage-permission check wrapper.
                val orderId = requireArguments().getString("com.parkeon-mpp.androidapp.order_id")
                orderId?.let { id ->
                    runDownloadManagerWithStoragePermissionCheck {
                        downloadTicketPDF(
                            flowbirdRepository.accountRepository.currentCustomer, id
                        )
                    }
                }
            }

            else -> consumed = super.onOptionsItemSelected(item)
        }
        return consumed
    }

    override fun setPDFOptionVisibility(menu: Menu) {
        // The when covers every OriginScreen value. Current parkings need both PDF flags; history
        // and the dashboard need only the general one. It reads originScreen, so it must not run
        // before onViewCreated sets it.
        menu.findItem(R.id.action_download)?.let { item ->
            item.isVisible = when (originScreen) {
                OriginScreen.CURRENT_PARKINGS -> {
                    uiParams.isPDFExportEnabled && uiParams.isPDFExportOngoingTicketEnabled
                }

                OriginScreen.HISTORY, OriginScreen.EWALLET_DASHBOARD -> {
                    uiParams.isPDFExportEnabled
                }
            }
        }
    }

    override fun downloadTicketPDF(customer: CustomerModel?, ticketId: String) {
        // The analytics event is recorded only while the fragment is still attached, because
        // getString needs a context.
        super.downloadTicketPDF(customer, ticketId)
        checkIfFragmentAttached {
            trackEvent(
                this.getString(R.string.analytics_tag_event_park_history_detail_download), null
            )
        }
    }

    // endregion UI Actions callbacks

    // region Override methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The origin is read before the fetch is launched, so originScreen is set before any fill
        // reads it. A missing origin defaults to HISTORY here.
        super.onViewCreated(view, savedInstanceState)
        val activity = activity ?: return
        val orderId = requireArguments().getString("com.parkeon-mpp.androidapp.order_id")

        // The toolbar is installed on the host activity, which is cast to AbstractActivity.
        ticketDetailsBinding?.let {
            (activity as AbstractActivity).setDefaultToolbar(it.toolbar.root)
        }

        arguments?.let {
            originScreen = OriginScreen.values()[it.getInt(
                "com.parkeon-mpp.androidapp.origin", OriginScreen.HISTORY.ordinal
            )]
            isCurrentParkingOrigin = hasCurrentParkingOrigin(it)
        }

        if (orderId != null) {
            with(ProgressBarJobUtils) {
                lifecycleScope.launch {
                    // An error goes to the shared error handler. A success fills the screen and,
                    // for HISTORY, starts a second fetch of the same id through loadOrderDetails.
                    // A null order id skips the fetch, so the screen is never filled.
                    val result = BaseRepository.safeApiCall {
                        FetchOrderByIdRequest(orderId)()
                    }
                    if (result is HttpResult.Error) {
                        onUnSuccessResponse(result.parkeonApiError)
                    } else if (result is HttpResult.Success) {
                        // A success with no data leaves the screen unfilled but still starts the
                        // history refetch.
                        result.data?.let { order -> populateOrderDetails(order) }
                        if (originScreen == OriginScreen.HISTORY) {
                            loadOrderDetails(orderId)
                        }
                    }
                }.manageProgressbarVisibility()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (isUserAuthenticated()) {
            trackScreen(getString(R.string.stats_screen_tickets_details))
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): TicketDetailsBinding {
        return TicketDetailsBinding.inflate(inflater, container, false)
    }


    /**
     * Refetches the order and refills the screen, and also stores the order id that onDestroy
     * sends out. Unlike the first fetch, an error shows a dialog whose confirm button leaves the
     * screen through back navigation.
     */
    private fun loadOrderDetails(orderId: String) {
        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                when (val result = BaseRepository.safeApiCall {
                    FetchOrderByIdRequest(orderId)()
                }) {
                    is HttpResult.Success -> {
                        result.data?.let { order ->
                            this@TicketDetailsFragment.orderId = order.orderId
                            populateOrderDetails(order)
                        }
                    }

                    is HttpResult.Error -> {
                        showAlertDialog(R.string.general_error_title, result.parkeonApiError.messageId,
                            positiveOnClick = DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                activity?.onBackPressed()
                            }
                        )
                    }

                    else -> {
                    }
                }
            }.manageProgressbarVisibility()
        }
    }

    private fun setProductType(value: ProductType) {
        productType = value
        activity?.invalidateOptionsMenu()
    }

    /**
     * Rebuilds the extension rows from scratch; the container is emptied first, so repeated fills
     * do not stack rows. With no confirmed extension, the initial session row is not shown either.
     * Two confirmed extensions give three rows: the initial session, then the extension label
     * followed by 1 and by 2.
     */
    @SuppressLint("SetTextI18n")
    private fun showExtensions(result: OrderConfirmationJson) {

        val binding = ticketDetailsBinding ?: return
        val context = activity as AbstractActivity? ?: return
        binding.llExtenstions.removeAllViews()
        val extensionViews = buildExtensionBindings(binding, result, context)

        if (extensionViews.isEmpty()) return

        // Place la "session initiale" EN PREMIER, puis les extensions
        val initialSessionView = buildInitialSessionBinding(binding, result, context)
        val orderedViews = mutableListOf(initialSessionView) + extensionViews

        orderedViews.forEach { view ->
            binding.llExtenstions.addView(view.root)
        }
    }

    /**
     * The initial-session row runs from the start date to the initial end date. Its amount is
     * computed with the first transaction's PSP type. The payment row needs a PSP transaction id
     * and a non-employee customer. Here employee status comes from isEmployee, while
     * updateOperatorAndTheme checks the customer category.
     */
    private fun buildInitialSessionBinding(
        binding: TicketDetailsBinding,
        result: OrderConfirmationJson,
        context: Context
    ): TicketDetailsExpansionBinding {
        val uiParams = this.uiParams
        val extension = inflateExtensionBinding(result, binding)

        // récupère première transaction
        val firstTransaction = result.firstTransaction
        // récupère dates initiale
        val fromDate = result.startDate
        val toDate = result.initialEndDate

        // Label "Session initiale"
        val label = getTranslatedString(R.string.parking_history_initial_session_label)
        val duration = result.initialDurationDateHolder.getShortMode(context)

        extension.fromDate.text = fromDate?.getCustomDateTypeTwo(context = context)
        extension.fromTime.text = fromDate?.getShortTime(context = context)
        extension.toDate.text = toDate?.getCustomDateTypeTwo(context = context)
        extension.toTime.text = toDate?.getShortTime(context = context)

        extension.ticketDetailsExtensionNumber.setTextColor(uiParams.black100)
        extension.ticketDetailsExtensionNumber.text = label
        extension.ticketDurationTextView.text = duration

        // Montant
        extension.priceTextView.text = ParkeonUtils.getFreeOrAmountLabel(context,
            result.getInitialAmount(flowbirdRepository, PaymentMethodType.findByPSP(firstTransaction?.pspType)),
            result.currency,)

        // Moyen de paiement
        val currentCustomer = flowbirdRepository.accountRepository.getCurrentCustomer()
        val initialTransaction = firstTransaction?.pspTransactionId
        val isEmployee = currentCustomer?.isEmployee ?: false
        if ( initialTransaction != null && !isEmployee) {
            extension.paymentDivider.divider.visibility = View.VISIBLE
            extension.cardIcon.visibility =  View.VISIBLE
            extension.cardNumber.visibility =  View.VISIBLE
            extension.cardLabel.visibility = View.VISIBLE

            getPaymentMethodViewData(firstTransaction) ?.let{
                extension.cardNumber.text = it.first
                extension.cardIcon.setImageDrawable(it.second)
            }

        } else {
            extension.paymentDivider.divider.visibility = View.GONE
            extension.cardIcon.visibility =  View.GONE
            extension.cardNumber.visibility =  View.GONE
            extension.cardLabel.visibility = View.GONE
        }
        return extension
    }


    private fun buildExtensionBindings(
        binding: TicketDetailsBinding,
        result: OrderConfirmationJson,
        context: Context
    ): List<TicketDetailsExpansionBinding> {
        val uiParams = uiParams
        // Makes one row per order that has an extension part and a status of exactly "confirmed".
        // Numbering counts only those rows, so an unconfirmed extension between two confirmed ones
        // leaves no gap. Each row starts at the response's start time, or else its previous end
        // time, converted from UTC to the order's zone.
        return result.orders
            .filter { it.parkingTicketOrderExtend != null && it.status == "confirmed" }
            .mapIndexed { index, order ->
                val extension = inflateExtensionBinding(result, binding)

                // transaction de l'extension ayant l'id le plus grand
                val lastTransaction = order.transactions?.maxByOrNull { it.id?.toInt() ?: 0 }

                // récupère le debut et fin de la période de l'extension
                val fromDateText = order.parkingTicketResponse?.startTime
                    ?: order.parkingTicketResponse?.previousEndTime
                val fromDate = fromDateText.getDateFromString()?.utcToOffset(
                    ZoneId.of(result.timeZone)
                )
                val toDate = order.parkingTicketResponse?.endTime.getDateFromString()?.utcToOffset(
                    ZoneId.of(result.timeZone)
                )

                 // récupère les label (période et durée)
                val label = getTranslatedString(R.string.parking_history_extensions_label)
                val number = "${label} ${index + 1}"
                // The extension duration arrives in ISO form and is converted for display; a
                // missing duration gives an empty text.
                val duration = if (order.parkingTicketOrderExtend?.duration != null) {
                         IsoUtils.formatDate(order.parkingTicketOrderExtend!!.duration).getShortMode(context)
                } else {
                    ""
                }
                extension.fromDate.text = fromDate?.getCustomDateTypeTwo(context = context)
                extension.fromTime.text = fromDate?.getShortTime(context = context)
                extension.toDate.text = toDate?.getCustomDateTypeTwo(context = context)
                extension.toTime.text = toDate?.getShortTime(context = context)
                extension.ticketDetailsExtensionNumber.setTextColor(uiParams.black100)
                extension.ticketDetailsExtensionNumber.text = number
                extension.ticketDurationTextView.text = duration

                // The price is this extension's own total amount, not the whole order's.
                extension.priceTextView.text = ParkeonUtils.getFreeOrAmountLabel(context,
                order.parkingTicketResponse?.totalAmount,
                result.currency,)

                val currentCustomer = flowbirdRepository.accountRepository.getCurrentCustomer()
                val initialTransaction = lastTransaction?.pspTransactionId
                val isEmployee = currentCustomer?.isEmployee ?: false

                // Payment details come from this extension's transaction with the highest numeric
                // id. They need a PSP transaction id and a non-employee customer.
                if (initialTransaction != null && !isEmployee) {
                    extension.paymentDivider.divider.visibility = View.VISIBLE
                    extension.cardIcon.visibility = View.VISIBLE
                    extension.cardNumber.visibility = View.VISIBLE
                    extension.cardLabel.visibility = View.VISIBLE
                    getPaymentMethodViewData(lastTransaction)?.let { (cardLabel, icon) ->
                        extension.cardNumber.text = cardLabel
                        extension.cardIcon.setImageDrawable(icon)
                    }
                }  else {
                    extension.paymentDivider.divider.visibility = View.GONE
                    extension.cardIcon.visibility =  View.GONE
                    extension.cardNumber.visibility =  View.GONE
                    extension.cardLabel.visibility = View.GONE
                }
                extension
            }
    }

    /**
     * Inflates one row with the main root as parent but not attached, so the caller adds it to the
     * extension container. The icon ids come from the product type and the vehicle category and
     * must number at least four, matching the four icons in order.
     */
    private fun inflateExtensionBinding(
        result: OrderConfirmationJson,
        binding: TicketDetailsBinding
    ): TicketDetailsExpansionBinding {
        val containerIn = binding.llExtenstions
        // récupération des paramètres graphiques de l'application
        val uiParams: UiParams = this.uiParams
        // Inflate du binding de base
        val extension = TicketDetailsExpansionBinding.inflate(
            layoutInflater,
            binding.root,  // root comme parent
            false
        )
        // Icônes du tableau
        val iconIds = resHelper.getIconIdsForTable(result.productType, result.vehicleCategory)
        // Application des icônes sur les imageViews
        val icons = listOf(extension.fromIcon, extension.toIcon, extension.durationIcon, extension.faresIcon)

        // All four icons share iconColor, which is grey only for past tickets not opened from
        // current parkings.
        for (h in icons.indices) {
            val iconView = icons[h]
            iconView.setImageResource(iconIds[h])
            iconView.applyTintColorOnImageView(iconColor)
        }

        // Couleur des valeurs (dates / heures / durée / prix)
        val extensionDynamicValues = listOf<TextView>(
            extension.fromDate,
            extension.fromTime,
            extension.toDate,
            extension.toTime,
            extension.ticketDurationTextView,
            extension.priceTextView,
            extension.cardNumber
        )
        for (tv in extensionDynamicValues) {
            tv.applyTextColor(uiParams.black100)
        }

        // Couleur des labels statiques (Du / A / Durée / Tarif)
        val extensionStaticLabels = listOf<TextView>(
            extension.ticketDetailsFromLabel,
            extension.ticketDetailsToLabel,
            extension.ticketDetailsDurationLabel,
            extension.ticketDetailsFaresLabel,
            extension.cardLabel
        )
        for (tv in extensionStaticLabels) {
            tv.applyTextColor(uiParams.black50)
        }

        return extension
    }


    /**
     * Before destruction, the stored order id is sent out through the notification centre. That id
     * is set only after loadOrderDetails has succeeded.
     */
    override fun onDestroy() {
        orderId?.let {
            NotificationCenter.notify(
                17, it
            )
        }

        super.onDestroy()
    }

    /**
     * Note and plate updates carry an order id and trigger a full refetch. A note category update
     * carries the new category and redraws only that field.
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when(id){
            NotificationCenter.ON_NOTE_UPDATED, NotificationCenter.ON_VEHICLE_PLATE_UPDATED -> (data as String?)?.let { loadOrderDetails(it) }
            NotificationCenter.ON_NOTE_CATEGORY_UPDATED -> showNoteCategory(data as NoteCategory)
        }
    }

    /**
     * Returns the display label and the tinted icon for a transaction. It returns null when there
     * is no transaction, or when the transaction has neither a method nor a card type. The method,
     * or else the card type, picks the payment type, and one that findByPSP does not know counts
     * as a bank card. Card types show the masked PAN and use the card type for the icon; other
     * types show the translated method name and use the method for the icon.
     */
    private fun getPaymentMethodViewData(
        transaction: TransactionJson?, isSmall: Boolean = false
    ): Pair<String?, Drawable?>? {
        if (transaction == null) {
            return null
        }

        val method = transaction.method ?: transaction.cardType ?: return null
        var paymentMethodType = PaymentMethodType.findByPSP(method)
        paymentMethodType = paymentMethodType ?: PaymentMethodType.BANK_CARD
        val uiParams = uiParams
        val (first, second) = when (paymentMethodType) {
            PaymentMethodType.PCARD, PaymentMethodType.BANK_CARD -> Pair(
                PaymentMeansViewInitializer.getFormattedMaskedPan(
                    transaction.maskedPANNumber,
                    transaction.pspType,
                    transaction.cardType,
                    uiParams.isPCardEnabled
                ), transaction.cardType
            )

            else -> Pair(
                getTranslatedString(paymentMethodType.displayNameId), method
            )
        }

        // A past ticket gets the primary colour here, whereas iconColor gives it the secondary
        // colour.
        val color = if (isCurrentParkingOrigin || isPastTicket) {
            uiParams.primaryIcon100
        } else {
            uiParams.secondaryIcon100
        }

        return Pair(
            first, resourceHelper.getPspIcon(
                second, false, color, uiParams.secondaryIcon100, isSmall
            )
        )
    }

    // endregion Override methods

    private suspend fun CancelSessionCoroutine(
        parkingTicketOrder: OrderConfirmationJson,
    ) {
        // Cancels through the ticket's short id. On success it selects the parking tab, then
        // reports the ticket as stopped; an error goes to the shared error handler.
        when (val result = BaseRepository.safeApiCall { Rest.cancelConnectionOngoingSession(parkingTicketOrder.shortId)
        }) {
            is HttpResult.Success -> {
                NotificationCenter.notify(NotificationCenter.ON_SELECT_BOTTOM_NAV, NoTitleActivity.BottomNavData(R.id.parking))
                NotificationCenter.notify(NotificationCenter.ON_TICKET_STOPPED)
            }

            is HttpResult.Error -> result.parkeonApiError.apply {
                onUnSuccessResponse(this)
            }

            else -> {
            }
        }
    }

    /**
     * Draws the POS marker from the last ticket order's class and colour and sets it as the
     * field's left image; past tickets tint it black50. Does nothing when there is no last ticket
     * order.
     */
    private suspend fun PosIconLoader(
        parkingTicketOrder: OrderConfirmationJson,
        context:Context,
        sessionDetailField: DetailField
    ) {
        val lastParkingTicketOrder = parkingTicketOrder.lastParkingTicketOrder ?: return
        val posImage = PosMarkerIconDrawableProvider.getPosBitmap(
            context,
            lastParkingTicketOrder.posClass,
            lastParkingTicketOrder.posColor,
            uiParams
        )
        BitmapDrawable(context.resources, posImage)
        sessionDetailField.setLeftImage(BitmapDrawable(context.resources, posImage))
        if (isPastTicket) {
            sessionDetailField.leftImageView.applyTintColorOnImageView(uiParams.black50)
        }
    }

    /**
     * A callable that hides the specific-period message of the binding it was given.
     */
    class HidePeriodMessage(private val binding: TicketDetailsBinding):() -> Unit {

            override fun invoke() {
                binding.specificPeriodMessage.root.visibility = View.GONE
            }
        }

    /**
     * Wraps the order request so callers write FetchOrderByIdRequest(id)(). safeApiCall turns the
     * nullable Response into an HttpResult.
     */
    class FetchOrderByIdRequest(private val id:String)  {
         suspend operator fun invoke() : Response<OrderConfirmationJson>? = Rest.getOrderById(id)
    }

    // region Fragment Arguments

    companion object {

        /**
         * Stores the short form of the order id and the origin's ordinal. Readers index
         * OriginScreen.values() with that ordinal, so the enum order must stay as it was when the
         * arguments were built.
         */
        fun createArguments(orderId: String, originScreen: OriginScreen): Bundle {
            val args = bundleOf(
                "com.parkeon-mpp.androidapp.order_id" to orderId.getShortId(),
                "com.parkeon-mpp.androidapp.origin" to originScreen.ordinal
            )
            return args
        }

        /** The note category field's click, dispatched through AccountClickRouter. */
        @JvmStatic
        fun onNoteCategoryClick(fragment: TicketDetailsFragment, orderId: String, view: View) = fragment.openNoteCategories(orderId)

        /** The go-to-car action's click, dispatched through JourneyOrFragmentClickListener. */
        @JvmStatic
        fun onRouteToCarClick(fragment: TicketDetailsFragment, orderDetails: OrderConfirmationJson, view: View) =
            fragment.routeToCar(orderDetails)
    }
}
// endregion Fragment Arguments
