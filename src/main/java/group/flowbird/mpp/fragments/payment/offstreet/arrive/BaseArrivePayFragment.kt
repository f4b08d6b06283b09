/*
 * Provides the shared behaviour for the arrival payment screens. createArguments packs the event
 * details and the chosen parking duration into a Bundle. onViewCreated binds the views, reads the
 * duration back and calls updateUI. updateUI fills the title and times from the repository's order
 * confirmation, shows the free-time label when more time is granted than was chosen, then applies
 * colours and the optional event block. The Bundle keys written in createArguments must match the
 * ones read later.
 */
package group.flowbird.mpp.fragments.payment.offstreet.arrive

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.fragments.BasePayForParkingFragment
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.model.order.json.OrderConfirmationJson
import group.flowbird.mpp.utils.getCustomDateTypeFive
import group.flowbird.mpp.utils.getCustomDateTypeOne
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

import java.time.OffsetDateTime

abstract class BaseArrivePayFragment : BasePayForParkingFragment() {

    companion object {
        private const val EVENT_CODE_EXTRA_NAME = "eventCodeName"
        private const val EVENT_CODE_EXTRA_VENUE_NAME = "eventCodeVenueName"
        private const val EVENT_CODE_EXTRA_START_DATE = "eventCodeStartDate"
        private const val PARKING_DURATION_TIME_ARGUMENT = "parkingDurationTimeInSeconds"

        /**
         * Only the start date is left out when null, so that populateEventInfo then reads null for
         * it and skips the date part.
         */
        @JvmStatic
        fun createArguments(eventName: String?,
                            venueName: String?,
                            start: OffsetDateTime?,
                            durationInSeconds: Long): Bundle {
            val arguments = Bundle()
            arguments.putString(EVENT_CODE_EXTRA_NAME, eventName)
            arguments.putString(EVENT_CODE_EXTRA_VENUE_NAME, venueName)
            if (start != null) {
                arguments.putSerializable(EVENT_CODE_EXTRA_START_DATE, start)
            }
            arguments.putLong(PARKING_DURATION_TIME_ARGUMENT, durationInSeconds)

            return arguments
        }
    }

    /**
     * Stays 0 until onViewCreated reads the argument; a missing argument also gives 0.
     */
    protected var chosenParkingDurationInSeconds: Long = 0

    protected var title: TextView? = null

    protected var start_time: TextView? = null

    /**
     * Readable from outside, but only this class and its subclasses can reassign it.
     */
    var end_time: TextView? = null
        protected set

    protected var freeTimeLabel: TextView? = null

    protected var address: TextView? = null

    protected var time_frame_icon: ImageView? = null

    override fun initTotalAmount() {
        // Falls back to 0.0f when there is no order confirmation or no amount, so the total is
        // never null.
        val cost = orderConfirmation?.getAmount(flowbirdRepository, paymentMethodType)?.toFloat() ?: 0.0f
        totalAmount = cost
    }

    /**
     * Colours the time icon, both times and the title with secondary100, and the address with
     * black50; subclasses may override it to colour more views.
     */
    protected open fun initUIColors() {
        val color = uiParams.secondary100

        address?.let { applyTextColor(it, uiParams.black50) }

        time_frame_icon?.let { applyTintColorOnImageView(it, color) }
        start_time?.let { applyTextColor(it, color) }
        end_time?.let { applyTextColor(it, color) }
        title?.let { applyTextColor(it, color) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every item already added, including any from super, so this screen shows an empty
        // options menu.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns before any view is bound when no activity is attached, so every view field stays
        // null.
        val mainActivity = activity as MainActivity? ?: return

        title = view.findViewById(R.id.title)
        start_time = view.findViewById(R.id.start_time)
        end_time = view.findViewById(R.id.end_time)
        freeTimeLabel = view.findViewById(R.id.freeTimeLabel)
        address = view.findViewById(R.id.address)
        time_frame_icon = view.findViewById(R.id.time_frame_icon)

        chosenParkingDurationInSeconds = arguments?.getLong(PARKING_DURATION_TIME_ARGUMENT, 0L) ?: 0

        updateUI(mainActivity)
    }

    protected open fun updateUI(activity: MainActivity) {
        // The cast fails at runtime if the stored confirmation is not an OrderConfirmationJson.
        val orderConfirmation = (flowbirdRepository.accountRepository.orderConfirmation as OrderConfirmationJson)
        title?.text = orderConfirmation.parkingTicket?.posLabel
        // A null date sets the text to null, which leaves the view empty.
        start_time?.text = orderConfirmation.startDate?.let { it.getCustomDateTypeOne(context = activity) }
        end_time?.text = orderConfirmation.endDate?.let { it.getCustomDateTypeOne(context = activity) }


        freeTimeLabel?.let {
                // For example, 3600 granted seconds against 1800 chosen shows the label in success
                // colour, while 1800 against 1800 hides it.
                if (orderConfirmation.paidAndFreeDurationDateHolder.durationInSeconds > chosenParkingDurationInSeconds) {
                    applyTextColor(it, uiParams.success100)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
        }

        // Runs after the texts are set and before the event block, so the colours also apply when
        // no event is shown.
        initUIColors()

        populateEventInfo()
    }

    // Shows the event ticket block when the fragment was opened for an event code.
    private fun populateEventInfo() {
        // The ticket block keeps its layout default visibility unless an event name was passed.
        val arguments = arguments ?: return
        val eventCodeName = arguments.getString(EVENT_CODE_EXTRA_NAME) ?: return
        val context = activity ?: return
        
        val ticketRoot = view?.findViewById<ViewGroup>(R.id.ticketRoot)
        ticketRoot?.visibility = View.VISIBLE
        
        view?.findViewById<ImageView>(R.id.ticketIcon)?.let {
            applyColor(it, uiParams.secondary100)
        }
        
        view?.findViewById<TextView>(R.id.parkingEventName)?.let {
            applyColor(it, uiParams.black100)
            it.text = eventCodeName
        }
        
        view?.findViewById<TextView>(R.id.dateAndVenueText)?.let { textView ->
            applyColor(textView, uiParams.black50)
            val builder = StringBuilder()
            // With both values present this builds "<date> | <venue>". With no venue the text ends
            // in " | ", and with no date it is just the venue.
            val startDate = arguments.getSerializable(EVENT_CODE_EXTRA_START_DATE) as OffsetDateTime?
            if (startDate != null) {
                builder.append(startDate.getCustomDateTypeFive(context = context)).append(" | ")
            }
            val venueName = arguments.getString(EVENT_CODE_EXTRA_VENUE_NAME)
            if (venueName != null) {
                builder.append(venueName)
            }
            textView.text = builder.toString()
        }
    }
}
