package group.flowbird.transit.fragment.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import app.clicks.ActionClickListener
import com.batch.android.f0.ButtonClickListener
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.CommonActiveDetailsTicketTransitBinding
import group.flowbird.transit.error.ErrorType
import group.flowbird.transit.fragment.HeaderErrorObserver

/**
 * Base of the screens of a ride in progress on an unlocked service: the ticket, a button that
 * scans the QR code of the next vehicle to unlock, and one that opens the ticket's details.
 */
abstract class AbstractOngoingUnlockDetailsTicketFragment : CommonActiveTicketDetailsFragment() {

    override val commonLayout: CommonActiveDetailsTicketTransitBinding?
        get() = view?.findViewById<View>(R.id.transit_common_active_details_ticket)
            ?.let(CommonActiveDetailsTicketTransitBinding::bind)

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = inflater.inflate(R.layout.ongoing_unlock_details_ticket_transit, container, false)
        return ViewBinding { root }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.unlock_btn).setOnClickListener(ActionClickListener(this, 9))
        view.findViewById<View>(R.id.details_btn).setOnClickListener(ButtonClickListener(this, 8))
    }

    override fun errorObserver(): Observer<in ErrorType> = HeaderErrorObserver(this, 1)

    companion object {
        /** The unlock button's click: scans the QR code of the vehicle to unlock with this ticket. */
        @JvmStatic
        fun onUnlockClick(fragment: AbstractOngoingUnlockDetailsTicketFragment, view: View) {
            fragment.scanToUnlock()
        }

        /** The details button's click: opens the details of the ticket in use. */
        @JvmStatic
        fun onDetailsClick(fragment: AbstractOngoingUnlockDetailsTicketFragment, view: View) {
            fragment.screenManager?.goToFragment(
                UnlockActiveDetailsTicketFragment::class.java.canonicalName, arguments(fragment.boughtProduct), false
            )
        }

        /** An error of the ticketing layer while reading the ticket. */
        @JvmStatic
        fun onOngoingUnlockError(fragment: AbstractOngoingUnlockDetailsTicketFragment, error: ErrorType?) {
            error?.let(fragment::showTransitError)
        }
    }
}
