/*
 * Runs a parking purchase summary screen. It fills a details list and a price table from the order
 * confirmation held by the base fragment, then confirms payment with the server and routes the
 * answer. onViewCreated calls initViews every time and calls refreshSummary only on a fresh
 * creation; refreshSummary runs a fixed sequence of abstract hooks that subclasses implement. Each
 * payment path (confirmWithAVS into performPaymentCall, confirmWithBillingAccount, confirmEvOrder)
 * runs a coroutine tied to the progress bar. On success it either calls absOnConfirmRequestSuccess
 * or opens a 3-D Secure activity whose result returns through activityLauncher. Choosing an
 * optional end time sends new times to the server, stores the returned confirmation and redraws
 * the summary.
 */
package group.flowbird.mpp.fragments

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.AuthenticatedActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.activities.ThreeDSecureWebViewActivity
import group.flowbird.mpp.adapters.NestedDetailsAdapter
import group.flowbird.mpp.databinding.BillingBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.enumeration.TicketMode
import group.flowbird.mpp.fragments.zone_code.ChangeZoneCodeFragment
import group.flowbird.mpp.map.posIcons.PosMarkerIconDrawableProvider
import group.flowbird.mpp.model.UserType
import group.flowbird.mpp.model.card.PaymentProvider
import group.flowbird.mpp.model.card.SimplePayProvider
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.models.PaymentMethodModel
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.ConfirmationModel
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.model.order.json.ParkingTicketOrderJson
import group.flowbird.mpp.model.order.json.RedirectModelJson
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.psd2.models.SecureV2Params
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.AlertRequest
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.OrderConfirmationErrorMessagesProvider
import group.flowbird.mpp.rest.ParkingSessionReminderType
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.rest.UserErrorProvider
import group.flowbird.mpp.utils.InitUtils
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.StartStopOrderUtils
import group.flowbird.mpp.utils.bookmark.StringFormatter
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.utils.formatToServerPattern
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getCustomDateTypeOne
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.validation.validator.DefaultPayerValidator
import group.flowbird.mpp.validation.validator.TillPaymentPayerValidator
import group.flowbird.mpp.viewInitializers.OptionalEndTimeViewInitializer
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AbstractSummaryFragmentSetter
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.launch
import retrofit2.Response
import java.net.HttpURLConnection
import java.util.Calendar

/**
 * Subclasses supply the durations, reminder, confirmation and auto-renewal rows, the SMS
 * visibility and the amount labels, and this class owns the shared order, error and 3-D Secure
 * flow around them.
 */
abstract class AbstractSummaryFragment : BasePayForParkingFragment() {

