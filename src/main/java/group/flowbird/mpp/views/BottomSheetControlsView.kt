/*
 * Switches the controls bar between three states and reports its height. setData fills in the
 * reserved period, enables or disables parking and closes the bar. Clicks then go through
 * onControlClick and onParkReservationClick, which pick the state. showState is the one place that
 * sets which controls are visible. Height changes seen in onSizeChanged go into a LiveData, which
 * callers subscribe to with a lifecycle owner.
 */
package group.flowbird.mpp.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.clicks.BottomSheetClickListener
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.BottomSheetControlsViewBinding
import group.flowbird.mpp.fragments.base_recycler.RecyclerClickListener
import group.flowbird.mpp.model.offstreet.models.ParkReservationData
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject

/**
 * The controls bar of a reservable car park's bottom sheet. Closed, it offers parking and the
 * reservation mode; the reservation mode shows the reserved period with the reserve button, and
 * the exit button closes it again.
 */
class BottomSheetControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @Inject
    lateinit var uiParamsManager: DynamicUiParamsManager

    private val binding = BottomSheetControlsViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val heightData = MutableLiveData<Float>()
    /**
     * Read by isReservationMode; only showState writes it.
     */
    private var state = BottomSheetControlsState.CLOSED

    val isReservationMode: Boolean
        get() = state == BottomSheetControlsState.RESERVATION_MODE

    init {
        // The root component must be set up here: the next line reads the injected manager, and
        // reading a lateinit that was never set throws.
        ApplicationParkeon.rootComponent?.inject(this)
        val uiParams = uiParamsManager.retrieveUiParams()
        // The suspension notice takes the brand's error colour.
        binding.tvParkSuspended.applyTextColor(uiParams.error100)
        binding.tvStartTimeTitle.setText(R.string.parking_start_ticket_start_time_label_title)
        binding.tvEndTimeTitle.setText(R.string.parking_duration_end_time_label)
        binding.tvParkSuspended.setText(R.string.parking_off_street_start_session_garage_suspended_error_message)
        arrayOf(binding.btnPark, binding.btnExitMode, binding.btnReserv).forEach {
            it.setOnClickListener(BottomSheetClickListener(this, 6))
        }
    }

    /** No pos reaches this bar, so [parkAction] is not called from here. */
    fun setData(parkAction: (Pos) -> Unit, parkReservationData: ParkReservationData, isParkingEnabled: Boolean) {
        showPeriod(parkReservationData)
        binding.btnPark.isEnabled = isParkingEnabled
        binding.tvParkSuspended.isVisible = !isParkingEnabled
        // Unlike the other three buttons, the reservation-mode button gets a listener bound to
        // this reservation data.
        binding.btnReservMode.setOnClickListener(RecyclerClickListener(2, this, parkReservationData))
        // Each call to setData starts the bar closed, whatever state it was in before.
        showState(BottomSheetControlsState.CLOSED)
    }

    /** Reports the bar's height to [onHeight] now and on each change, while [owner] is started. */
    fun subscribeToHeightTracking(owner: LifecycleOwner, onHeight: (Float) -> Unit) {
        // Dropping this owner's earlier observers first means a second subscription reports each
        // height once, not twice.
        heightData.removeObservers(owner)
        heightData.observe(owner) { onHeight(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only height changes are reported, and a change of width alone leaves the value as it is.
        // A change from 0 to 240 px gives observers 240f.
        if (h != oldh) heightData.value = h.toFloat()
    }

    private fun showPeriod(data: ParkReservationData) {
        // Uses the short localized date-time style of the default locale.
        val formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
        binding.tvStartTimeValue.text = data.startTime.format(formatter)
        binding.tvEndTimeValue.text = data.endTime.format(formatter)
    }

    private fun showState(newState: BottomSheetControlsState) {
        state = newState
        val reservation = newState == BottomSheetControlsState.RESERVATION_MODE
        // In reservation mode the period and the reserve and exit buttons show while the
        // reservation-mode button hides; in the other states it is the reverse.
        binding.groupReservationTime.isVisible = reservation
        arrayOf(binding.tvStartTimeTitle, binding.tvStartTimeValue, binding.tvEndTimeTitle, binding.tvEndTimeValue,
            binding.btnReserv, binding.btnExitMode).forEach { it.isVisible = reservation }
        binding.btnReservMode.isVisible = !reservation
        binding.btnPark.isVisible = newState != BottomSheetControlsState.RESERVATION_MODE
        // The arrow stays unturned when the bar is closed and is turned half round in park mode
        // and reservation mode.
        binding.imgArrow.rotation = if (newState == BottomSheetControlsState.CLOSED) 0f else 180f
    }

    companion object {
        /** The park and reserve buttons choose their mode; the exit button closes the reservation mode. */
        @JvmStatic
        fun onControlClick(view: BottomSheetControlsView, v: View) {
            // The park button opens park mode and the reserve button opens reservation mode. Any
            // other view, the exit button included, closes the bar.
            view.showState(
                when (v.id) {
                    R.id.btn_park -> BottomSheetControlsState.PARK_MODE
                    R.id.btn_reserv -> BottomSheetControlsState.RESERVATION_MODE
                    else -> BottomSheetControlsState.CLOSED
                }
            )
        }

        @JvmStatic
        fun onParkReservationClick(view: BottomSheetControlsView, data: ParkReservationData, v: View) {
            // The shown period is refreshed from the clicked data before the mode is entered.
            view.showPeriod(data)
            view.showState(BottomSheetControlsState.RESERVATION_MODE)
        }
    }
}
