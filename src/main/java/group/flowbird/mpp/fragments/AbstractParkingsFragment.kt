/*
 * Shows the user's parking sessions for one mode as a paged list, five at a time, and hands each
 * row's buttons to ticket actions, navigation and detail screens. Each subclass supplies the mode,
 * the empty-list icon, text and button, and the view holders. Rows are built from the paged list
 * made in initPagedListBuilder, whose boundary callback shows or hides the empty-list placeholder.
 * Ongoing sessions are bound by AbstractParkingViewHolder, and bookings by ArriveViewHolder. The
 * companion's static functions are click entry points for other dispatchers, and each one calls
 * into the instance methods below.
 */
package group.flowbird.mpp.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.switchMap
import androidx.lifecycle.lifecycleScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.Glide

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.ParkingsFragmentBinding
import group.flowbird.mpp.enumeration.OriginScreen
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.base_recycler.AbstractPagingRecyclerFragment
import group.flowbird.mpp.fragments.base_recycler.BasePositionalDataSource
import group.flowbird.mpp.fragments.base_recycler.Listing
import group.flowbird.mpp.fragments.offstreet.parkbee.PedestrianDoorSelectionFragment
import group.flowbird.mpp.fragments.tickets.arrive.ArriveDetailsViewPager
import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment
import group.flowbird.mpp.fragments.tickets.paging.active_upcoming.SessionsSourceFactory
import group.flowbird.mpp.fragments.vehicles.UpdatePlateVehicleListFragment
import group.flowbird.mpp.model.DateHolder
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.model.models.ParkingTicketResponse
import group.flowbird.mpp.model.offstreet.models.BookingModel
import group.flowbird.mpp.model.offstreet.models.OngoingParkingViewData
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.model.offstreet.models.ParkingSessions
import group.flowbird.mpp.model.order.OrderDetails
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.ticketActions.hourly.ExtendTicketAction
import group.flowbird.mpp.ticketActions.hourly.ExtendTicketActionsData
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import group.flowbird.mpp.ticketActions.hourly.OrderStopData
import group.flowbird.mpp.ticketActions.hourly.StopTicketAction
import group.flowbird.mpp.ticketActions.hourly.StopTicketActionsData
import group.flowbird.mpp.ticketActions.longTerm.AutoRenewSwitchTicketAction
import group.flowbird.mpp.ticketActions.longTerm.OrderAutoRenewUpdateData
import group.flowbird.mpp.translation.model.MButton
import group.flowbird.mpp.utils.ApplicationUtils
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.NavigationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getCustomDateTypeFive
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.minus
import group.flowbird.mpp.utils.toUTC
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.widget.FlowbirdWidget
import group.flowbird.transit.utils.DateUtil

import java.time.OffsetDateTime
import java.time.ZoneId

import java.util.Currency

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Base for the session tabs. A subclass must set mode and must create view holders for the layout
 * ids returned by getItemViewType. Its null-returning getters turn off the matching parts of the
 * empty-list placeholder.
 */
abstract class AbstractParkingsFragment : AbstractPagingRecyclerFragment<ParkingSessionRespModel>() {