    /**
     * The explicit JVM accessor names stop the generated property accessors from clashing with the
     * getAlerts and setAlerts functions declared near the end of the class, which would otherwise
     * have the same JVM signatures.
     */
    @get:JvmName("alertsValue") @set:JvmName("alertsValue")
    protected var alerts: AlertRequest? = null
    /**
     * Set after the first user timing is sent, so later refreshSummary calls, for example after an
     * end time change, do not report timing again.
     */
    private var trackingSent = false
    private var paymentProvider: PaymentProvider? = null
    private val setter = AbstractSummaryFragmentSetter()
    /**
     * Time of view creation in epoch milliseconds, or -1 before the view exists;
     * trackScreenForTicketMode subtracts it from the current time to get the reported duration.
     */
    private var startTimeMillis: Long = -1
    /**
     * Read once, lazily, from the fragment arguments under "_arg_bookmark". It stays null when no
     * bookmark was passed, which hides vehicle editing and skips seeding the default order in
     * loadDetailItems.
     */
    protected val bookmark: Bookmark? by lazy {
        arguments?.let { BundleCompat.getParcelable(it, "_arg_bookmark", Bookmark::class.java) }
    }

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires
     * registration before the fragment starts. Both 3-D Secure launchers below share it, and every
     * result goes to onThreeDSecureResult.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onThreeDSecureResult(result)
        }


    /**
     * Callback handed to checkSystemProvider; both of its call sites there pass no provider, so
     * the argument arrives as null.
     */
    interface PSPCallback {
        fun call(paymentProvider: PaymentProvider? = null)
    }

    /**
     * The header title appears only when the branding params enable step titles; returning null
     * leaves the header without this title.
     */
    override val headerStringResId: Int? get() {
        return if (uiParams.isParkingStepTitleEnabled) R.string.parking_session_transaction_details_title_text else null
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        BillingBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on each view creation, so the user timing measures from the moment this view was
        // built.
        startTimeMillis = System.currentTimeMillis()

        (activity as MainActivity?)?.let {
            // Hands the binding's toolbar to the host activity so it becomes the default toolbar
            // for this screen.
            it.setDefaultToolbar(billingBinding()?.toolbar?.root)
        }

        initViews()
        // When there is saved state, refreshSummary is skipped, so a recreated fragment does not
        // run the summary hooks and screen tracking again.
        if (savedInstanceState == null) refreshSummary()

        // Branding params are applied last, after initViews and the summary refresh have set the
        // views' content.
        setter.setParams(binding, uiParams)
    }

    fun checkIfXML(source: String): Boolean {
        // Only text that begins exactly with the XML declaration prefix passes; leading whitespace
        // or any other prefix gives false.
        return source.startsWith("<?xml version=")
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            // A reminder update must carry a CustomerModel payload, because the cast throws for
            // any other non-null type.
            NotificationCenter.ON_REMINDER_UPDATE -> updateReminderLayout(data as CustomerModel)
            // After an address change the payer check in confirmWithAVS runs again, with the
            // stored confirmation and anti-duplicate flag.
            NotificationCenter.ON_ADDRESS_UPDATED -> confirmWithAVS(orderConfirmation, isForceAntiDuplicate)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the returned value is not used here.
        isUserAuthenticated()
    }

    override fun updateTotalAmount() {
        // The base class computes the amount first, then the SMS reminder and SMS confirmation
        // fees are added to addAmount for each checked box. Example: reminder checked with fee
        // "50" and confirmation unchecked raises addAmount by 50.0 before absUpdateAmountLabels
        // redraws.
        super.updateTotalAmount()
        var orderConf = orderConfirmation as? OrderConfirmationJson
        if (billingBinding()?.smsReminderCheckBox?.isChecked == true) {
            addAmount += parsePrice(getSMSReminderFeeStr(orderConf))
        }
        if (billingBinding()?.smsConfirmationCheckBox?.isChecked == true) {
            addAmount += parsePrice(getSMSConfirmationFeeStr(orderConf))
        }
        absUpdateAmountLabels()
    }

    /**
     * Null when the binding is not a BillingBinding, in which case every null-safe view update
     * below does nothing.
     */
    private fun billingBinding() = (binding as? BillingBinding)

    private fun parsePrice(priceStr: String?): Float {
        // Only non-empty strings made solely of digits are parsed; null, empty or "1.50" (the dot
        // is not a digit) all give 0.0. Example: "150" becomes 150.0.
        return if (!TextUtils.isEmpty(priceStr) && TextUtils.isDigitsOnly(priceStr) && priceStr != null) {
            priceStr.toFloat()
        } else 0.0f
    }

    /**
     * Resolves this drawable resource id against the current context; returns null when the
     * fragment has no context.
     */
    fun Int.toDrawable(): Drawable? {
        val context = context ?: return null
        return AppCompatResources.getDrawable(context, this)
    }

    /**
     * Starts building the details list in a coroutine and returns at once. It then sets up the
     * long-term stop warning banner and the reminder checkbox listener synchronously.
     */
    protected open fun initViews() {
        lifecycleScope.launch { loadDetailItems() }
        val warningColor = uiParams.warning100
        context?.let {
            val background = UiParamsSetter.getBorderBackgroundDrawable(
                it,
                warningColor,
                uiParams.white100
            )
            billingBinding()?.customerServiceLayout?.root?.let { customerServiceText ->
                customerServiceText.visibility =
                    if (orderConfirmation?.productType == ProductType.LONG_TERM && uiParams.isLongTermStopMassageEnabled) View.VISIBLE
                    else View.GONE
                if (customerServiceText.visibility == View.VISIBLE) {
                    customerServiceText.background = background
                    customerServiceText.text =
                        getTranslatedString(R.string.parking_summary_ltt_stop_warning_message)
                    customerServiceText.setTextColor(warningColor)
                }
            }
        }
        // Toggling the reminder box recomputes the totals, so its fee is added or removed straight
        // away.
        billingBinding()?.smsReminderCheckBox?.setOnCheckedChangeListener { _, _ -> updateTotalAmount() }
    }

    /**
     * Builds the list rows in a fixed order: ticket id, day card or early end time warning,
     * vehicle, location, tariff, long-term product, voucher, optional end time. Nothing is built
     * unless the fragment is attached, the confirmation is an OrderConfirmationJson and the
     * current customer has a login.
     */
    private suspend fun loadDetailItems() {
        val activity = activity ?: return
        val orderConf = orderConfirmation as? OrderConfirmationJson ?: return
        val customer = repository.accountRepository.currentCustomer
        if (customer?.login != null) {
            // The rows are assembled in a separate coroutine, so loadDetailItems returns before
            // the list is filled; the adapter is set only at the end of this block, once every row
            // exists.
            lifecycleScope.launch {
                billingBinding()?.rvDetails?.layoutManager = LinearLayoutManager(activity)
                val items = arrayListOf<NestedDetailsAdapter.DetailDataModel>()

                // Ticket Id holder
                arguments?.getString("ticketId", null)?.let {
                    // A ticket id argument also shows the ticket id warning message below the
                    // list.
                    billingBinding()?.varioflexTicketIdWarningMessage?.visibility = View.VISIBLE
                    items.add(
                        NestedDetailsAdapter.DetailDataModel(
                            it,
                            iconStartRes = R.drawable.icn_zipcode_pink.toDrawable(),
                            iconStartTintColor = uiParams.primaryIcon100
                        )
                    )
                }

                // Day card disclaimer holder
                // Warning banner visibility state
                if (orderConf.isDayCardActive) {
                    // The day card disclaimer and the early end time warning are exclusive: an
                    // active day card suppresses the end time warning.
                    val warningBanner = getTranslatedString(R.string.parking_session_daycard_disclaimer_text)
                    items.add(
                        NestedDetailsAdapter.DetailDataModel(
                            title = warningBanner,
                            textColor = uiParams.warning100,
                            iconStartRes = R.drawable.ic_warning.toDrawable(),
                            iconStartTintColor = uiParams.warning100
                        )
                    )
                } else {
                    if (orderConf.isEndTimeBeforeEndOfPeriodDetails) {
                        items.add(buildTimeWarningItem(activity, orderConf))
                    }
                }

                // Vehicle holder
                if (uiParams.isVehicleVisibilityEnabled) {
                    orderConf.vehicle?.let {
                        // Editing is offered only for a bookmarked purchase whose confirmation
                        // marks the vehicle as editable; otherwise the row has no arrow and no
                        // click handler.
                        val shouldShowEdit = bookmark != null && orderConf.isBookmarkVehicleEditable
                        val vehicleName =
                            StringFormatter.getCarName(it.label, it.plate, requireContext())
                        items.add(
                            NestedDetailsAdapter.DetailDataModel(
                                title = vehicleName,
                                iconStartRes = resourceHelper.getVehicleIconId(it.category).toDrawable(),
                                iconStartTintColor = uiParams.primaryIcon100,
                                actionEndRes = if (shouldShowEdit) R.drawable.ic_arrow_right else null,
                                onItemClick = if (shouldShowEdit) {
                                    {
                                    }
                                } else null,
                            )
                        )
                    }
                }

                // Location holder
                val isBookmarked = getBookmarkId() != null
                // Bookmark status comes from getBookmarkId, so the extend-bookmarked flag alone
                // also counts; a null row, returned when the confirmation type does not match, is
                // skipped.
                initLocationFieldData(isBookmarked)?.let {
                    items.add(it)
                }

                // Tariff detail holder
                if (uiParams.isTarriffVisibility) {
                    // The user type label comes from the last order, with the first order as
                    // fallback; with neither, the tariff row is omitted.
                    var tariff =
                        orderConf.lastOrder?.parkingTicketOrder?.usertypeLabel
                            ?: orderConf.firstOrder?.parkingTicketOrder?.usertypeLabel
                    tariff?.let {
                        var subtitle: String? = null
                        var titleColor: Int? = null
                        // The expiry subtitle and its color are added only when the last ticket
                        // order has a user type expiration date.
                        orderConf.lastParkingTicketOrder?.usertypeExpirationDate?.let { expirationDate ->
                            val endTime =
                                expirationDate.getDateFromString()?.utcToOffset(ZoneId.of(orderConf.timeZone))
                            // A date that fails to parse becomes epoch 0. That formats as the
                            // epoch date and, being before the threshold below, is colored red.
                            val endTimeMillis: Long = endTime?.toInstant()?.toEpochMilli() ?: 0
                            val expirationTime: String = DateUtils.formatDateTime(
                                context,
                                endTimeMillis,
                                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_ALL
                            )
                            // The threshold is now plus two months on the device calendar.
                            // Example: an expiry three months ahead is gray, while one month ahead
                            // or already past is red.
                            val twoMonth = Calendar.getInstance().apply {
                                add(Calendar.MONTH, 2)
                            }

                            subtitle = "${getTranslatedString(R.string.payment_details_banking_card_expiry_date_label)}$expirationTime"

                            // Expiration more than 2 months away is gray, otherwise red
                            val endTimeMilliseconds: Long = endTime?.toInstant()?.toEpochMilli() ?: 0
                            val timeInMilliSeconds = twoMonth.timeInMillis
                            titleColor = if (endTimeMilliseconds > timeInMilliSeconds) {
                                ContextCompat.getColor(activity, R.color.gray)
                            } else
                                ContextCompat.getColor(activity, R.color.red)
                        }

                        val item = NestedDetailsAdapter.DetailDataModel(
                            title = it,
                            subtitle = subtitle,
                            subTitleColor = titleColor,
                            iconStartRes = R.drawable.ic_user_my_acc.toDrawable(),
                            iconStartTintColor = uiParams.primaryIcon100
                        )
                        items.add(item)
                    }
                }

                // LTT order holder
                if (orderConf.productType == ProductType.LONG_TERM) {
                    // Long-term products are expected to carry a product label on the last ticket
                    // order; a null label throws here.
                    val longTermTickersLabel =
                        orderConf.lastParkingTicketOrder?.productLabel!!

                    items.add(
                        NestedDetailsAdapter.DetailDataModel(
                            title = longTermTickersLabel,
                            iconStartRes = R.drawable.calendar.toDrawable(),
                            iconStartTintColor = uiParams.warning100
                        )
                    )
                }

                // Voucher code holder
                val voucher = orderConf.lastOrder?.parkingTicketOrder?.validationCode
                // The voucher row is added only when the last order's ticket order has a non-empty
                // validation code.
                if (!voucher.isNullOrEmpty()) {
                    items.add(
                        NestedDetailsAdapter.DetailDataModel(
                            title = orderConf.lastParkingTicketOrder?.validationCode!!,
                            iconStartRes = R.drawable.ic_gift.toDrawable(),
                            iconStartTintColor = uiParams.primaryIcon100
                        )
                    )
                }

                // End time holder
                if (orderConf.isEndTimeExpertModeActive == true) {
                    // For a bookmarked purchase a new default parking order is seeded from the
                    // confirmation, so updateOrderTimes later finds an Order in the account
                    // repository to send.
                    if (bookmark != null) {
                        val newOrder =
                            InitUtils.initNewOrder(resources, flowbirdRepository.accountRepository.currentCustomer, null)
                        if (newOrder != null) {
                            if (orderConf.productType === ProductType.START_STOP) {
                                // START_STOP orders get the start-stop class attribute injected
                                // before the vehicle, time and POS fields are copied in.
                                StartStopOrderUtils.injectStartStopClassNameAttribute(newOrder)
                            }
                            orderConf.vehicle?.let {
                                // A vehicle without a country is passed with an empty country
                                // string.
                                val country = it.country ?: ""
                                newOrder.updateVehicle(
                                    IdentifiedVehicle(
                                        1,
                                        it.label,
                                        it.plate,
                                        country,
                                        it.regionPlate,
                                        it.category,
                                        false,
                                        false
                                    )
                                )
                            }
                            val lastOrder = orderConf.lastParkingTicketOrder
                            newOrder.updateStartTime(lastOrder?.startTime)
                            // The POS id is passed as both of the first two arguments, with the
                            // POS label and the confirmation's platform after them.
                            newOrder.updatePosData(
                                lastOrder?.pos,
                                lastOrder?.pos,
                                lastOrder?.posLabel,
                                orderConf.platform
                            )
                            val ut = UserType(lastOrder?.usertype, lastOrder?.usertypeLabel)
                            // The user type id and label from the last ticket order are copied
                            // into the new order's status.
                            newOrder.updateStatus(ut.id, ut.name)
                            // Stored as the default parking order, replacing whatever was there
                            // before.
                            flowbirdRepository.accountRepository.setDefaultParkingOrder(newOrder)
                        }
                    }
                    // The end time row is added whenever expert mode is active, whether or not a
                    // default order was seeded above.
                    items.add(buildOptionalEndTimeItem(activity, orderConf))
                }

                // A new adapter replaces any previous one, so the list shows exactly the rows
                // built in this pass.
                billingBinding()?.rvDetails?.adapter = NestedDetailsAdapter(items, uiParams)
            }
        }
    }

    private fun buildTimeWarningItem(activity: FragmentActivity, d: OrderConfirmationJson): NestedDetailsAdapter.DetailDataModel {
        // The banner template is filled with the short duration text and the end date as medium
        // date plus short time. A missing end date leaves the date part empty.
        val shortMode = d.durationDateHolder.getShortMode(activity, true, false)
        val endDate = d.endDate
        val dateStr = if (endDate == null) "" else {
            "${endDate.getMediumDate(context = activity)} ${endDate.getShortTime(context = activity)}"
        }
        val unformattedBannerMessage =
            getTranslatedString(R.string.prdb_time_earlier_then_paid_end_time_warning_banner)
        val bannerMessage =
            String.format(unformattedBannerMessage, shortMode, dateStr)

        return NestedDetailsAdapter.DetailDataModel(
            title = bannerMessage,
            textColor = uiParams.warning100,
            iconStartRes = R.drawable.ic_warning.toDrawable(),
            iconStartTintColor = uiParams.warning100,
            isBold = true
        )
    }

    /**
     * Renders the POS marker bitmap for the ticket's POS class and color; returns null when the
     * fragment has no context.
     */
    private suspend fun getPosDrawableFor(parkingTicketOrder: ParkingTicketOrderJson): Drawable? {
        val context = context ?: return null
        val bitmap = PosMarkerIconDrawableProvider.getPosBitmap(
            context,
            parkingTicketOrder.posClass,
            parkingTicketOrder.posColor,
            uiParams
        )
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * Builds the clickable optional end time row. Picking a time stores it and calls
     * updateOrderTimes with the row position saved at click time. The picker reopens at the last
     * picked time, or at the start time if none was picked.
     */
    private fun buildOptionalEndTimeItem(activity: FragmentActivity, orderConf: OrderConfirmationJson): NestedDetailsAdapter.DetailDataModel {
        val timeZoneId = ZoneId.of(orderConf.timeZone)
        var startTime =
            orderConf.startDate ?: getCurrentTime(timeZoneId)
        val endTimeMax = orderConf.endTimeExpertModeMax
        // Stays -1 until the row is clicked; updateOrderTimes uses it to find the row that shows
        // the chosen time.
        var optionalEndTimeAdapterPosition = -1
        var selectedEndTime: OffsetDateTime? = null
        val optionalEndTimeViewInitializer = OptionalEndTimeViewInitializer(
            view,
            activity.supportFragmentManager,
            startTime,
            endTimeMax,
            uiParams,
            { endTime ->
                selectedEndTime = endTime
                // The start time captured here is sent together with each newly picked end time.
                updateOrderTimes(activity, orderConf, startTime, endTime, optionalEndTimeAdapterPosition)
            },
            getTranslatedString(R.string.parking_start_stop_optional_end_time_remove_button)
        )
        // The placeholder label is used as the row title until a time is chosen.
        val removeTextOptionalEndTime = getTranslatedString(R.string.parking_duration_precise_end_time_placeholder_label)

        return NestedDetailsAdapter.DetailDataModel(
            title = removeTextOptionalEndTime,
            layoutRes = R.layout.action_optional,
            iconStartRes = R.drawable.ic_optional_end_time.toDrawable(),
            onItemClick = { position: Int ->
                // Remember the clicked row so it can be updated once an end time is picked
                optionalEndTimeAdapterPosition = position
                optionalEndTimeViewInitializer.showEndTimePicker(selectedEndTime ?: startTime, timeZoneId)
            },
            iconStartTintColor = uiParams.primaryIcon100,
            actionTextColor = uiParams.textActionColor
        )
    }

    /**
     * A passed bookmark's id takes priority. Without one, the extend-bookmarked argument set to
     * true gives 0, so callers still treat the purchase as bookmarked; otherwise the result is
     * null.
     */
    protected fun getBookmarkId(): Int? = bookmark?.id ?: if (arguments?.getBoolean(ARG_EXTEND_BOOKMARKED) == true) 0 else null

    @get:JvmName("bookmarkId")
    protected val bookmarkId: Int? get() = getBookmarkId()

    protected abstract fun absTreatDurations()

    private fun removeOptionalEndTimeItem() {
        // Does nothing when the list has no NestedDetailsAdapter or the adapter has no full
        // primary item.
        val adapter = billingBinding()?.rvDetails?.adapter as? NestedDetailsAdapter ?: return
        val optionalItem = adapter.getFullPrimaryItem() ?: return
        // The index is read before removal so notifyItemRemoved can point at the position the item
        // used to hold.
        val index = adapter.items.indexOf(optionalItem)
        adapter.items.remove(optionalItem)
        adapter.notifyItemRemoved(index)
    }

    protected fun updateOrderTimes(
        activity: FragmentActivity,
        confirmation: OrderConfirmationJson,
        startTime: OffsetDateTime?,
        endTime: OffsetDateTime?,
        optionalEndTimeAdapterPosition: Int
    ) {
        // Does nothing unless the default parking order is an Order, which loadDetailItems seeds
        // for bookmarked purchases.
        val order = repository.accountRepository.defaultParkingOrder as? Order ?: return
        // Both times are converted to UTC and formatted in the server pattern; a null time is
        // passed to the order as null.
        order.updateStartTime(startTime?.toUTC()?.formatToServerPattern())
        order.updateEndTime(endTime?.toUTC()?.formatToServerPattern())
        val job = lifecycleScope.launch {
            val result = BaseRepository.safeApiCall {
                Rest.updateOrderTimes(order, confirmation)
            }
            if (result is HttpResult.Success) {
                // On success the returned confirmation replaces the stored one and the whole
                // summary is redrawn before the list rows are patched.
                val updatedOrderConfirmation = result.data as OrderConfirmationJson?
                updatedOrderConfirmation?.let {
                    repository.accountRepository.orderConfirmation = it
                    refreshSummary()
                    if (isPostPaymentActive()) {
                        // With post-payment active, the start-stop info message is hidden after
                        // the update.
                        updateStartStopInfoMessage(false)
                    }
                    val lastParkingTicketResponse = it.lastParkingTicketResponse
                    // The end-time-changed notice shows only when the server flags the end time as
                    // changed and no day card is active.
                    billingBinding()?.incEndTimeChanged?.root?.visibility =
                        if (lastParkingTicketResponse != null && lastParkingTicketResponse.endTimeChanged == true
                            && !it.isDayCardActive
                        ) View.VISIBLE else View.GONE
                    // These titles are set after refreshSummary, so they replace any titles the
                    // refresh hooks set.
                    setSummaryTableCellsTitleText(
                        R.string.parking_start_ticket_start_time_label_title,
                        R.string.parking_duration_end_time_label,
                        R.string.general_duration_colon_label,
                        R.string.parking_confirmation_price_colon_label
                    )

                    (billingBinding()?.rvDetails?.adapter as? NestedDetailsAdapter)?.let { adapter ->
                        adapter.getItem(optionalEndTimeAdapterPosition)
                            ?.apply {
                                // The row clicked earlier now shows the chosen end time in the
                                // custom date format, and only that row is redrawn.
                                optionalText = endTime?.getCustomDateTypeOne(context = activity)
                            }?.also { adapter.notifyItemChanged(optionalEndTimeAdapterPosition) }

                        // The full primary item is removed after the clicked row is relabeled.
                        removeOptionalEndTimeItem()

                        if (it.isEndTimeBeforeEndOfPeriodDetails) {
                            // When the updated confirmation still ends before the end of the paid
                            // period, the time warning is inserted at the top of the list.
                            adapter.items.add(0, buildTimeWarningItem(activity, it))
                            adapter.notifyItemInserted(0)
                        }
                    }
                }
            } else if (result is HttpResult.Error) {
                result.parkeonApiError.let {
                    // Error responses go to the base class's generic unsuccessful-response
                    // handling.
                    onUnSuccessResponse(it)
                }
            }
        }
        // Ties the progress bar to the coroutine, so it shows while the update request runs.
        job.manageProgressbarVisibility()
    }

    private fun isExpiredCardMessage(userErrorMessageResID: Int) =
        userErrorMessageResID == R.string.parkings_create_ticket_confirmation_expired_card_message_text

    private fun isAlreadyBoughtMessage(userErrorMessageResID: Int) =
        userErrorMessageResID == R.string.parking_offstreet_error_ticket_already_bought
                || userErrorMessageResID == R.string.parking_start_ticket_error_already_exists

    private fun isPostPaymentActive() =
        activity != null && MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)

    private fun confirmOrderPayment() {
        // Used when the 3-D Secure outcome is unknown: asks the server to confirm the order. It
        // runs only once the fragment is resumed, and a success needs the stored confirmation to
        // be non-null.
        val job = lifecycleScope.launchWhenResumed {
            val result = BaseRepository.safeApiCall { Rest.confirmOrder(orderConfirmation) }
            if (result is HttpResult.Success)
                absOnConfirmRequestSuccess(orderConfirmation!!)
            else if (result is HttpResult.Error) {
                if (result.code == 423) {
                    // Treat a locked UPOP payment as a success
                    val paymentModel = paymentMethodModel
                    // A 423 for any other payment class, like every other error code, goes to
                    // onUnSuccessResponse.
                    if (paymentModel?.cls.equals(
                            PaymentMethodType.UPOP.toString(),
                            ignoreCase = true
                        )
                    ) {
                        absOnConfirmRequestSuccess(orderConfirmation!!)
                    } else
                        onUnSuccessResponse(result.parkeonApiError)
                } else
                    onUnSuccessResponse(result.parkeonApiError)
            }
        }
        // The progress message is the translated bank message when bankProgressMessageId is set,
        // and no message otherwise.
        job.manageProgressbarVisibility(message = bankProgressMessageId?.let { getTranslatedString(it) })
    }

    protected abstract fun absPrepareAutoRenewalItem()

    protected abstract fun absPrepareConfirmationItem()

    protected abstract fun absPrepareReminderItem()

    protected abstract fun absUpdateAmountLabels()

    protected open suspend fun initLocationFieldData(
        isBookmarked: Boolean
    ): NestedDetailsAdapter.DetailDataModel? {
        // Returns null unless the confirmation is an OrderConfirmationJson. The title joins the
        // optional zone text with the POS label, and the subtitle is the space or city plus the
        // optional operator name.
        val orderConf = orderConfirmation as? OrderConfirmationJson ?: return null
        val parkingTicketOrder = orderConf.firstOrder?.parkingTicketOrder
        var alternateName: String? = null
        if (uiParams.isShowPosNumberEnabled) {
            // The POS alternate name is used, or the POS number when that name is null or empty,
            // but only when the branding flag enables POS numbers.
            alternateName = parkingTicketOrder?.posAlternateName
            if (alternateName.isNullOrEmpty()) {
                alternateName = parkingTicketOrder?.posNumber
            }
        }
        val isZoneVisible = alternateName != null
        // Example: with alternate name "12", the zone text is the translated zone label followed
        // directly by "12", and the POS label is then appended with no separator.
        val zoneString =
            (if (isZoneVisible) getTranslatedString(R.string.general_zone_label) else "") +
                    (alternateName ?: "")
        val subtitleStr = zoneString.plus(parkingTicketOrder?.posLabel)

        val canChangeZone: Boolean =
            uiParams.isPurchaseChangeZoneEnabled && ticketMode == TicketMode.CREATE && !isBookmarked
        val onChangeZoneClick = if (canChangeZone) { _: Int ->

            orderConf.parkFacility?.let { parkFacilityId ->
                val parkFacilityIdNumber = ParkFacilityIdGrabber(parkFacilityId).grabParkFacilityIdNumber()
                parkFacilityIdNumber?.let {
                    screenManager?.goToFragment(
                        ChangeZoneCodeFragment::class.java.canonicalName,
                        ChangeZoneCodeFragment.createArgument(it)
                    )
                }
            }
        } else null

        val spaceName = orderConf.lastParkingTicketOrder?.space
        val operatorName: String? = orderConf.lastParkingTicketOrder?.operatorName
            ?.takeIf { uiParams.isOperatorNameDisplayEnabled && !it.isBlank() }
        val parkZoneText =
            if (operatorName != null) " (" + operatorName + ")" else ""

        val streetAddressStr: String
        // A named space takes priority over the city. Example: space "A4" gives the translated
        // space label, then ": A4"; with no space the city is used, or an empty string.
        if (spaceName.isNullOrBlank()) {
            streetAddressStr = orderConf.city ?: ""
        } else {
            streetAddressStr = getTranslatedString(R.string.parking_create_ticket_space) +
                    ": " + spaceName
        }
        // The address is trimmed before the operator suffix is appended, so only the address's own
        // surrounding spaces are removed.
        val title = streetAddressStr.trim().plus(parkZoneText)

        return NestedDetailsAdapter.DetailDataModel(
            title = subtitleStr,
            subtitle = title,
            iconStartRes = parkingTicketOrder?.let { getPosDrawableFor(it) },
            actionEndRes = if (canChangeZone) R.drawable.ic_arrow_right else null,
            onItemClick = onChangeZoneClick
        )
    }

    protected abstract fun absUpdateSMSVisibility()

    protected abstract fun updateReminderLayout(notificationsData: CustomerModel?)

    private fun refreshSummary() {
        // The summary hooks run in a fixed order, ending with a reset of the reminder layout. The
        // stored confirmation must be non-null here, or the call below throws.
        trackScreenForTicketMode()
        treatProductType(orderConfirmation!!)
        absTreatDurations()
        absPrepareReminderItem()
        updateTotalAmount()
        absPrepareConfirmationItem()
        absPrepareAutoRenewalItem()
        absUpdateSMSVisibility()
        updateReminderLayout(null)
    }

    protected open fun treatProductType(orderConfirmation: ConfirmationModel) {
        // The default only sets the table icons for the confirmation's vehicle category;
        // subclasses may override it to do more.
        setSummaryTableCellsTitleIcons(resHelper.getIconIdsForTable(orderConfirmation.vehicleCategory))
    }

    protected fun updateStartStopInfoMessage(isVisible: Boolean) {
        billingBinding()?.startStopInfoMessage?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    protected fun setSummaryTableCellsTitleIcons(iconIds: Array<Int>) {
        // Expects at least four icon ids, in the order from, to, duration, price. They are tinted
        // with the warning color for long-term products and the primary icon color otherwise.
        // Nothing happens unless the confirmation is an OrderConfirmationJson.
        val product = orderConfirmation as? OrderConfirmationJson ?: return
        val iconColor =
            if (product.productType == ProductType.LONG_TERM) uiParams.warning100 else uiParams.primaryIcon100
        setSummaryTableCellsTitleIcons(
            billingFromIcon = setter.applyColorOnDrawableRes(
                context,
                iconIds[0], iconColor
            ),
            billingToIcon = setter.applyColorOnDrawableRes(
                context,
                iconIds[1], iconColor
            ),
            durationIconImage = setter.applyColorOnDrawableRes(
                context,
                iconIds[2], iconColor
            ),
            billingFares = setter.applyColorOnDrawableRes(
                context,
                iconIds[3], iconColor
            )
        )
    }

    open fun setSummaryTableCellsTitleIcons(
        billingFromIcon: Drawable?,
        billingToIcon: Drawable?,
        durationIconImage: Drawable?,
        billingFares: Drawable?
    ) {
        // Each icon goes to its matching cell in the billing summary table; a null drawable clears
        // that cell's icon.
        billingBinding()?.billingSummary?.apply {
            fromIcon.setImageDrawable(billingFromIcon)
            toIcon.setImageDrawable(billingToIcon)
            durationIcon.setImageDrawable(durationIconImage)
            priceIcon.setImageDrawable(billingFares)
        }
    }

    protected fun setSummaryTableCellsTitleText(
        @StringRes billingFromStringResId: Int,
        @StringRes billingToStringResId: Int,
        @StringRes paidDurationStringResId: Int,
        @StringRes billingFaresStringResId: Int
    ) {
        billingBinding()?.billingSummary?.apply {
            // The arguments arrive in from, to, duration, price order; each is translated and set
            // on the title view of the same name.
            paidDurationTitleTextView.text = getTranslatedString(paidDurationStringResId)
            billingFaresTitleTextView.text = getTranslatedString(billingFaresStringResId)
            billingFromTitleTextView.text = getTranslatedString(billingFromStringResId)
            billingToTitleTextView.text = getTranslatedString(billingToStringResId)
        }
    }

    private fun showErrorDialog(
        @StringRes errorMessageResId: Int,
        needRedirectToOngoingTickets: Boolean,
        needRedirectToNewCardCreation: Boolean
    ) {
        // Does nothing without a context. At most one OK action is attached, and the
        // ongoing-tickets redirect wins when both flags are set; with neither flag only the
        // dialog's own setup applies.
        val tempContext = context ?: return
        val errorDialog = ParkeonUtils.createErrorDialog(
            tempContext,
            null,
            errorMessageResId,
            uiParams.primary100
        )
        when {
            needRedirectToOngoingTickets -> errorDialog.setNegativeButton(
                R.string.general_ok,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // Dismisses first, then returns the host to its initial state so ongoing
                    // tickets can be shown.
                    resetActivityState()
                }
            )

            needRedirectToNewCardCreation -> errorDialog.setNegativeButton(
                R.string.general_ok,
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // Dismisses first, then starts adding a payment method for an expired card.
                    addPaymentMethod()
                }
            )
        }
        displayDialog(errorDialog)
    }

    private fun resetActivityState() {
        (activity as? NoTitleActivity)?.applyInitialState()
    }

    private fun handleConfirmError(errorResult: HttpResult.Error) {
        (activity as AuthenticatedActivity?)?.let { activity ->
            when (errorResult.parkeonApiError.responseErrorCode) {
                HttpURLConnection.HTTP_NOT_ACCEPTABLE -> {
                    // 406 goes to the generic handling, 409 shows the parallel purchase message,
                    // and any other code is mapped to a user message.
                    onUnSuccessResponse(errorResult.parkeonApiError)
                }

                HttpURLConnection.HTTP_CONFLICT -> {
                    showErrorDialog(
                        R.string.parking_parallel_purchase_error_message,
                        needRedirectToOngoingTickets = false,
                        needRedirectToNewCardCreation = false
                    )
                }

                else -> {
                    handleUserError(activity, errorResult, this)
                }
            }
        }
    }

    private fun handleUserError(
        activity: AuthenticatedActivity,
        e: HttpResult.Error,
        f: AbstractSummaryFragment,
    ) {
        // The raw server message and response code are mapped to a string resource by the
        // confirmation error provider.
        val userErrorMessageResID =
            OrderConfirmationErrorMessagesProvider.getUserErrorResId(
                activity,
                e.parkeonApiError.rawMessage,
                e.parkeonApiError.responseErrorCode
            )
        val isExpiredCard = f.isExpiredCardMessage(userErrorMessageResID)
        // The same id decides both redirect flags, so an already-bought message leads back to
        // ongoing tickets and an expired-card message to adding a card.
        f.showErrorDialog(
            userErrorMessageResID,
            f.isAlreadyBoughtMessage(userErrorMessageResID),
            isExpiredCard,
        )
    }

    protected fun confirmWithBillingAccount(
        orderConfirmation: ConfirmationModel,
        antiDuplicate: Boolean
    ) {
        // Unchecked or missing checkboxes count as false when building the alert proposals.
        val smsConfirmation = billingBinding()?.smsConfirmationCheckBox?.isChecked ?: false
        val smsReminder = billingBinding()?.smsReminderCheckBox?.isChecked ?: false
        val alerts = getAlertProposals(orderConfirmation, smsConfirmation, smsReminder)

        // Manual reservation is flagged only for START_STOP JSON confirmations with recurrent
        // reminders enabled in the branding params.
        val isManualReservationUsed =
            orderConfirmation is OrderConfirmationJson && orderConfirmation.productType === ProductType.START_STOP &&
                    uiParams.isPreferencesRecurrentReminderEnabled

        val job = lifecycleScope.launch {
            val result = BaseRepository.safeApiCall {
                Rest.billingAccountConfirm(
                    orderConfirmation,
                    alerts,
                    antiDuplicate,
                    isManualReservationUsed
                )
            }

            if (result is HttpResult.Success) {
                val safeApiCallJson = result.data as OrderConfirmationJson?
                safeApiCallJson?.let {
                    absOnConfirmRequestSuccess(safeApiCallJson)
                } ?: run {
                    open3DSecureWebView("stringResponse", orderConfirmation.orderId)
                }
            } else if (result is HttpResult.Error) {
                // Errors go through handleConfirmError, which picks a message by HTTP code.
                handleConfirmError(result)
            }
        }
        job.manageProgressbarVisibility(message = bankProgressMessageId?.let { getTranslatedString(it) })
    }

    protected fun confirmEvOrder(
        orderConfirmation: ConfirmationModel,
        paymentMethodModel: PaymentMethodModel,
        secureParams: SecureV2Params
    ) {
        // Uses the same success and error routing as confirmWithBillingAccount, but sends the
        // payment method and 3-D Secure v2 params for the EV order.
        val job = lifecycleScope.launch {
            val result = BaseRepository.safeApiCall {
                Rest.confirmEvOrder(paymentMethodModel, secureParams, orderConfirmation)
            }

            if (result is HttpResult.Success) {
                val safeApiCallJson = result.data as OrderConfirmationJson?
                safeApiCallJson?.let {
                    absOnConfirmRequestSuccess(safeApiCallJson)
                } ?: run {
                    open3DSecureWebView("stringResponse", orderConfirmation.orderId)
                }
            } else if (result is HttpResult.Error) {
                handleConfirmError(result)
            }
        }
        job.manageProgressbarVisibility(message = bankProgressMessageId?.let { getTranslatedString(it) })
    }

    private fun trackScreenForTicketMode() {
        var titleResId = ""
        // Screen tracking depends on ticket mode: EXTEND and STOP also write that mode onto the
        // stored confirmation, and any other mode is tracked as creation. The title is empty when
        // the fragment has no activity.
        when (ticketMode) {
            TicketMode.EXTEND -> {
                titleResId = activity?.getString(R.string.stats_screen_ticket_extension_summary) ?: ""
                trackScreen(titleResId)
                orderConfirmation?.ticketMode = ticketMode
            }

            TicketMode.STOP -> {
                titleResId = activity?.getString(R.string.stats_screen_ticket_stop_summary) ?: ""
                trackScreen(titleResId)
                orderConfirmation?.ticketMode = ticketMode
            }

            else -> {
                titleResId = activity?.getString(R.string.stats_screen_ticket_creation_summary) ?: ""
                trackScreen(titleResId)
            }
        }

        // Reported once per fragment instance, with the time since onViewCreated and the tracked
        // screen title.
        if (!trackingSent) {
            (activity?.applicationContext as ApplicationParkeon?)?.sendUserTimings((System.currentTimeMillis() - startTimeMillis), titleResId)
            trackingSent = true
        }
    }

    protected fun confirmWithAVS(orderConfirmation: ConfirmationModel?, force: Boolean, psp: PaymentProvider? = null) {
        // A null confirmation shows the critical error dialog and stops before anything else runs.
        if (orderConfirmation == null) {
            screenManager?.showCriticalErrorDialog()
            return
        }
        // The provider is stored before validation, so it is kept even when the payer check fails.
        paymentProvider = psp

        // SimplePayProvider payers get the till payment validator; any other provider, including
        // null, gets the default one.
        val validator =
            if (psp is SimplePayProvider) TillPaymentPayerValidator()
            else DefaultPayerValidator()

        // Payment goes ahead only when the current customer passes the chosen validator; otherwise
        // the missing address dialog appears and performPaymentCall is not reached.
        if (!validator.isValid(repository.accountRepository.currentCustomer)) {
            showAvsErrorDialog(repository.accountRepository.currentCustomer?.customerCategory, R.string.payment_avs_address_missing_popup_text)
        } else {
            performPaymentCall(force)
        }
    }

    private fun showAvsErrorDialog(customerCategory: CustomerCategory?, @StringRes errMsgId: Int) {
        // The dialog is created and shown only once the fragment is resumed.
        lifecycleScope.launchWhenResumed {
            val dialog = ParkeonUtils.createAvsErrorDialog(requireContext(), customerCategory, errMsgId, this@AbstractSummaryFragment)
            displayDialog(dialog)
        }
    }

    protected open fun performPaymentCall(forcePostTransaction: Boolean) {
        val job = lifecycleScope.launch {
            val result = BaseRepository.safeApiCall {
                getOrderConfirmationCall(forcePostTransaction)
            }
            if (result is HttpResult.Success) {
                // The success body is parsed both as a confirmation and as a redirect. A redirect
                // wins and opens the 3-D Secure redirect; otherwise a confirmation completes the
                // purchase; otherwise the raw body is passed on as the 3-D Secure URL.
                val safeApiCallJson = parseConfirmationModel(result.data.toString())
                val safeApiCallPspReturn = parseRedirectModel(result.data.toString())
                safeApiCallPspReturn?.let {
                    open3DSecureRedirect(it, orderConfirmation!!.orderId)
                } ?: run {
                    safeApiCallJson?.let {
                        absOnConfirmRequestSuccess(safeApiCallJson)
                    } ?: open3DSecureWebView(result.data as String, orderConfirmation!!.orderId)
                }
            } else if (result is HttpResult.Error) {
                // Errors go through handleParkeonError, which may call this function again with
                // force set to true.
                handleParkeonError(result.parkeonApiError)
            }
        }
        job.manageProgressbarVisibility(message = bankProgressMessageId?.let { getTranslatedString(it) })
    }

    private fun onThreeDSecureResult(result: ActivityResult) {
        // Result codes other than RESULT_OK, 100 and 200 are ignored, so a cancelled 3-D Secure
        // activity leaves the screen as it was.
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // The purchase button is disabled before completion, using the stored
                // confirmation.
                buttonPurchase?.buttonLayout?.isEnabled = false
                orderConfirmation?.let { absOnConfirmRequestSuccess(it) }
            }

            // 3-D Secure authentication failed
            100 -> {
                displayMessage(R.string.parkings_create_ticket_payment_3ds_error)
                // The purchase button is enabled again so the user can retry after the error
                // message.
                buttonPurchase?.buttonLayout?.isEnabled = true
            }

            // 3-D Secure outcome unknown, confirm the order with the server
            200 -> {
                confirmOrderPayment()
            }
        }
    }

    private fun handleParkeonError(parkeonApiError: ParkeonApiError) {
        // Checks run in order: 3-D Secure text in the raw message, then an AVS mismatch, then
        // duplicate tickets, then generic handling.
        if (parkeonApiError.rawMessage.contains(
                ErrorWording.THREE_D_SECURE_AUTHENTICATION.message
            )
        ) {
            displayMessage(getTranslatedString(ErrorWording.THREE_D_SECURE_AUTHENTICATION.messageId))
        } else {
            // Check AVS failure code
            parkeonApiError.errorWording.let {
                if (it == ErrorWording.AVS_ADDRESS_MISMATCH) {
                    // An AVS mismatch shows the address dialog with the message id carried by the
                    // error.
                    showAvsErrorDialog(repository.accountRepository.currentCustomer?.customerCategory, parkeonApiError.messageId)
                } else {
                    // Check if duplicate tickets were found
                    if (UserErrorProvider.getUserErrorMessageResID(
                            parkeonApiError,
                            Constants.ORDER_ERRORS
                        ) ==
                        R.string.parkings_create_ticket_confirmation_duplicate_tickets_found) {
                        // Force payment and ignore duplicate tickets issue
                        performPaymentCall(true)
                    } else {
                        // Use this function to handle http error types by errorcode
                        onUnSuccessResponse(parkeonApiError)
                    }
                }
            }
        }
    }

    private fun open3DSecureRedirect(redirectModel: RedirectModelJson, order: String) {
        (activity as AbstractActivity?)?.let {
            // The redirect model goes to the 3-D Secure activity, and its result returns through
            // the shared launcher.
            activityLauncher
                .launch(ThreeDSecureWebViewActivity.getIntent(it, redirectModel, order))
        }
    }

    private fun open3DSecureWebView(url: String, order: String) {
        (activity as AbstractActivity?)?.let {
            // The body string is passed to the 3-D Secure activity as a URL, along with the order
            // id.
            activityLauncher.launch(ThreeDSecureWebViewActivity.getIntent(it, url, order))
        }
    }

    /*
     *
     * PSP Implementations
     *
     */

    protected fun checkSystemProvider(callback: PSPCallback) {
        (activity as AbstractActivity?)?.let {
            // With a selected PSP id, the callback runs in a coroutine of the host activity with
            // the progress bar shown; without one it runs directly. Nothing happens unless the
            // host is an AbstractActivity.
            if (!selectedPaymentMethodPspId.isNullOrEmpty()) {
                val job = it.lifecycleScope.launch {
                    callback.call(null)
                }
                job.manageProgressbarVisibility()
            } else {
                callback.call()
            }
        }
    }

    /*
     *
     * Getters
     *
     */

    protected open suspend fun getOrderConfirmationCall(isForce: Boolean): Response<Any>? {
        // Sends the payment method, the stored confirmation, which must be non-null, the alert
        // proposals from the SMS checkboxes, the reminder delay, the force flag and the 3-D Secure
        // v2 params.
        return Rest.orderConfirmation3DSecureCall(
            paymentMethodModel,
            orderConfirmation!!,
            getAlertProposals(
                orderConfirmation,
                billingBinding()?.smsConfirmationCheckBox?.isChecked ?: false,
                billingBinding()?.smsReminderCheckBox?.isChecked ?: false
            ),
            reminderDelay,
            isForce,
            secureV2Params
        )
    }

    protected fun getPaymentAccountByUid(
        paymentAccountsList: List<PaymentMethodModel>,
        uid: String
    ): PaymentMethodModel? {
        // Returns the first account whose uid matches exactly, or null when none does or the list
        // is empty.
        return paymentAccountsList.firstOrNull { it.uid == uid }
    }

    protected abstract fun getNotStartStopFeeTitleStringResId(): Int

    protected fun getSMSReminderFeeStr(orderConfirmationJson: OrderConfirmationJson?): String? {
        // Returns null when there is no confirmation or it has no last ticket response.
        val lastParkingTicketResponse =
            orderConfirmationJson?.lastParkingTicketResponse ?: return null

        // The reminder amount of the SMS alert proposal takes priority; without one, the ticket
        // response's own reminder amount is used.
        val reminderAmount =
            lastParkingTicketResponse.alertProposals?.firstOrNull { it.alertClass == ParkingSessionReminderType.SMS.toString()}?.reminder?.amount
        if (reminderAmount != null) return reminderAmount

        return lastParkingTicketResponse.reminderAmount
    }

    protected fun getSMSConfirmationFeeStr(orderConfirmationJson: OrderConfirmationJson?): String? {
        val lastParkingTicketResponse =
            orderConfirmationJson?.lastParkingTicketResponse ?: return null

        // The confirmation amount of the SMS alert proposal takes priority; without one, the
        // ticket response's own confirmation amount is used.
        val confirmationAmount =
            lastParkingTicketResponse.alertProposals?.firstOrNull { it.alertClass == ParkingSessionReminderType.SMS.toString() }?.confirmation?.amount
        if (confirmationAmount != null) return confirmationAmount

        return lastParkingTicketResponse.confirmationAmount
    }

    protected fun getAlerts(): AlertRequest? {
        // Explicit accessor kept alongside the property; it reads the same field.
        return alerts
    }

    protected fun setAlerts(alerts: AlertRequest?) {
        // Explicit setter kept alongside the property; it replaces the stored alert request.
        this.alerts = alerts
    }

    companion object {
        /**
         * Argument key; when its value is true and no bookmark was passed, getBookmarkId returns
         * 0.
         */
        const val ARG_EXTEND_BOOKMARKED = "_arg_bookmarked"

        /** The error popup's OK when ongoing tickets are to be shown, dispatched through DialogActionListener. */
        @JvmStatic
        fun onDialogClick(fragment: AbstractSummaryFragment, dialog: DialogInterface, which: Int) {
            // Has the same effect as the ongoing-tickets OK action in showErrorDialog: dismiss,
            // then reset the host activity.
            dialog.dismiss()
            fragment.resetActivityState()
        }

        /** The SMS reminder checkbox's change, dispatched through CheckedChangeDispatcher. */
        @JvmStatic
        fun onToggleChanged(fragment: AbstractSummaryFragment, button: CompoundButton, isChecked: Boolean) = fragment.updateTotalAmount()
    }
}
