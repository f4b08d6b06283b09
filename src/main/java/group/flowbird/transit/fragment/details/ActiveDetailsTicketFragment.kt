/*
 * Shows a valid ticket's details with one action button. The binding is inflated here, and the
 * shared details views come from it. On view creation the toolbar is set, and the button shows the
 * label that ticketActionLabelResId names, or is hidden when that is null. By default the action
 * activates the ticket through the view model, and subclasses replace the label and ticketAction.
 */
package group.flowbird.transit.fragment.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.batch.android.f0.NavigationClickListener
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.ActiveDetailsTicketTransitBinding
import group.flowbird.mpp.databinding.CommonActiveDetailsTicketTransitBinding

/**
 * The details of a valid ticket, with its action: validating it on boarding.
 */
open class ActiveDetailsTicketFragment : CommonActiveTicketDetailsFragment() {

    /**
     * The cast holds because initViewBinding here inflates this binding type.
     */
    private val activeBinding: ActiveDetailsTicketTransitBinding
        get() = getBinding() as ActiveDetailsTicketTransitBinding

    override val commonLayout: CommonActiveDetailsTicketTransitBinding?
        get() = activeBinding.commonActiveLayout

    /** The label of the ticket's action button. */
    protected open val ticketActionLabelResId: Int? = R.string.transit_validate_ticket

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        ActiveDetailsTicketTransitBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.setDefaultToolbar(activeBinding.toolbar.root, true)
        view.findViewById<TextView>(R.id.ticket_action_btn).run {
            // A null label hides the button, but the listener below is still attached.
            visibility = if (ticketActionLabelResId == null) View.GONE else View.VISIBLE
            ticketActionLabelResId?.let { text = getTranslatedString(it) }
            setOnClickListener(NavigationClickListener(this@ActiveDetailsTicketFragment, TICKET_ACTION))
        }
    }

    /** Runs the ticket's action on the ticket shown. */
    protected open fun ticketAction() {
        // Does nothing until a ticket has been read. The customer id passed may be null.
        boughtProduct?.let { viewModel.activate(it, it.dataBlock?.customerId) }
    }

    companion object {
        /** NavigationClickListener's kind for the ticket's action. */
        private const val TICKET_ACTION = 8

        /** The action button's click. */
        @JvmStatic
        fun onTicketAction(fragment: ActiveDetailsTicketFragment, view: View) {
            fragment.ticketAction()
        }
    }
}