    /**
     * Static click entry points. Each one hands the event to the fragment or view holder it is
     * given, so a dispatcher needs no reference to the private members.
     */
    companion object {
        /**
         * Package name that addToGooglePay checks on the device before asking for a wallet pass.
         * If the package is missing, an alert is shown instead.
         */
        const val GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.walletnfcrel"

        /** The QR dialog's OK button, dispatched through DialogAndFragmentClickListener. */
        @JvmStatic
        fun onDismissDialogClick(dialog: AlertDialog, view: View) = dialog.dismiss()

        /** The reserve button's click, dispatched through ParkingsViewClickListener: the parking tab opens. */
        @JvmStatic
        fun onViewClick(view: View) = NotificationCenter.notify(NotificationCenter.ON_SELECT_BOTTOM_NAV, NoTitleActivity.BottomNavData(R.id.parking))

        /** A row's details button, dispatched through RecyclerItemClickDispatcher. */
        @JvmStatic
        fun onSessionClick(fragment: AbstractParkingsFragment, item: ParkingSessionRespModel, view: View) =
            fragment.openSessionDetails(item)

        /** A row's bookmark star, dispatched through ParkingViewHolderClickDispatcher. */
        @JvmStatic
        fun onOngoingParkingClick(
            holder: AbstractParkingViewHolder,
            fragment: AbstractParkingsFragment,
            data: OngoingParkingViewData,
            view: View
        ) = holder.bookmark(data)

        /** A booking's details button, dispatched through MultiViewClickDispatcher. */
        @JvmStatic
        fun onBookingClick(fragment: AbstractParkingsFragment, booking: BookingModel, view: View) =
            fragment.openBookingDetails(booking, view)

        /** A booking's QR area, dispatched through ArriveViewHolderClickListener. */
        @JvmStatic
        fun onArriveItemClick(activity: AbstractActivity, booking: BookingModel, fragment: AbstractParkingsFragment, view: View) =
            fragment.showQrCodeDialog(booking, activity, view)

        /** A booking's Google Pay button, dispatched through ArriveTicketClickListener. */
        @JvmStatic
        fun onArriveTicketClick(activity: AbstractActivity, booking: BookingModel, fragment: AbstractParkingsFragment, view: View) =
            fragment.addToGooglePay(activity, booking.orderId)

        /** A booking's route button, dispatched through ParkingViewClickDispatcher. */
        @JvmStatic
        fun onArriveBookingClick(activity: AbstractActivity, booking: BookingModel, fragment: AbstractParkingsFragment, view: View) =
            fragment.openRouteMaps(activity, booking, view)

        /** The wallet-missing alert's OK, dispatched through DialogSwitchClickListener: it closes. */
        @JvmStatic
        fun onDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    /**
     * Nullable cast of the base class binding. Every use goes through a safe call, so nothing is
     * drawn while the base returns null.
     */
    private val binding
        get() = getBinding() as ParkingsFragmentBinding?

    private val detailsFragmentName = TicketDetailsFragment::class.java.canonicalName

    /**
     * Open so that a subclass can send ticket details to another screen. openTicketDetails
     * navigates to whatever class name this returns.
     */
    protected open fun getDetailsFragmentClassName(): String? {
        return detailsFragmentName
    }

    /**
     * Passed to SessionsSourceFactory to choose which sessions are loaded. UPCOMING also gives
     * booking rows a driving route and the direction icon.
     */
    protected abstract val mode: ParkingSessionMode

    /**
     * When this returns null, onViewCreated leaves the reserve button untouched, so its layout
     * default applies. The two getters below work the same way for the placeholder text and icon.
     */
    abstract fun getButtonTextId(): Int?

    abstract fun getNoResultTextId(): Int?

    abstract fun getNoResultIconId(): Int?

    override val recyclerBGColor: Int? get() {
        return null
    }

    /**
     * Uses the model's shared callback, so the paged adapter can tell which rows changed after a
     * reload.
     */
    override fun getDiffUtilCallback(): DiffUtil.ItemCallback<ParkingSessionRespModel> {
        return ParkingSessionRespModel.diffUtilCallback
    }

    /**
     * The layout id itself is the view type. A session whose order has an eventName gets the event
     * layout, and every other item gets the plain booking layout, including a null item at that
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        val model = pagingAdapter.getItemByPosition(position)
        val eventName = model?.parkingTicketOrder?.eventName
        return if (eventName != null)
            R.layout.booking_session_with_event_item
        else
            R.layout.booking_session_item
    }

    /**
     * Returns null, so the list draws no dividers.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return null
    }

    /**
     * Builds the Listing that the paging base class watches. It holds the live paged list, the
     * network and initial-load states of the current data source, and the refresh and retry
     * callbacks.
     */
    override fun initPagedListBuilder(
        config: PagedList.Config
    ): Listing<ParkingSessionRespModel> {
        // The source runs in an IO scope built on the fragment's lifecycleScope context, so its
        // loads are cancelled with that scope. ::updateWidgets receives the loaded sessions.
        // Errors are moved to the UI thread, a null error is ignored, and nothing happens once the
        // activity is gone.
        val dataSourceFactory = SessionsSourceFactory(
            flowbirdRepository.accountRepository,
            mode,
            CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO),
            ::updateWidgets
        ) { error -> activity?.runOnUiThread { error?.let { onUnSuccessResponse(it) } } }
        val pagedList =
            LivePagedListBuilder(dataSourceFactory, config)
                .setBoundaryCallback(object : PagedList.BoundaryCallback<ParkingSessionRespModel>() {
                    // An empty result shows the placeholder only while the fragment is added and
                    // the adapter has no extra row. The active-session count is updated in either
                    // case.
                    override fun onZeroItemsLoaded() {
                        if (isAdded && !pagingAdapter.hasExtraRow()) {
                            binding?.llPlaceholder?.visibility = View.VISIBLE
                        }
                        updateNumberOFActiveSessions()
                        super.onZeroItemsLoaded()
                    }

                    // The first item hides the placeholder, then runs the refresh analytics, the
                    // subclass hook and the session count, in that order. None of it runs once the
                    // fragment is detached.
                    override fun onItemAtFrontLoaded(itemAtFront: ParkingSessionRespModel) {
                        if (isAdded) {
                            binding?.llPlaceholder?.visibility = View.GONE
                            super.onItemAtFrontLoaded(itemAtFront)
                            // Inside this object expression, refresh() resolves to the fragment's
                            // open method. It is not the local lambda declared further down.
                            refresh()
                            afterFirstItemLoaded()
                            updateNumberOFActiveSessions()
                        }
                    }
                })
                .build()

        // switchMap follows whichever data source the factory currently publishes. After an
        // invalidation, the states come from the new source.
        val refreshState = dataSourceFactory.getBookingLiveDataSource().switchMap(
            BasePositionalDataSource<*>::networkState
        )

        val initialLoadState = dataSourceFactory.getBookingLiveDataSource().switchMap(
            BasePositionalDataSource<*>::initialLoad
        )

        // Records the refresh analytics event, then invalidates the current source so that the
        // paged list rebuilds from the factory. If no source exists yet, only the event is
        // recorded.
        val refresh = {
            refresh()
            dataSourceFactory.getBookingLiveDataSource().value?.invalidate()
        }

        // The argument order is paged list, refresh state, initial-load state, refresh callback,
        // retry callback. The last one retries the current source's failed loads.
        return Listing(
            pagedList,
            refreshState,
            initialLoadState,
            refresh,
            { dataSourceFactory.getBookingLiveDataSource().value?.retryAllFailed() }
        )
    }

