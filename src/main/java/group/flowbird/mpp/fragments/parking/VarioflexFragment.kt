/*
 * Collects a numeric ticket ID for a Varioflex parking order, checks its format and, when it is
 * valid, asks VarioflexViewModel to create the order. onViewCreated records a start time, sets up
 * the input field and next button in initUI, then builds ticketExtras and starts
 * observeParkingFlow with it. The next button, the keyboard action through SubmitKeyListener and
 * the companion onNextClicked all call submitForm, which writes the typed ID into that same bundle
 * before calling orderCreate. onResume sends the screen loading time at most once per fragment
 * instance.
 */
package group.flowbird.mpp.fragments.parking

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.SubmitFormInterface
import group.flowbird.mpp.databinding.ParkingSpaceSelectionBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.listeners.SubmitKeyListener
import group.flowbird.mpp.parking.presentation.observeParkingFlow
import group.flowbird.mpp.viewModel.parkingmap.VarioflexViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton

class VarioflexFragment(
    override val trackScreenNameResId: Int? = null
): HeaderAbstractFragment(), SubmitFormInterface {
    private val varioflexViewModel: VarioflexViewModel by viewModels { viewModelFactory }

    private val spaceBinding get() = binding as ParkingSpaceSelectionBinding

    /**
     * Stays -1 until onViewCreated sets it; onResume subtracts it to get the loading time.
     */
    private var viewCreatedTimeMillis: Long = -1
    /**
     * Once true it stays true, so later resumes of the same instance do not report timings again.
     */
    private var userTimingSent: Boolean = false
    /**
     * observeTicketFlow replaces this bundle, and submitForm then updates that instance in place
     * instead of replacing it.
     */
    private var ticketExtras: Bundle = Bundle()
    override val headerStringResId: Int
        get() = R.string.parking_offstreet_ticket_tip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen( getString(R.string.stats_screen_ticket_creation_varioflex))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes every item, including any added by the superclass, so this screen shows no menu
        // entries.
        menu.clear()
    }

    override fun onResume() {
        super.onResume()

        // Unauthenticated users get neither the screen event nor the timing. The timing is then
        // sent on a later authenticated resume, still measured from view creation.
        if (!isUserAuthenticated()) return

        trackScreen(getString(R.string.stats_screen_ticket_creation_zone_selection))

        activity?.let {
            if (!userTimingSent) {
                val totalLoadingTime = System.currentTimeMillis() - viewCreatedTimeMillis

                (it.applicationContext as ApplicationParkeon).sendUserTimings(
                    totalLoadingTime, getString(R.string.stats_screen_ticket_creation_zone_selection)
                )

                userTimingSent = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewCreatedTimeMillis = System.currentTimeMillis()
        initUI()
        observeTicketFlow()
    }

    /**
     * Observes the parking flow, passing the entered ticket ID as extras.
     */
    private fun observeTicketFlow() {
        // The extras bundle is built here, and its ticket ID is updated when the form is submitted.
        ticketExtras = bundleOf("ticketId" to spaceBinding.spaceNumberTextInputField.editText?.text.toString())
        observeParkingFlow(
            viewModel = varioflexViewModel,
            extras = ticketExtras,
        )
    }

    /**
     * Accepts two ranges, 1 to 999999 and 101000001 to 999999999. For example, 500 and 101000001
     * pass, while 1000000 fails. Text that is not a number, or is too large for an Int such as
     * 9999999999, throws NumberFormatException, which is caught and leads to false.
     */
    private fun isValidTicketId(ticketID: String?): Boolean {
        try {
            val ticketIDInt: Int = ticketID?.toInt() ?: return false
            return if (ticketIDInt in 1..<1000000) {
                true
            } else ticketIDInt in 101000001..<1000000000
        } catch (nfe: NumberFormatException) {
            nfe.printStackTrace()
        }
        return false
    }

    /**
     * Leading zeros are removed only for this check. "000123" is validated as "123" and passes.
     * "000" becomes an empty string, which fails to parse and returns false.
     */
    private fun isValidTicketInput(ticketID: String?): Boolean {
        return ticketID != null && ticketID.isNotEmpty() && isValidTicketId(
            stripLeadingZeros(
                ticketID
            )
        )
    }

    private fun trackTicketIdTyping() {
        val eventFieldValue = spaceBinding.spaceNumberTextInputField.editText?.text.toString()

        if (eventFieldValue.isNotEmpty()) {
            // The value is sent as a Long, or as null when the text is not numeric.
            trackEvent(
                getString(R.string.stats_category_conditioned_feature),
                getString(R.string.stats_action_typing),
                getString(R.string.stats_label_ticket_id),
                eventFieldValue.toLongOrNull()
            )
        }
    }

    private fun stripLeadingZeros(ticketID: String): String {
        // The anchored pattern removes only the leading run of zeros, so "1050" is left unchanged.
        return ticketID.replaceFirst("^0*".toRegex(), "")
    }

    private fun initUI() {
        val mainActivity = activity as? MainActivity ?: return

        mainActivity.setDefaultToolbar(spaceBinding.toolbar.root)

        spaceBinding.spaceNumberTextInputField.apply {
            hint = getTranslatedString(R.string.parking_offstreet_ticket_id_label)
            setEndIconOnClickListener { displayMessage(getString(R.string.parking_offstreet_ticket_tip)) }
            editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // The next button is only enabled once a ticket ID has been typed
                override fun afterTextChanged(s: Editable?) {
                    spaceBinding.floatingBottomButton.root.isEnabled = !s.isNullOrEmpty()
                }
            })
            editText?.setOnEditorActionListener(SubmitKeyListener(this@VarioflexFragment))
        }

        spaceBinding.floatingBottomButton.root.apply {
            applyColorOnButton(uiParams.primary100)
            setOnClickListener { submitForm() }
            // Starts disabled because the field starts empty. The text watcher enables it once
            // something has been typed.
            isEnabled = false
            text = getTranslatedString(R.string.general_pagination_next_text)
        }
    }

    override fun submitForm() {
        trackTicketIdTyping()
        val editText = spaceBinding.spaceNumberTextInputField.editText
        val ticketId = editText?.text.toString()

        // The empty case is checked first so that a missing ID and a malformed ID show different
        // messages.
        if (ticketId.isEmpty()) {
            displayMessage(getString(R.string.parking_offstreet_error_missing_ticket_id))
        } else if (!isValidTicketInput(ticketId)) {
            displayMessage(getString(R.string.parking_offstreet_error_ticket_id_wrong_format))
        } else {
            // Stores and sends the text exactly as typed, leading zeros included.
            ticketExtras.putString("ticketId", ticketId)
            varioflexViewModel.orderCreate(ticketId)
        }
    }

    /**
     * Inflates the binding that spaceBinding later casts back to ParkingSpaceSelectionBinding.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) = ParkingSpaceSelectionBinding.inflate(inflater, container, false)

    companion object {
        /** The next button submits the ticket id. */
        @JvmStatic
        fun onNextClicked(fragment: VarioflexFragment, view: View) = fragment.submitForm()
    }
}
