/*
 * Shows a screen where the user types a parking space number for the account's default parking
 * order and submits it. Each time the screen resumes for a signed-in user, it fetches the list of
 * valid space numbers for the order's area over REST and stores it in spaces. It also reports,
 * only once, the time elapsed since the view was created. Typing enables the Next button, and both
 * that button and the keyboard action lead to submitForm. submitForm accepts only a number found
 * in the fetched list and passes it to the view model. Errors from the space fetch and from the
 * view model's requestError flow both go to onUnSuccessResponse.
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.SubmitFormInterface
import group.flowbird.mpp.databinding.ParkingSpaceSelectionBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.listeners.SubmitKeyListener
import group.flowbird.mpp.model.order.Order
import group.flowbird.mpp.parking.presentation.observeParkingFlow
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.model.MButton
import group.flowbird.mpp.utils.FlowObserver
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.viewModel.parkingmap.ParkingPayBySpaceViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ParkingPayBySpaceFragment(override val trackScreenNameResId: Int? = null) :
    HeaderAbstractFragment(), SubmitFormInterface {

    /**
     * Stays -1 until onViewCreated records the creation time, which reportTiming then subtracts
     * from the current time.
     */
    private var startTime = -1L
    /**
     * onResume runs on every return to the screen, so this flag limits the timing report to one
     * per fragment instance.
     */
    private var timingSent = false
    /**
     * Stays null until a fetch succeeds, and a failed fetch leaves the previous value, so
     * submitForm rejects every entry until a list has arrived.
     */
    private var spaces: List<String>? = null

    override val headerStringResId: Int = R.string.parking_create_ticket_parking_space_hint
    private val viewModel: ParkingPayBySpaceViewModel by viewModels { viewModelFactory }

    // Fetches the valid space numbers of the default order's area
    private fun loadSpaces() {
        // The cast throws if the default order is not an Order.
        val order = flowbirdRepository.accountRepository.defaultParkingOrder as Order
        // If no facility id can be taken from the area's pndUrl, or the area id is blank, no
        // request is made and spaces keeps its current value.
        val parkFacilityId = ParkFacilityIdGrabber(order.area.pndUrl).grabParkFacilityIdNumber()
        if (parkFacilityId != null) {
            val areaId = order.area.getmId()
            if (!areaId.isNullOrBlank()) {
                val job = lifecycleScope.launch {
                    // Any result other than Success or Error is ignored.
                    when (val result = BaseRepository.safeApiCall {
                        Rest.getSpaceNumbers(parkFacilityId, areaId)
                    }) {
                        is HttpResult.Success -> spaces = result.data?.spaces
                        is HttpResult.Error -> onUnSuccessResponse(result.parkeonApiError)
                        else -> {}
                    }
                }
                // Passes the job to ProgressBarJobUtils so the progress bar follows the fetch
                // while it runs.
                with(ProgressBarJobUtils) { job.manageProgressbarVisibility() }
            }
        }
    }

    private val spaceSelectionBinding: ParkingSpaceSelectionBinding
        get() = binding as ParkingSpaceSelectionBinding

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ParkingSpaceSelectionBinding = ParkingSpaceSelectionBinding.inflate(inflater, container, false)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears whatever the superclass added, so this screen shows no menu items.
        menu.clear()
    }

    override fun onResume() {
        super.onResume()
        // For a user who is not signed in, nothing is tracked, fetched or timed.
        if (!isUserAuthenticated()) return

        trackScreen(getString(R.string.stats_screen_ticket_creation_zone_selection))
        loadSpaces()
        reportTiming()
    }

    private fun reportTiming() {
        context?.let { mContext ->
            if (!timingSent) {
                val appPhone = mContext.applicationContext as ApplicationParkeon
                appPhone.sendUserTimings(
                    System.currentTimeMillis() - startTime,
                    getString(R.string.stats_screen_ticket_creation_zone_selection)
                )
                timingSent = true
            }
        }
    }

    private val spaceSelectionScreen get() = activity as? MainActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All view setup runs only when the host is a MainActivity; with any other host, no
        // listeners are attached.
        spaceSelectionScreen?.let { mainActivity ->
            observeRequestErrors()

            val binding = spaceSelectionBinding
            mainActivity.setDefaultToolbar(binding.toolbar.root)
            startTime = System.currentTimeMillis()
            val selectSpaceNumberFields = binding.spaceNumberTextInputField
            selectSpaceNumberFields.hint = getTranslatedString(R.string.parking_create_ticket_space)

            selectSpaceNumberFields.setEndIconOnClickListener {
                showSpaceHelp()
            }

            selectSpaceNumberFields.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Checks only that the field is not empty, not whether the space is valid; for
                    // example "" disables the button and "7" enables it.
                    binding.floatingBottomButton.root.isEnabled =
                        editable != null && editable.isNotEmpty()
                }
            })

            // This fragment is passed as the SubmitFormInterface, so the keyboard submit action
            // reaches submitForm.
            selectSpaceNumberFields.editText?.setOnEditorActionListener(
                SubmitKeyListener(
                    this
                )
            )

            val floatingButton: MButton = binding.floatingBottomButton.root
            floatingButton.applyColorOnButton(uiParams.primary100)
            floatingButton.setOnClickListener { this.onSubmitButtonClick(it) }

            // The button starts disabled until the first character is typed.
            floatingButton.isEnabled = false
            floatingButton.text = getTranslatedString(R.string.general_pagination_next_text)
        }
    }

    private fun observeRequestErrors() {
        observeParkingFlow(viewModel)

        // The actual handling happens in onEach, so FlowObserver only needs to collect the flow
        // for the view lifecycle and gets an empty block.
        val requestErrors = viewModel.requestError.onEach {
            onUnSuccessResponse(it)
        }
        FlowObserver(viewLifecycleOwner, requestErrors) {
        }
    }

    private fun onSubmitButtonClick(view: View) {
        submitForm()
    }

    private fun showSpaceHelp() {
        displayMessage(getString(R.string.parking_create_ticket_parking_space_help))
    }

    override fun submitForm() {
        // Tracking runs before validation, so rejected entries are also tracked.
        trackSpaceNumberInput()
        val spaceNumberString =
            spaceSelectionBinding.spaceNumberTextInputField.editText?.text?.toString()

        // The entry must match a listed string exactly; "042" passes only if the list contains
        // "042", not just "42".
        if (spaceNumberString == null || spaces == null || !spaces!!.contains(spaceNumberString)){
            val spaceNumberWrapper = spaceSelectionBinding.spaceNumberTextInputField
            spaceNumberWrapper.error =
                getString(R.string.parking_create_ticket_parking_space_error)
            return
        }

        // Only an entry found in the fetched list reaches the view model.
        viewModel.initParkingBySpace(spaceNumberString)
    }

    private fun trackSpaceNumberInput(){
        // Text that does not parse as a Long is sent as a null value; for example "12A" gives null
        // and "42" gives 42.
        trackEvent(
            getString(R.string.stats_category_conditioned_feature),
            getString(R.string.stats_action_typing),
            getString(R.string.stats_label_space_number),
            spaceSelectionBinding.spaceNumberTextInputField.editText?.text.toString()
                .toLongOrNull()
        )
    }

    /**
     * Gives static callers a way to invoke the private click handler on a given fragment instance.
     */
    companion object {
        /** The floating submit button. */
        @JvmStatic
        fun onSubmitButtonClick(fragment: ParkingPayBySpaceFragment, view: View) = fragment.onSubmitButtonClick(view)
    }
}