    /**
     * Loads five sessions first and five more per page, without null placeholders. The list
     * therefore grows only as the user scrolls.
     */
    override fun initPagedListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(5)
            .setInitialLoadSizeHint(5)
            .build()
    }

    /**
     * Hook run each time the front item loads. The base version does nothing.
     */
    protected open fun afterFirstItemLoaded() {

    }

    /**
     * Loads no data. It only records the update-parking-session analytics event through
     * checkIfFragmentAttached. Subclasses override it to add work and should keep calling super.
     */
    protected open fun refresh() {
        checkIfFragmentAttached({
            val category = this.getString(R.string.firebase_analytics_categpry_user)
            val action =
                this.getString(R.string.firebase_analytics_action_update_parking_session)
            trackEvent(category, action)
        })
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            // A cancelled reservation reloads the whole list through the base class refreshData.
            NotificationCenter.ON_RESERVATION_CANCELED -> refreshData()

        }
    }

    /**
     * Fills the placeholder's icon, text and reserve button from the subclass getters. Whether the
     * placeholder itself is visible is decided later by the boundary callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            iconNoResults.visibility = View.VISIBLE
            // A null icon id, or a view without a context, clears the drawable instead of keeping
            // the layout's icon.
            iconNoResults.setImageDrawable(getNoResultIconId()?.let { imageId ->
                iconNoResults.context?.let { context ->
                    AppCompatResources.getDrawable(context, imageId)
                }
            })
            getNoResultTextId()?.let { noResultId ->
                tvNoBookings.apply {
                    visibility = View.VISIBLE
                    text = getTranslatedString(noResultId)
                    applyTextColor(this, uiParams.black100)
                }
            }

            getButtonTextId()?.let {
                btnReserve.apply {
                    visibility = View.VISIBLE
                    text = getTranslatedString(it)
                    applyMainThemeButtonBackground(this, uiParams)
                    applyTextColor(this, uiParams.primaryButton100)
                }
                // Goes through the companion's onViewClick, which posts ON_SELECT_BOTTOM_NAV so
                // the parking tab is selected.
                btnReserve.setOnClickListener { onViewClick(it) }
            }
        }

    }

    /**
     * Binds one ongoing session row. Views read with safe calls, such as the time-left and
     * brand-logo views, may be missing from a subclass layout.
     */
    abstract inner class AbstractParkingViewHolder(itemView: View) :
        ViewHolder(itemView) {
        private val timeLeftTextView =
            itemView.findViewById<TextView>(R.id.timeLeftTextView)
        private val locationTextView =
            itemView.findViewById<TextView>(R.id.locationTextView)

        protected val posIcon =
            itemView.findViewById<ImageView>(R.id.pos_icon)
        protected val parkFacilityNameTextView: TextView =
            itemView.findViewById(R.id.parkFacilityNameTextView)
        private val detailsButton =
            itemView.findViewById<ImageButton>(R.id.detailsView)
        private val bookmarkButton =
            itemView.findViewById<ImageButton>(R.id.bookmarkStar)
        private val goBackToCarButton =
            itemView.findViewById<ImageButton>(R.id.goBackToCar)

        protected val extendButton: Button =
            itemView.findViewById(R.id.extendButton)
        private val paidTextView =
            itemView.findViewById<TextView>(R.id.paidTextView)
        protected val paidIcon: AppCompatImageView =
            itemView.findViewById(R.id.paidIcon)

        private val categoryNoteTextView =
            itemView.findViewById<TextView>(R.id.categoryNoteText)
        private val noteCategoryIcon =
            itemView.findViewById<AppCompatImageView>(R.id.noteCategoryIcon)
        private val endTimeTextView =
            itemView.findViewById<TextView>(R.id.endTimeTextView)
        private val brandLogoView =
            itemView.findViewById<ImageView>(R.id.brandLogoView)
        private val stopButton = itemView.findViewById<Button>(R.id.stopButton)
        private val pedestrianDoorButton = itemView.findViewById<View>(R.id.pedestrianDoor)
        private val updatePlateButton = itemView.findViewById<Button>(R.id.updatePlateButton)
        private val autoRenewSwitch = itemView.findViewById<SwitchCompat>(R.id.autoRenewSwitch)

        /**
         * Rows have no whole-item click. Details, bookmark and the actions each set their own
         * listeners in updateUI.
         */
        override val onClickAction: ((ParkingSessionRespModel?) -> Unit)? get() = null

        /**
         * Binds a recycled row. Views not reached for the current item keep whatever the previous
         * item left in them.
         */
        override fun updateUI(prevItem: ParkingSessionRespModel?, item: ParkingSessionRespModel?) {
            val context = context ?: return
            var shouldHandleDetails = false
            var shouldSetBookmarkListener = false
            val billingOption =
                flowbirdRepository.accountRepository.isUserBlocked.value
            // While the blocked flag has no value yet, the extend button keeps its earlier enabled
            // state. A blocked user gets a disabled button.
            if (billingOption != null) {
                extendButton.isEnabled = !billingOption
            }
            val productType: ProductType? = item?.orderDetails?.productType
            val posType: PosClassType? = item?.orderDetails?.posClass
            // Everything except the POS icon is bound only when the item yields an ongoing model.
            // A null model skips the whole block.
            item?.getOngoingModel()?.let { data ->
                bindNavigationButtons(data, item)
                // Off-street start-stop sessions count as detail-handled, and this flag alone
                // hides their bookmark star.
                shouldHandleDetails =
                    productType == ProductType.START_STOP
                            && posType == PosClassType.OFF_STREET
                // For example, an HOURLY session with no space number shows the star when
                // bookmarks are enabled. An off-street START_STOP session, or one with a space,
                // hides it.
                shouldSetBookmarkListener =
                    uiParams.isBookmarkEnabled
                            && data.space.isNullOrEmpty()
                            && !shouldHandleDetails
                            && (productType == ProductType.HOURLY
                            || productType == ProductType.LONG_TERM
                            || productType == ProductType.START_STOP)
                if (shouldSetBookmarkListener) {
                    setupBookmark(data)
                } else {
                    bookmarkButton.visibility = View.GONE
                }
                bindLocationText(data)
                bindFacilityName(data)
                bindEndTime(data)
                initTimeLeftTextView(data)
                bindPaidAmount(data, item.parkingTicketResponse)
                bindNoteCategory(data)
                setupExtendButton(data, this@AbstractParkingsFragment)
                // The stop action gets whether the session can be stopped, together with the order
                // id and type string, and it sets up stopButton itself.
                StopTicketAction(this@AbstractParkingsFragment, StopTicketActionsData(data.isStoppable, OrderStopData(data.orderId, data.type.type)), stopButton).initActionsViews()
                setupPedestrianDoorButton(data)
                setupUpdatePlateButton(data)
                // A null isRenewable or autoRenewal counts as false. The switch is observed with
                // the fragment's view lifecycle.
                AutoRenewSwitchTicketAction(activity as AbstractActivity, OrderAutoRenewUpdateData(data.orderId, data.isRenewable == true, data.autoRenewal == true),
                    autoRenewSwitch, viewLifecycleOwner).initActionsViews()
                bindBrandLogo()
            }
            // The POS icon is set from a coroutine on the fragment's lifecycleScope. A null item
            // or null order details clears it.
            lifecycleScope.launch {
                posIcon.setImageDrawable(
                    item?.orderDetails?.getPosDrawable(
                        context,
                        uiParams
                    )
                )
            }
        }

        /** A barrier garage's pedestrian doors, those of the session's order, open from their own screen. */
        private fun setupPedestrianDoorButton(data: OngoingParkingViewData) {
            // The click looks up the order again, because the door list comes from the order's
            // first parking ticket and not from the row data.
            pedestrianDoorButton.visibility = if (data.pedestrianDoorAvailable) View.VISIBLE else View.GONE
            pedestrianDoorButton.setOnClickListener {
                // The short id is used when getShortId can extract one, and the full order id
                // otherwise.
                val id = data.orderId.getShortId() ?: data.orderId
                lifecycleScope.launch {
                    // On success, the door screen opens with the order's doors, or an empty list
                    // when there are none. An API error is shown through onUnSuccessResponse
                    // instead.
                    when (val order = BaseRepository.safeApiCall { Rest.getOrderById(id) }) {
                        is HttpResult.Success -> screenManager?.goToFragment(PedestrianDoorSelectionFragment::class.java.canonicalName,
                            PedestrianDoorSelectionFragment.getArguments(id, order.data?.firstParkingTicketResponse?.doors.orEmpty(), data.platform), false)
                        is HttpResult.Error -> onUnSuccessResponse(order.parkeonApiError)
                    }
                }
            }
        }

        /** The vehicle of an editable session is changed for another of the customer's vehicles. */
        private fun setupUpdatePlateButton(data: OngoingParkingViewData) {
            // The button shows only for sessions marked vehicle-editable. The next screen receives
            // the current category and plate so that it can mark the current vehicle.
            updatePlateButton.visibility = if (data.vehicleEditable) View.VISIBLE else View.GONE
            updatePlateButton.setOnClickListener {
                screenManager?.goToFragment(UpdatePlateVehicleListFragment::class.java.canonicalName,
                    UpdatePlateVehicleListFragment.createArguments(data.orderId.getShortId() ?: data.orderId, data.vehicle.category, data.vehicle.plate), false)
            }
        }

        private fun bindBrandLogo() {
            // Shown or hidden only by the branding flag. It does not depend on the session.
            brandLogoView?.visibility =
                if (uiParams.isBrandLogoOngoingTicketEnabled) View.VISIBLE else View.GONE
        }

        /**
         * Both the note text and its icon follow uiParams.isAddNoteCategoryEnabled, and they are
         * filled only when it is on.
         */
        private fun bindNoteCategory(data: OngoingParkingViewData) {
            val isNoteCategoryEnabled = uiParams.isAddNoteCategoryEnabled
            categoryNoteTextView.visibility = if (isNoteCategoryEnabled) View.VISIBLE else View.GONE
            noteCategoryIcon.visibility = if (isNoteCategoryEnabled) View.VISIBLE else View.GONE

            if (isNoteCategoryEnabled) {
                val text = getTranslatedString(data.noteCategory.titleId)
                categoryNoteTextView.text = text
                applyTextColor(categoryNoteTextView, uiParams.black100)
                noteCategoryIcon.setImageDrawable(
                    resourceHelper.getNoteCategoryIcon(data.noteCategory, uiParams.secondary100)
                )
            }
        }

        /**
         * Open so that a subclass can change the counter. The utils minus leaves endTimeInUtc as a
         * number of seconds before the end time, which setupExtendButton also relies on.
         */
        protected open fun initTimeLeftTextView(order: OngoingParkingViewData) {
            val context = context ?: return
            timeLeftTextView?.run {
                val endTimeInUtc =
                    getDateFromString(order.endTime)?.minus(OffsetDateTime.now().toUTC())
                this.setTextColor(uiParams.accent100)
                val isStartStop =
                    order.type == ProductType.START_STOP || order.type == ProductType.PARKBEE
                // For example, with an hourly end time of 10:30 UTC at 10:00 UTC, 1800 seconds are
                // parsed into the short countdown. START_STOP and PARKBEE sessions, or sessions
                // with an end time that does not parse, show consumedTime instead. If that is null
                // too, the old text stays.
                if (!isStartStop && endTimeInUtc != null) {
                    // Calculate live
                    this.text = DateHolder().parseSeconds(endTimeInUtc).getShortMode(context, true, false)
                } else {
                    order.consumedTime?.let { consumedTime ->
                        this.text = consumedTime.getShortMode(context, true, false)
                    }
                }
            }
        }

        /**
         * Converts the UTC end time into the session's own time zone before formatting. If there
         * is no activity or the end time does not parse, the view is not touched.
         */
        private fun bindEndTime(data: OngoingParkingViewData) {
            val context = activity ?: return
            val localEndTime =
                getDateFromString(data.endTime)?.utcToOffset(ZoneId.of(data.timezone))
            localEndTime?.let { endTimeTextView.text = it.getShortTime(null, context) }
        }

        private fun bindPaidAmount(
            data: OngoingParkingViewData,
            parkingTicketResponse: ParkingTicketResponse
        ) {
            // && binds tighter than ||, so this reads ((fees both "0" || parkingAmount not "0") &&
            // START_STOP) || PARKBEE. PARKBEE always hides the amount. START_STOP with
            // parkingAmount "2" hides it. START_STOP with serviceFee "1" and parkingAmount "0"
            // shows it, and HOURLY always shows it.
            val isParkbeeStartStopFree =
                (parkingTicketResponse.serviceFeeAmount == "0"
                        && parkingTicketResponse.remindersAmount == "0"
                        || parkingTicketResponse.parkingAmount != "0")
                        && data.type == ProductType.START_STOP
                        || data.type == ProductType.PARKBEE
            paidTextView.apply {
                visibility = if (isParkbeeStartStopFree) View.GONE else View.VISIBLE
            }
            paidIcon.apply {
                visibility = if (isParkbeeStartStopFree) View.GONE else View.VISIBLE
            }
            if (!isParkbeeStartStopFree) {
                // Currency.getInstance throws for a code that is not ISO 4217. The label helper
                // decides between a free label and a formatted amount.
                paidTextView.text = Currency.getInstance(data.currencyCode).let { currencyCode ->
                    ParkeonUtils.getFreeOrAmountLabel(
                        itemView.context, data.totalAmount,
                        currencyCode
                    )
                }
                applyTextColor(paidTextView, uiParams.black100)
                applyTintColorOnImageView(paidIcon, uiParams.primaryIcon100)
            }
        }

        private fun bindFacilityName(data: OngoingParkingViewData) {
            // A missing facility, postcode, address or operator each become an empty string, and
            // the postcode, address and operator carry their own leading space. The whole text is
            // trimmed after formatting.
            parkFacilityNameTextView.text = String.format(
                getString(R.string.street_address_field),
                data.parkFacility ?: "",
                data.posPostalCode?.let { " $it" } ?: "",
                data.posAddress?.let { " $it" } ?: "",
                " (${data.operatorName})".takeIf { data.operatorName != null }
                    ?: ""
            ).trim()
        }

        @SuppressLint("SetTextI18n")
        private fun bindLocationText(data: OngoingParkingViewData) {
            // The space number wins, shown as "<space label>: 12". Otherwise, with POS numbers
            // enabled, the zone line uses posAlternateName before pndNumber, and pndLabel goes on
            // a second line. For example, number "7" and label "North" give "<zone label>
            // 7\nNorth", and a blank result becomes null, which clears the view. With POS numbers
            // disabled, only pndLabel is shown.
            locationTextView?.text = if (data.space.isNotNullOrBlank()) {
                """${getTranslatedString(R.string.parking_create_ticket_space)}: ${data.space}"""
            } else {
                if (uiParams.isShowPosNumberEnabled) {
                    val number = data.posAlternateName ?: data.pndNumber
                    val zoneText =
                        if (!number.isNullOrBlank()) "${getTranslatedString(R.string.general_zone_label)} $number" else ""
                    val description = data.pndLabel
                    val descriptionText = if (!description.isNullOrBlank()) "$zoneText\n$description" else zoneText
                    if (descriptionText.isNotBlank()) descriptionText else null
                } else {
                    data.pndLabel
                }
            }
        }

        private fun setupBookmark(data: OngoingParkingViewData) {
            // The icon and enabled state come from the row data before the listener is attached.
            updateBookmarkIcon(data, data.isBookmarked)
            bookmarkButton.setOnClickListener { bookmark(data) }
        }

        /** Bookmarks the row's session; the star stays disabled until the row is redrawn. */
        fun bookmark(data: OngoingParkingViewData) {
            // The star is disabled first, so a second tap cannot start another request while this
            // one runs. If no customer login exists, it stays disabled until the row is bound
            // again.
            bookmarkButton.isEnabled = false
            // The position is read now, because the row may be bound to another item by the time
            // the coroutine finishes.
            val position = adapterPosition
            val customer = flowbirdRepository.accountRepository.currentCustomer
            val login = customer?.login
            if (login != null) {
                // Bookmark the session, then redraw its row
                val bookmarkJob = lifecycleScope.launchWhenResumed {
                    addBookmarkCoroutine(position, login, data)
                    pagingAdapter.notifyItemChanged(position)
                }
                // Ties the progress bar to the job, so it stays visible until the bookmark job
                // ends.
                with(ProgressBarJobUtils) {
                    bookmarkJob.manageProgressbarVisibility()
                }
            }
        }

        /**
         * A bookmarked session gets the solid star, tinted with the warning color for LONG_TERM
         * and the primary color otherwise, and the star is disabled so it cannot be toggled off.
         * Any other session gets the outline star and a live button.
         */
        private fun updateBookmarkIcon(order: OngoingParkingViewData, isBookmarked: Boolean?) {
            if (isBookmarked == true) {
                itemView.context?.let { context ->
                    bookmarkButton.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.drawable.ic_star_solid_pink_cover
                        )?.let { drawable ->
                            val colorId = when (order.type) {
                                ProductType.LONG_TERM -> uiParams.warning100
                                else -> uiParams.primary100
                            }
                            drawable.applyTintColorOnDrawable(colorId)
                        }
                    )
                }
                bookmarkButton.isEnabled = false
            } else {
                bookmarkButton.setImageResource(R.drawable.ic_ongoing_bookmark_star_cover)
                bookmarkButton.isEnabled = true
            }
        }

        /**
         * Sets up the extend action only for sessions with isExtendable set to true, and hides the
         * button otherwise. The time-left holder comes from the seconds left before the end time,
         * so 900 seconds become a getDateHolder(900) value, and a missing end time passes null.
         */
        private fun setupExtendButton(
            data: OngoingParkingViewData,
            ticketActionFragment: TicketActionFragment
        ) {
            val endTimeInUtc =
                getDateFromString(data.endTime)?.let {
                    it.minus(OffsetDateTime.now().toUTC())
                }
            val dateHolder = endTimeInUtc?.let {
                DateUtil.getDateHolder(it.toDuration(DurationUnit.SECONDS).inWholeSeconds.toInt())
            }
            extendButton.apply {
                if (data.isExtendable == true) {
                    applyColorOnButton(this, when (data.type) {
                        ProductType.LONG_TERM -> uiParams.warning100
                        else -> uiParams.primary100
                    })
                    applyTextColor(this, uiParams.primaryButton100)
                    // The paid end time falls back to the current time in the session's zone when
                    // endTime does not parse. The start time has no fallback, so it must parse or
                    // `!!` throws. Duration and free duration are formatted through IsoUtils.
                    val orderExtendData = OrderExtendData(data.orderId,
                        data.pos,
                        data.userType,
                        data.vehicle.plate,
                        paidEndTime = data.endTime.let { endTime ->
                            getDateFromString(endTime)
                                ?.utcToOffset(
                                    ZoneId.of(data.timezone)
                                )
                        } ?: getCurrentTime(
                            ZoneId.of(data.timezone)
                        ),
                        startTime = data.startTime.let { startTime ->
                            getDateFromString(startTime)
                                ?.utcToOffset(
                                    ZoneId.of(data.timezone)
                                )
                        }!!,
                        duration = IsoUtils.formatDate(data.duration),
                        parkingAmount = data.parkingAmount,
                        freeDuration = IsoUtils.formatDate(data.freeDuration),
                        isBookmarked = data.isBookmarked)
                    val extendTicketActionsData =
                        ExtendTicketActionsData(
                            data.isExtendable,
                            orderExtendData,
                            interParkingTheme = data.interParkingTheme
                        )
                    val action = ExtendTicketAction(
                        ticketActionFragment,
                        extendTicketActionsData,
                        this,
                        dateHolder
                    )
                    action.initActionsViews()
                }
                // Visibility is set after binding, so a recycled row that has become
                // non-extendable hides its old action.
                visibility =
                    if (data.isExtendable == true) View.VISIBLE else View.GONE
            }
        }

        /**
         * The details button always opens the session. The route-to-car button needs the feature
         * flag, an active navigation and both target coordinates, which routeToCar then reads with
         * `!!`.
         */
        private fun bindNavigationButtons(data: OngoingParkingViewData, item: ParkingSessionRespModel) {
            detailsButton.setOnClickListener { openSessionDetails(item) }
            val isPedestrianNavigationValid =
                uiParams.isPedestrianNavigationEnabled
                        && data.pedestrianNavigationActive
                        && data.targetLatitude != null
                        && data.targetLongitude != null
            goBackToCarButton.apply {
                if (isPedestrianNavigationValid) {
                    // When the route is not valid, no new listener is set, and the button is
                    // hidden so that a recycled row's old listener cannot be reached.
                    setOnClickListener { routeToCar(data) }
                }
                visibility = if (isPedestrianNavigationValid) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Builds a one-off dialog from image_dialog: the QR image, the parking name and the pass
     * number. Its OK button dismisses it.
     */
    protected fun showQRCode(booking: BookingModel, context: Context) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.image_dialog, null, false)
        val viewDialog =
            AlertDialog.Builder(context).apply {
                this.setView(dialogView)
            }.create()

        val imageView = dialogView.findViewById<AppCompatImageView>(R.id.image)
        // Without a QR link, no Glide load starts and the image view keeps its layout content.
        // While loading, a placeholder tinted with the primary color is shown.
        booking.qrCodeLink?.let { uri ->
            Glide.with(context).load(uri)
                .placeholder(NoTitleActivity.getImagePlaceholder(context, uiParams.primary100))
                .fitCenter()
                .into(imageView)
        }

        // The title, pass-number text and button are read with null checks, so the dialog still
        // shows if the layout lacks any of them.
        dialogView.findViewById<TextView>(R.id.title)?.apply {
            applyTextColor(this, uiParams.black100)
            text = booking.parkingName
        }

        dialogView.findViewById<TextView>(R.id.passNumberText)?.apply {
            applyTextColor(this, uiParams.black50)
            text = String.format(
                "%s %s",
                getTranslatedString(R.string.reservation_pass_number_label),
                booking.passNo
            )
        }

        val button = dialogView.findViewById<MButton>(R.id.button)
        if (button != null) {
            button.text = getTranslatedString(R.string.general_ok)
            applyMainThemeButtonBackground(button, uiParams)
            button.setOnClickListener { viewDialog.dismiss() }
        }
        with(viewDialog) {
            show()
        }
    }

    /**
     * Inflates without attaching to the container. The base class owns the returned binding and
     * hands it back through getBinding.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ParkingsFragmentBinding {
        return ParkingsFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Subclasses map each layout id from getItemViewType to the matching view holder.
     */
    abstract override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder

    /**
     * Hook run after an empty load and after each front-item load. The base version does nothing.
     */
    protected open fun updateNumberOFActiveSessions() {}

    /**
     * Binds a booking row from the BookingModel that the session yields for the current activity.
     * It covers the QR dialog, details, route, wallet pass, venue journey and booking text.
     */
    inner class ArriveViewHolder(itemView: View) :
        ViewHolder(itemView) {
        private val photoImageView = itemView.findViewById<ImageView>(R.id.ivPhoto)
        private val qrImageView = itemView.findViewById<ImageView>(R.id.qrImage)
        private val photoBlurView = itemView.findViewById<View>(R.id.photoBlur)
        private val nameTextView =
            itemView.findViewById<TextView>(R.id.tvName)
        private val addressTextView =
            itemView.findViewById<TextView>(R.id.tvAddress)
        private val dateFromTitleTextView =
            itemView.findViewById<TextView>(R.id.tvTitleFrom)
        private val dateFromTextView =
            itemView.findViewById<TextView>(R.id.tvDateFrom)
        private val dateToTitleTextView =
            itemView.findViewById<TextView>(R.id.tvTitleTo)
        private val dateToTextView =
            itemView.findViewById<TextView>(R.id.tvDateTo)
        private val passNumberTextView =
            itemView.findViewById<TextView>(R.id.passNumber)
        private val eventTitleTextView =
            itemView.findViewById<TextView>(R.id.eventTitle)
        private val eventSubtitleTextView =
            itemView.findViewById<TextView>(R.id.eventSubTitle)
        private val eventStartDateTextView =
            itemView.findViewById<TextView>(R.id.eventStartDate)
        private val qrTextView =
            itemView.findViewById<TextView>(R.id.qrText)
        private val showQrLayout =
            itemView.findViewById<LinearLayout>(R.id.showQrRoot)
        private val makeRouteButton =
            itemView.findViewById<ImageButton>(R.id.makeRoute)
        private val showDetailButton =
            itemView.findViewById<ImageButton>(R.id.showDetail)
        private val googlePassButton =
            itemView.findViewById<MButton>(R.id.gPassButton)
        private val journeysButtonLayout =
            itemView.findViewById<LinearLayout>(R.id.journeys_button)
        private val journeysButtonText =
            itemView.findViewById<TextView>(R.id.journey_button_text)
        private val journeysButtonIcon =
            itemView.findViewById<ImageView>(R.id.journeys_button_icon)

        /**
         * Like ongoing rows, booking rows have no whole-item click.
         */
        override val onClickAction: ((ParkingSessionRespModel?) -> Unit)? get() = null

        /**
         * The journeys button's visibility follows only the feature flag, but its text, colors and
         * click are set only for bookings with an event location.
         */
        private fun bindVenueEvent(booking: BookingModel) {
            journeysButtonLayout?.visibility = if (uiParams.isNavitaFeatureEnabled) View.VISIBLE else View.GONE
            if (booking.eventLocationName != null) {
                // The journey request needs an AbstractActivity. Without an activity, the event
                // views are left as they were.
                val acTivity = activity as AbstractActivity? ?: return
                eventTitleTextView?.apply {
                    booking.eventName?.let { text = it }
                    applyTextColor(this, uiParams.black100)
                }
                eventSubtitleTextView?.apply {
                    text = booking.eventLocationName
                    applyTextColor(this, uiParams.black50)
                }
                eventStartDateTextView?.apply {
                    text = booking.eventStartTime?.getCustomDateTypeFive(null, acTivity)
                    applyTextColor(this, uiParams.black50)
                }
                journeysButtonLayout?.let { applyColorOnButton(it, uiParams.accent100) }
                journeysButtonIcon?.let { applyColor(it, uiParams.white100) }
                journeysButtonText?.let { applyColor(it, uiParams.white100) }
                journeysButtonText?.text =
                    getTranslatedString(R.string.journey_planner_go_to_venue_button_label)
                journeysButtonLayout?.setOnClickListener {
                    // The destination is passed as "longitude;latitude" of the booking's location,
                    // together with the user's last known location, the venue name and the event
                    // start time.
                    navitiaJourneyPlanner?.launchJourneysRequest(
                        acTivity,
                        locationHelper?.getLastLocation(),
                        "${booking.posLocation?.longitude};${booking.posLocation?.latitude}",
                        booking.eventLocationName,
                        booking.eventStartTime
                    )
                }
            }
        }

        /**
         * Sets the pass number, name, address and both date strings, each with its branded text
         * color.
         */
        private fun bindBookingDetails(booking: BookingModel) {
            passNumberTextView?.apply {
                applyTextColor(this, uiParams.black50)
                text = String.format(
                    "%s %s",
                    getTranslatedString(R.string.reservation_pass_number_label),
                    booking.passNo
                )
            }
            nameTextView.apply {
                applyTextColor(this, uiParams.navigationBarTextColor)
                text = booking.parkingName
            }
            addressTextView.apply {
                applyTextColor(this, uiParams.navigationBarTextColor)
                text = booking.parkingAddress
            }
            applyTextColor(dateFromTitleTextView, uiParams.black50)
            dateFromTextView.apply {
                applyTextColor(this, uiParams.black100)
                text = booking.dateFrom
            }
            applyTextColor(dateToTitleTextView, uiParams.black50)
            dateToTextView.apply {
                applyTextColor(this, uiParams.black100)
                text = booking.dateTo
            }
        }

        /**
         * Returns early, leaving the recycled row unchanged, when there is no AbstractActivity or
         * the item yields no booking.
         */
        override fun updateUI(prevItem: ParkingSessionRespModel?, item: ParkingSessionRespModel?) {
            val acTivity: AbstractActivity = activity as AbstractActivity? ?: return
            val booking = item?.getBookingModel(acTivity) ?: return
            qrImageView?.apply {
                applyTintColorOnImageView(this, uiParams.primary100)
            }
            qrTextView?.apply {
                applyTextColor(this, uiParams.primary100)
            }
            showQrLayout?.apply {
                setOnClickListener { view ->
                    showQrCodeDialog(booking, acTivity, view)
                }
            }
            showDetailButton?.apply {
                setOnClickListener { view -> openBookingDetails(booking, view) }
                applyTintColorOnImageView(
                    this,
                    uiParams.black50
                )
            }
            // The local visibility starts as GONE and is written to the button at the end. With a
            // location, UPCOMING shows the direction icon, and otherwise pedestrian navigation
            // shows the go-to-car icon. A booking with no location, or with neither case, stays
            // hidden.
            makeRouteButton?.apply {
                var visibility = View.GONE
                if (booking.posLocation != null) {
                    setOnClickListener { view ->
                        openRouteMaps(acTivity, booking, view)
                    }
                    applyTintColorOnImageView(
                        this,
                        uiParams.black50
                    )
                    if (mode === ParkingSessionMode.UPCOMING) {
                        setImageDrawable(
                            AppCompatResources.getDrawable(
                                acTivity,
                                R.drawable.ic_direction
                            )
                        )
                        visibility = View.VISIBLE
                    } else if (booking.pedestrianNavigationActive
                        && uiParams.isPedestrianNavigationEnabled
                    ) {
                        setImageDrawable(
                            AppCompatResources.getDrawable(
                                acTivity,
                                R.drawable.ic_ongoing_go_to_car_cover
                            )
                        )
                        visibility = View.VISIBLE
                    }
                }
                this.visibility = visibility
            }
            val photoUrl = booking.photoLink
            // A booking without a photo link starts no image load.
            if (photoUrl != null) {
                itemView.context?.let { context ->
                    Glide.with(context)
                        .load(photoUrl)
                        .placeholder(NoTitleActivity.getImagePlaceholder(context))
                        .into(photoImageView)
                }
            }
            // The blur overlay always uses the navigation bar's two gradient colors.
            photoBlurView.background =
                UiParamsSetter.getLinearGradientDrawable(
                    uiParams.navBarGradientFirstColor,
                    uiParams.navBarGradientSecondColor
                )
            // The wallet-pass button is visible only when the branding flag is on. The check for
            // an installed wallet app happens at click time.
            if (uiParams.isGooglePayCardsEnabled) {
                googlePassButton.apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        addToGooglePay(acTivity, booking.orderId)
                    }
                }
            } else {
                googlePassButton.visibility = View.GONE
            }
            // The venue event is bound before the booking text, and both come after the buttons.
            bindVenueEvent(booking)
            bindBookingDetails(booking)
        }
    }

    /**
     * If the wallet app is installed, the pass request runs in a coroutine with the progress bar
     * shown until it ends. If not, the user gets an alert that can only be dismissed.
     */
    private fun addToGooglePay(context: Context, orderId: String) {
        if (ApplicationUtils.isPackageInstalled(
                GOOGLE_PAY_PACKAGE_NAME,
                context.packageManager
            )
        ) {
            val progressJob = lifecycleScope.launch {
                // Request the wallet pass of the order and open it
                openGPassCoroutine(orderId, context)
            }
            with(ProgressBarJobUtils) {
                progressJob.manageProgressbarVisibility()
            }
        } else {
            showAlertDialog(
                null,
                R.string.my_sessions_reservation_add_to_passbook_not_installed_message,
                false,
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            )
        }
    }

    /**
     * Opens the QR dialog with the activity as its context.
     */
    private fun showQrCodeDialog(
        booking: BookingModel,
        activity: AbstractActivity,
        view: View
    ) {
        showQRCode(booking, activity)
    }

    /**
     * Does nothing without a screen manager. Otherwise it opens the booking pager with the short
     * order id, or the full id when none can be extracted, along with the current mode.
     */
    private fun openBookingDetails(
        booking: BookingModel,
        view: View
    ) {
        val screenManager = screenManager ?: return
        screenManager.goToFragment(
            ArriveDetailsViewPager::class.java.canonicalName,
            ArriveDetailsViewPager.createArguments(
                booking.orderId.getShortId() ?: booking.orderId,
                mode,
            )
        )
    }

    /**
     * Bookings in the UPCOMING tab get a driving route, and other tabs get a walking route.
     * ArriveViewHolder attaches this listener only when posLocation is set, which the `!!` reads
     * rely on.
     */
    private fun openRouteMaps(
        activity: AbstractActivity,
        booking: BookingModel,
        view: View
    ) {
        val navigationMode =
            if (mode == ParkingSessionMode.UPCOMING) NavigationUtils.NavigationMode.DRIVING else NavigationUtils.NavigationMode.WALKING
        NavigationUtils.showGoogleMapsWithRouteTo(
            activity,
            booking.posLocation!!.latitude,
            booking.posLocation!!.longitude,
            navigationMode
        )
    }

    /**
     * Opens the details of the row's order.
     */
    private fun openSessionDetails(item: ParkingSessionRespModel) {
        openTicketDetails(item.orderDetails)
    }

    internal fun routeToCar(data: OngoingParkingViewData) {
        // The route is opened only from an AbstractActivity; any other host
        // ignores the tap. The button is shown only when both coordinates are set.
        val activity = activity as AbstractActivity? ?: return
        NavigationUtils.showGoogleMapsWithRouteTo(
            activity,
            data.targetLatitude!!,
            data.targetLongitude!!
        )
    }

    /**
     * The order id must be present, or `!!` throws before any navigation.
     */
    private fun openTicketDetails(details: OrderDetails) = openTicketDetails(details.orderId!!)

    /**
     * Needs an AbstractActivity. It records the ticket-details stats event and the session-detail
     * analytics event, then opens the details screen with CURRENT_PARKINGS as the origin.
     */
    internal fun openTicketDetails(orderId: String) {
        activity as AbstractActivity? ?: return

        trackEvent(getString(R.string.stats_category_feature),
            getString(R.string.stats_action_request),
            getString(R.string.stats_label_ticket_details))
        val category = getString(R.string.firebase_analytics_categpry_user)
        val action =
            getString(R.string.firebase_analytics_action_open_parking_session_detail)
        trackEvent(category, action)
        screenManager?.goToFragment(
            getDetailsFragmentClassName(),
            TicketDetailsFragment.createArguments(
                orderId,
                OriginScreen.CURRENT_PARKINGS
            ), false
        )
    }

    /**
     * Callback given to SessionsSourceFactory with the loaded sessions. The home-screen widgets
     * are updated only while the fragment has an activity.
     */
    internal fun updateWidgets(session: ParkingSessions) {
        val context = activity
        if (context != null) {
            FlowbirdWidget.updateWidgetsFromSessionsTab(context, session)
        }
    }

}
