package group.flowbird.mpp.fragments.parking

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.AbstractParkingsFragment
import group.flowbird.mpp.fragments.CircularPaymentFragment
import group.flowbird.mpp.model.history.model.getShortId
import group.flowbird.mpp.model.offstreet.models.ParkingSessionRespModel
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.ParkingSessionMode
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.ticketActions.hourly.OrderExtendData
import group.flowbird.mpp.ticketActions.longTerm.OrderAutoRenewUpdateData
import group.flowbird.mpp.utils.InitUtils
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.NavigationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.widget.FlowbirdWidget

import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseParkingCurrentsFragment : AbstractParkingsFragment() {

    override val mode: ParkingSessionMode = ParkingSessionMode.ACTIVE

    private var refreshJob: Job? = null

    private val accountRepository = flowbirdRepository.accountRepository

    override val trackScreenNameResId: Int =
        R.string.firebase_analytics_screen_user_profile_ongoing_parking_session_screen

    private fun extendParkingSession(parkingOrder: ParkingSessionRespModel) {
        trackEvent(
            getString(R.string.firebase_analytics_categpry_user),
            getString(R.string.firebase_analytics_action_extend_parking_session),
        )
        val parkingTicket = parkingOrder.parkingTicket
        val order = InitUtils.initNewOrder(
            context?.resources, accountRepository.currentCustomer, null
        )
        order?.updateStartTime(parkingTicket.startTime)
        accountRepository.defaultParkingOrder = order
        val startDate = getDateFromString(parkingTicket.startTime)?.utcToOffset(
            ZoneId.of(parkingTicket.timezone)
        )!!
        val duration = IsoUtils.formatDate(parkingTicket.duration)
        val parkingAmount = parkingTicket.parkingAmount
        val freeDuration = IsoUtils.formatDate(parkingTicket.freeDuration)
        val paidEndDate = getDateFromString(parkingTicket.endTime)?.utcToOffset(
            ZoneId.of(parkingTicket.timezone)
        ) ?: getCurrentTime(ZoneId.of(parkingTicket.timezone))
        val ticketToExtend = OrderExtendData(
            parkingOrder.id,
            parkingTicket.pos,
            parkingTicket.userType,
            parkingTicket.vehiclePlate,
            paidEndDate,
            startDate,
            duration,
            parkingAmount,
            freeDuration,
            parkingTicket.isBookmarked
        )

        (activity as MainActivity?)?.goToFragment(
            CircularPaymentFragment::class.java.canonicalName,
            bundleOf(
                "com.parkeon-mpp.androidapp.sis_theme" to parkingTicket.theme,
                "com.parkeon-mpp.androidapp.ticket_to_extend" to ticketToExtend
            ),
            false
        )
    }


    private fun handleWidgetActions() {
        val activity: AbstractActivity = activity as AbstractActivity? ?: return
        val bundle = arguments ?: return
        for (action in FlowbirdWidget.APP_ACTION_KEYS_FROM_WIDGET) {
            val actionValue = bundle.getString(action) ?: continue
            accountRepository.getParkingSessions()
                ?.listOfResponses?.find { it.parkingTicket.pndNumber == actionValue }?.let { parking ->
                    // manageProgressbarVisibility is an extension declared inside ProgressBarJobUtils
                    with(ProgressBarJobUtils) {
                        lifecycleScope.launch {
                            val result: HttpResult<OrderConfirmationJson?> =
                                BaseRepository.safeApiCall { Rest.getOrderById(parking.orderDetails.orderId.let { getShortId(it) ?: it }!!) }
                            if (result is HttpResult.Error) {
                                onUnSuccessResponse(result.parkeonApiError)
                            } else if (result is HttpResult.Success) {
                                when (action) {
                                    "qrButtonClickFromWidget" -> parking.getBookingModel(
                                        activity
                                    )?.let { bookingModel -> showQRCode(bookingModel, activity) }

                                    "goButtonClickFromWidget" -> parking.orderDetails.let { orderDetails ->
                                        val area = result.data?.area!!
                                        if (area.latitude != 0.0 && area.longitude != 0.0 && orderDetails.pedestrianNavigationActive && uiParams.isPedestrianNavigationEnabled) {
                                            NavigationUtils.showGoogleMapsWithRouteTo(
                                                activity,
                                                area.latitude,
                                                area.longitude
                                            )
                                        }
                                    }

                                    "extendButtonClickFromWidget" ->
                                        extendParkingSession(parking)
                                }
                                bundle.remove(action)
                            }
                        }.manageProgressbarVisibility()
                    }
                }
        }
    }

    private fun initViews() {
        // This will open QR code if needed or do what is needed for the widget actions
        handleWidgetActions()
    }

    override fun afterFirstItemLoaded() {
        handleWidgetActions()
    }

    override fun getItemViewType(position: Int): Int {
        val parkingSession = pagingAdapter.getItemByPosition(position) as ParkingSessionRespModel?
        return parkingSession?.parkingTicket?.type?.let {
            if (it == ProductType.ARRIVE) {
                super.getItemViewType(position)
            } else {
                R.layout.parking_ticket
            }
        } ?: R.layout.parking_ticket
    }

    override fun getButtonTextId() = R.string.parkings_currents_new_ticket_label

    override fun getNoResultIconId() = R.drawable.ic_no_sessions

    override fun getNoResultTextId() = R.string.my_sessions_ongoing_empty_list_content_title

    protected fun onCancelConnectionOngoingSession(parkingOrderId: String) {
        val activity = activity as? AbstractActivity ?: return
        val popup = ParkeonUtils.createErrorDialog(
            activity,
            null,
            R.string.my_sessions_ongoing_ticket_cancel_connection_confirmation_popup_message_label,
            uiParams.primary100
        )
        popup.setNegativeButton(
            popup.getTranslatedString(R.string.my_sessions_ongoing_ticket_cancel_connection_confirmation_popup_keep_connection_button_label)
        ) { _, _ -> popup.dismiss() }
        popup.setPositiveButton(popup.getTranslatedString(R.string.general_ok)) { dialog, which ->
            with(ProgressBarJobUtils) {
                activity.lifecycleScope.launch {
                    val result: HttpResult<Void> =
                        BaseRepository.safeApiCall { Rest.cancelConnectionOngoingSession(parkingOrderId) }
                    if (result is HttpResult.Success) {
                        NotificationCenter.notify(
                            5,
                            NoTitleActivity.BottomNavData(R.id.parking)
                        )

                        NotificationCenter.notify(NotificationCenter.ON_TICKET_STOPPED)
                    } else if (result is HttpResult.Error) {
                        onUnSuccessResponse(result.parkeonApiError)
                    }
                }.manageProgressbarVisibility()
            }
            popup.dismiss()
        }
        popup.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshJob?.cancel()
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            NotificationCenter.ON_NOTE_UPDATED, NotificationCenter.ON_TICKET_EXTENDED, NotificationCenter.ON_TICKET_STOPPED, NotificationCenter.ON_NOTE_CATEGORY_UPDATED, NotificationCenter.ON_VEHICLE_PLATE_UPDATED -> {
                lifecycleScope.launchWhenResumed { refreshData() }
            }
            NotificationCenter.ON_AUTO_RENEW_ACTION -> {
                updateAutoRenewal(data as OrderAutoRenewUpdateData)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        refreshJob?.cancel()
    }

    override fun onResume() {
        super.onResume()

        if (isUserAuthenticated()) {
            val screenName = getString(R.string.stats_screen_my_tickets)
            val count =
                accountRepository.getParkingSessions()?.listOfResponses?.size?.toFloat() ?: 0f
            trackScreenWithMetric(screenName, 15, count)
        }

        restartRefreshLoop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun refresh() {
        super.refresh()
        restartRefreshLoop()
    }

    private fun updateAutoRenewal(orderAutoRenewUpdateData: OrderAutoRenewUpdateData) {
        pagingAdapter.currentList?.forEach { session ->
            if (session.id == orderAutoRenewUpdateData.orderId) {
                session.parkingTicket.autoRenewal = orderAutoRenewUpdateData.autoRenewal
                session.orderDetails.isAutoRenewal = orderAutoRenewUpdateData.autoRenewal
            }
        }
        pagingAdapter.notifyDataSetChanged()
    }

    private fun restartRefreshLoop() {
        refreshJob?.cancel()

        if (!isAdded) {
            return
        }
        refreshJob = CoroutineScope(Dispatchers.IO).launch {
            delay(ACTIVE_TICKETS_AUTO_UPDATE_INTERVAL_IN_MILLIS)
            refreshData()
        }
    }

    companion object {
        /** The keep-connection button closes the popup. */
        @JvmStatic
        fun onPopupClick(popup: Popup, dialog: DialogInterface, which: Int) = popup.dismiss()

        const val ACTIVE_TICKETS_AUTO_UPDATE_INTERVAL_IN_MILLIS = 60_000L

        const val TAG = "ParkingCurrentsFragment"
    }
}
