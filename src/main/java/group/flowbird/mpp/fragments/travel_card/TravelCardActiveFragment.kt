/*
 * Drives the travel card activation screen shown inside LoginActivity, where the user types a card
 * number and a vehicle plate. The card number is regrouped into blocks of four after a fixed
 * prefix, and the plate is checked by a PlateValidator. Text watchers on both fields keep the
 * floating submit button enabled only while the plate passes offline validation and the card field
 * holds 16 characters. Submitting joins the prefix and the digits, strips spaces and dashes from
 * the plate and calls the validation endpoint in the lifecycle scope. A 204 success opens
 * ManualRegistrationActivity with the card, plate and parent id, while errors show a popup or go
 * to the base error handler.
 */
package group.flowbird.mpp.fragments.travel_card

import android.content.Intent
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.Constants
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.activities.LoginActivity
import group.flowbird.mpp.activities.ManualRegistrationActivity
import group.flowbird.mpp.databinding.TravelCardActiveFragmentBinding
import group.flowbird.mpp.fragments.ScreenTrackAbstractFragment
import group.flowbird.mpp.fragments.registration.RegistrationViewModel
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ApplicationUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.validation.validator.PlateValidator
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.TravelCardActiveFragmentSetter
import kotlinx.coroutines.launch

class TravelCardActiveFragment @JvmOverloads constructor(
    trackScreenNameResId: Int? = R.string.analytics_tag_screen_account_register_tc_details
) : ScreenTrackAbstractFragment() {
    override val trackScreenNameResId: Int? = trackScreenNameResId
    /**
     * Read once, when the fragment is constructed, so later changes to the current customer are
     * not seen here; the plate watcher rereads the repository on each change instead.
     */
    val customer: CustomerModel? =
        getFlowbirdRepository().accountRepository.currentCustomer

    /**
     * Stays null until setupPlateInputField runs; updateSubmitButtonState treats null as invalid,
     * so the button remains disabled until then.
     */
    var plateValidator: PlateValidator? = null
    /**
     * Falls back to the UI parameters' default country when there is no customer or the customer's
     * favourite country is null; it seeds the plate field's region code.
     */
    var plateCountryCode: String =
        customer?.favouriteCountryCode ?: uiParams.defaultFavouriteCountry

    /**
     * Built on first access, which is when setupPlateInputField attaches it to the plate edit
     * text.
     */
    private val plateInputFilter: InputFilter by lazy {
        PlatesInputFilter()
    }

    /**
     * Casts the base class binding, so it is only valid after initViewBinding has inflated this
     * screen's binding; any other binding type throws a ClassCastException.
     */
    private fun getTypedBinding(): TravelCardActiveFragmentBinding =
        binding as TravelCardActiveFragmentBinding

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding =
        TravelCardActiveFragmentBinding.inflate(inflater, container,false)

    private fun initViews() {
        val binding = getTypedBinding()
        with(binding) {
            travelCardNumberTextInputField.hint = "306004 0000 0000 0000 0"
            // The prefix is shown outside the editable text, so the edit text holds only the
            // remaining digits and their spaces; submitTravelCard adds the prefix back before
            // sending.
            travelCardNumberTextInputField.prefixText = "306004"

            travelCardNumberTextInputField.setEndIconOnClickListener(::onInfoIconClicked)
            // Starts disabled; only updateSubmitButtonState, called from the text watchers below,
            // can enable it.
            floatingBottomButton.root.isEnabled = false
            floatingBottomButton.root.text = getTranslatedString(R.string.general_activate_button_label)
            floatingBottomButton.root.setOnClickListener { onSubmitClicked(binding, it) }

            // Plate validation/button state
            plateInputField.editText?.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        updateSubmitButtonState()
                    }
                }
            )

            travelCardNumberTextInputField.editText?.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    // Runs after every edit, including the regrouped text set by the formatting
                    // watcher, so the length check always sees the spaced form.
                    override fun afterTextChanged(s: Editable?) {
                        updateSubmitButtonState()
                    }
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TravelCardActiveFragmentSetter().setParams(getTypedBinding(), uiParams)
        (activity as LoginActivity).setDefaultToolbar(getTypedBinding().toolbar.root)
        initViews()
        setupTravelCardNumberField()
        setupPlateInputField()
    }

    private fun setupTravelCardNumberField() {
        // save the text field in a variable
        val travelCardNumberTextInputField = getTypedBinding().travelCardNumberTextInputField

        // Format the text in the input field and handle new characters.
        travelCardNumberTextInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Worked example: typing a fifth digit into "1234" gives s "12345", with before 0 and
            // count 1. It is regrouped to "1234 5" and the old cursor 5 is kept. The character
            // before it is the space, so the cursor moves on to 6, after the "5".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Spaces are removed before regrouping, so text that is already formatted maps to
                // itself.
                val inputTextString = s.toString().replace(" ", "")
                    .chunked(4).joinToString(" ")
                // avoid self-call loop
                if (inputTextString != s.toString()) {
                    // setText below fires this watcher again with the formatted text, which then
                    // equals its own regrouping and stops the recursion.
                    val editText = travelCardNumberTextInputField.editText
                    if (editText != null) {
                        // replace the text while keeping the selection inside the new bounds
                        this@TravelCardActiveFragment.setTextPreservingSelection(editText, inputTextString)

                        // auto-skip space when last char is space AND we just typed/added one
                        val typedOne = (before == 0 && count == 1)
                        if (typedOne && inputTextString[editText.selectionEnd - 1] == ' ') {
                            editText.setSelection(editText.selectionEnd + 1)
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, as the Activity Result API requires before the fragment is started.
     */
    private val countrySelectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onActivityResultReceived)

    private fun onActivityResultReceived(result: ActivityResult) {
        // The result of the country selection is not used
        result.resultCode
    }

    /**
     * These handlers are thin wrappers, so the view listeners and the companion's static entry
     * points share one code path.
     */
    private fun onInfoIconClicked(view: View) {
        showActivationInfoPopup()
    }

    private fun onSubmitClicked(binding: TravelCardActiveFragmentBinding, view: View) {
        submitTravelCard(binding, view)
    }

    private fun onPlateFocusChangeListener(view: View, hasFocus: Boolean) {
        handlePlateFocusChanged(view, hasFocus)
    }

    /**
     * Replace [editText]'s text with [newText] and restore the previous selection,
     * clamped to the bounds of the new text.
     */
    fun setTextPreservingSelection(
        editText: EditText,
        newText: CharSequence
    ) {
        // The old cursor is read before setText, which replaces the selection.
        var selectionStart = editText.selectionStart
        var selectionEnd = editText.selectionEnd
        editText.setText(newText)
        // Clamping example: a selection of 6 on new text of length 5 becomes 5. A negative value,
        // which TextView reports when there is no selection, becomes 0.
        if (selectionStart > newText.toString().length) {
            selectionStart = newText.toString().length
        }
        if (selectionStart < 0) {
            selectionStart = 0
        }
        if (selectionEnd > newText.toString().length) {
            selectionEnd = newText.toString().length
        }
        editText.setSelection(selectionStart, if (selectionEnd >= 0) selectionEnd else 0)
    }

    private fun formatPlateNumber() {
        with(getTypedBinding().plateInputField) {
            val regionCode = this.regionCode
            // catch and seperate alpha & numeric values in the plate, add Dash between the alpha & numeric values
            val text = editText?.text.toString()
            // Example: "AB12CD" with region NL becomes "AB-12-CD". Text that already contains a
            // dash is left as typed, so running this again on each focus loss does not add more
            // dashes.
            if (regionCode == "NL" && text.isNotBlank() && (!text.contains("-"))) {
                editText?.setText(text.replace(alphaDigitRegex, "-"))
            }
        }
    }

    /**
     * Zero-width pattern that matches each boundary between a letter and a digit, in either order,
     * so replacing it with "-" inserts a dash without removing any character.
     */
    private val alphaDigitRegex= """(?<=[A-Za-z])(?=[0-9])|(?<=[0-9])(?=[A-Za-z])""".toRegex()


    /**
     * Matches any whitespace character or dash; used to strip plates while US customers type and
     * to strip every plate on submit.
     */
    private val cleanRegex by lazy {
        """[\s-]""".toRegex()
    }


    private fun setupPlateInputField() {
        // save the text field in a variable
        val plateInputField = getTypedBinding().plateInputField
        // The region code drives the NL dash formatting in formatPlateNumber.
        plateInputField.regionCode = plateCountryCode

        plateInputField.setStartIconOnClickListener(::onCountryFieldClicked)


        // Check if there is a space in the input
        plateInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // implement if needed on a later date
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val editText = plateInputField.editText
                val text = editText?.text
                // Reread on each change, unlike the customer property captured at construction, so
                // the US rule follows the current customer.
                val customer = getFlowbirdRepository().accountRepository.currentCustomer
                // Handle space detection
                if (customer?.favouriteCountryCode == "US") {
                    // Example: "AB C" (length 4) becomes "ABC", and the cursor goes to min(3, 3) =
                    // 3, the end of the cleaned text.
                    if (text == null || text.indexOf(" ") != -1 || text.indexOf("-") != -1) {
                        // Temporarily disable TextWatcher
                        editText?.removeTextChangedListener(this)
                        // Remove the cleaned characters
                        editText?.setText(text?.replace(cleanRegex, ""))
                        // Move cursor to the last index of the previous text
                        editText?.setSelection(minOf(if (text != null && text.isNotEmpty()) text.length - 1 else 0, editText?.text?.length ?: 0))
                        // Re-enable TextWatcher
                        editText?.addTextChangedListener(this)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // implement if needed on a later date
            }
        })

        // Dashes for NL plates are only inserted when the field loses focus, through
        // handlePlateFocusChanged.
        plateInputField.editText?.setOnFocusChangeListener(::onPlateFocusChangeListener)

        // Created last, after the region code and watchers are in place; updateSubmitButtonState
        // calls its offline validation on every edit.
        plateValidator = PlateValidator(plateInputField, null, lifecycleScope)
        // Actually apply the InputFilter to the EditText
        ApplicationUtils.addInputFilter(plateInputField.editText, plateInputFilter)
    }

    private fun onCountryFieldClicked(view: View) {
        launchCountrySelection(view)
    }

    private fun launchCountrySelection(view: View) {
        // Nothing is launched when the fragment is not attached to an activity.
        activity?.let {
            val initialIntent = CountrySelectionActivity.getIntent(
                activity = it
            )

            countrySelectionLauncher.launch(initialIntent)
        }
    }

    /**
     * Formatting runs only when focus is lost, so the user types freely and the dashes appear once
     * they leave the field.
     */
    private fun handlePlateFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            formatPlateNumber()
        }
    }

    /**
     * Called when the user clicks on the "Submit" button at the bottom of the screen.
     */
    private fun submitTravelCard(binding: TravelCardActiveFragmentBinding, view: View) {
        // Track the event when the user clicks on the "Submit" button
        trackEvent(getString(R.string.analytics_tag_event_account_register_tc_details_submit), null)

        // Gets the prefix of the travel card number
        val textCardNumber = binding.travelCardNumberTextInputField.prefixText
        // Gets the value of the travel card number from the input field
        val stringCardNumber = binding.travelCardNumberTextInputField.editText?.text
        // Prepare the template card number to be processed
        val travelCardNumberSplit = "$textCardNumber $stringCardNumber"

        // Prepare the template card number to be processed
        val travelCardNumber = travelCardNumberSplit.filterNot { it.isWhitespace() }

        /**
         * Prepare the vehicle plate to be processed
         * Gets the value of the plate from the input field
         * We are making sure that we remove any '-' or ' ' from the plate number
         */
        val vehicleNumber = binding.plateInputField.editText?.text.toString().replace(cleanRegex, "")

        // Validate the travel card number and plate number
        validateTravelCardAndProceed(
            travelCardNumber = travelCardNumber,
            plate = vehicleNumber
        )
    }

    private fun updateSubmitButtonState() {
        // get the submit button
        val binding = getTypedBinding()
        val submitButton = binding.floatingBottomButton.root
        // 16 characters of formatted text is 13 digits plus 3 spaces, for example "1234 5678 9012
        // 3", which matches the hint after its prefix.
        val isValid = plateValidator?.offlineValidation() == true
                && (binding.travelCardNumberTextInputField.editText?.text?.length == 16)

        submitButton.isEnabled = isValid
    }

    private fun showErrorPopup() {
        // Shows the activation error popup
        val currentActivity = activity
        // When the fragment is detached, no popup is shown.
        if (currentActivity != null) {
            val errorPopup = Popup(currentActivity, uiParams, R.string.general_error_message_oops_title)
            errorPopup.setMessage(errorPopup.getTranslatedString(R.string.travelcard_activation_error_pop_up_text))
            errorPopup.setPositiveButton(errorPopup.getTranslatedString(R.string.general_ok)) { _, _ -> dismissPopup(errorPopup) }
            errorPopup.show()
        }
    }

    private fun dismissPopup(errorPopup: Popup) {
        errorPopup.dismiss()
    }

    private fun showActivationInfoPopup() {
        // Track the button action when the user clicks on for information regarding the travel card activation
        trackEvent(getString(R.string.analytics_tag_event_account_register_tc_info), null)

        // Shows the activation information popup
        val currentActivity = activity
        // As with the error popup, nothing is shown while the fragment has no activity.
        if (currentActivity != null) {
            val errorPopup = Popup(currentActivity, uiParams, R.string.activate_travelcard_link)
            errorPopup.setMessage(errorPopup.getTranslatedString(R.string.travelcard_activation_info_pop_up_text))
            errorPopup.setPositiveButton(errorPopup.getTranslatedString(R.string.general_ok)) { _, _ -> dismissInfoPopup(errorPopup) }
            errorPopup.show()
        }
    }

    private fun dismissInfoPopup(errorPopup: Popup) {
        errorPopup.dismiss()
    }

    private fun validateTravelCardAndProceed(
        travelCardNumber: String,
        plate: String
    ) {
        // Runs in lifecycleScope, so the request is cancelled when the fragment's lifecycle is
        // destroyed; the returned job is passed to manageProgressbarVisibility.
        lifecycleScope.launch {
            // The call's outcome comes back as an HttpResult, matched below as Success or Error.
            val result = BaseRepository.safeApiCall {
                Rest.validateTravelCard(
                    travelCardNumber = travelCardNumber,
                    plate = plate
                )
            }

            when (result) {
                is HttpResult.Success -> {
                    // Only a 204 success moves on; any other success code leaves the screen
                    // unchanged.
                    if(result.code == 204) {
                        // The parent id header may be absent, in which case null is passed on as
                        // the extra.
                        if (activity is LoginActivity) {
                            openRegistrationActivity(
                                RegistrationViewModel.RegistrationType.TRAVEL_CARD_REGISTRATION,
                                travelCardNumber, result.headers?.get("X-MPP-Customer-ParentId"), plate)
                        }

                    }
                }
                is HttpResult.Error -> {
                    // 404 and 406 get the activation error popup; every other error code goes to
                    // onUnSuccessResponse with the full error.
                    when (result.parkeonApiError.errorCode) {
                        404, 406 -> {
                            showErrorPopup() // Show the error popup
                        }
                        else -> {
                            onUnSuccessResponse(result.parkeonApiError)
                        }
                    }
                }
            }
        }.manageProgressbarVisibility()
    }

    /**
     * Passes the card number without whitespace, the stripped plate and the possibly null parent
     * id as extras under fixed keys, which the registration screen must read under the same names.
     */
    fun openRegistrationActivity(
        registerType: RegistrationViewModel.RegistrationType,
        travelCardNumber: String,
        travelCardParentId: String?,
        plate: String
    ) {
        val activityIntent = Intent(activity, ManualRegistrationActivity::class.java)
        activityIntent.putExtra(Constants.KEY_REGISTER_TYPE, registerType)
        activityIntent.putExtra("travel_card_number", travelCardNumber)
        activityIntent.putExtra("travel_card_parent_id", travelCardParentId)
        activityIntent.putExtra("travel_card_vehicle_plate", plate)
        startActivity(activityIntent)
    }

    /**
     * Static entry points that take the fragment explicitly and forward to its private handlers;
     * onPopupClick ignores the dialog and the button index and just dismisses the popup.
     */
    companion object {
        @JvmStatic
        fun onInfoIconClicked(fragment: TravelCardActiveFragment, view: View) = fragment.onInfoIconClicked(view)

        @JvmStatic
        fun onSubmitClicked(fragment: TravelCardActiveFragment, binding: TravelCardActiveFragmentBinding, view: View) =
            fragment.onSubmitClicked(binding, view)

        @JvmStatic
        fun onPopupClick(popup: Popup, dialog: DialogInterface, which: Int) = popup.dismiss()
    }
}
