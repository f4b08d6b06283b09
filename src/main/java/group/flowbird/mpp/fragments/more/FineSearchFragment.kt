/*
 * Runs the screen where a user looks up a parking fine by facility, fine number and plate, then
 * moves on to paying it. onViewCreated wires the listeners and observers, then asks the view model
 * for facilities that take fine payment. The observer groups those facilities by country and fills
 * the country and city pickers. Picking a facility either opens its external payment link or
 * enables the input fields with the right prefix, watcher and length limit. submitFineOrder sends
 * the fine number, plate and country to the view model, and a successful result is stored in the
 * account repository before the payment screen opens. The fields numberTextWatcher,
 * selectedVehicle and facilitiesByCountry carry state between these callbacks.
 */
package group.flowbird.mpp.fragments.more

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.textfield.TextInputLayout

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.FpsSearchFragmentBinding
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.FinePaymentFragment
import group.flowbird.mpp.fragments.QRScannerFragment
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.fragments.vehicles.AddPickVehicleListFragment
import group.flowbird.mpp.model.order.json.FineOrderConfirmation
import group.flowbird.mpp.model.pojo.searchFields.ParkFacility
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.LocalVehicle
import group.flowbird.mpp.model.pojo.vehicle.toLocalVehicle
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.analytics.PaymentTimeTracker
import group.flowbird.mpp.viewModel.fines.FineSearchViewModel
import group.flowbird.mpp.views.util.FPSNumberNonFranceTextWatcher
import group.flowbird.mpp.views.util.FPSNumberTextWatcher
import group.flowbird.mpp.views.viewFields.BasePickInputEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.FineSearchFragmentSetter

import java.time.ZoneId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FineSearchFragment : HeaderAbstractFragment() {

    /**
     * Kept so attachFpsNumberWatcher can remove the previous watcher before adding a new one;
     * otherwise two watchers would both reformat the same text.
     */
    private var numberTextWatcher: FPSNumberTextWatcher? = null
    /**
     * Set by showVehicle. submitFineOrder uses its country and category only while the plate field
     * still equals its plate exactly.
     */
    private var selectedVehicle: LocalVehicle? = null
    /**
     * Keyed by raw country code, not display name, and filled only when the facility list arrives.
     * While it is null, onCountrySelected hands the city picker a null list.
     */
    private var facilitiesByCountry: Map<String, List<ParkFacility>>? = null
    private val screenNameResId: Int = R.string.stats_screen_fine_search
    private val headerTitleResId: Int = R.string.general_fps
    private val fineViewModel: FineSearchViewModel by viewModels { viewModelFactory }

    /**
     * The safe casts mean payloads of an unexpected type are ignored. A scanned string goes
     * through setText, so the attached watcher and the length filter both apply to it.
     */
    override fun onNotification(id: Int, data: Any?) {
        when (id) {
            // a vehicle was picked
            NotificationCenter.ON_VEHICLE_PICK -> {
                (data as? IdentifiedVehicle)?.let { showVehicle(it.toLocalVehicle()) }
            }

            // a fine number was scanned
            NotificationCenter.ON_QR_CODE_SCANNED -> {
                (data as? String)?.let {
                    (binding as FpsSearchFragmentBinding).fpsNumberTextInputField.editText?.setText(it)
                }
            }
        }
    }

    override val headerStringResId: Int get() = headerTitleResId

    override val trackScreenNameResId: Int? get() = screenNameResId

    /**
     * Submits the fine order.
     * Based on the country and vehicle details, it creates a fine order via the view model.
     */
    private fun submitFineOrder() {
        with(binding as FpsSearchFragmentBinding) {
            // With no facility selected, submitting does nothing.
            cityPickInputField.selectedValue?.let { parkFacility ->
                // navigate to a fps web page for the selected FPS facility/park
                if (parkFacility.fpsPaymentExternalLink != null) {
                    // A facility with an external link never creates an order here; the browser
                    // takes over.
                    openUrl(parkFacility.fpsPaymentExternalLink!!)
                } else {
                    // A missing edit text ends the let block, and an empty plate ends the whole
                    // method; either way no request is sent.
                    val plate = vehicleTextInputField.editText?.text?.toString() ?: return@let
                    if (plate.isEmpty()) return
                    var fineNumberString = getFpsNumberText()
                    val countryCode: String?
                    val vehicleType: String?
                    if (plate == selectedVehicle?.plate) {
                        countryCode = selectedVehicle?.countryPlate ?: uiParams.defaultFavouriteCountry
                        vehicleType = selectedVehicle?.category
                    } else {
                        countryCode = uiParams.defaultFavouriteCountry
                        vehicleType = null
                    }

                    // For a default-country facility the prefix is already in the field (see
                    // applyFinePrefix), so it is added only for other countries. Example: prefix
                    // "AB" and typed "12345678" give "AB12345678". A null prefix leaves the number
                    // unchanged.
                    if (uiParams.defaultFPSCountry != parkFacility.country) {
                        fineNumberString =
                            (parkFacility.finePrefixId ?: "") + fineNumberString
                    }

                    // The answer comes back through fineOrderCreateResult, which observeViewModel
                    // handles.
                    fineViewModel.fineOrderCreate(fineNumberString, plate, countryCode, parkFacility.id)
                }
            }
        }
    }

    /**
     * Retrieves the country name of the customer's favorite country.
     * @return The favorite country name, or the default country name if the customer's favorite country is not set.
     */
    private fun getFavouriteCountryName(): String? {
        // With no logged-in customer or no favourite set, the default FPS country code is used.
        // The lookup can still return null, and callers handle that.
        val customer = flowbirdRepository.accountRepository.currentCustomer
        return ParkeonUtils.getCountryNameByCode(customer?.favouriteCountryCode ?: uiParams.defaultFPSCountry)
    }

    /**
     * Retrieves the FPS number text from the input field.
     * @return The FPS number text.
     */
    private fun getFpsNumberText(): String =
        (binding as FpsSearchFragmentBinding).fpsNumberTextInputField.editText?.text.toString().replace(" ", "")

    /**
     * Navigates to the fine payment screen  given a FineOrderConfirmation object.
     *
     * @param fineOrder The FineOrderConfirmation object.
     */
    private fun navigateToFinePayment(fineOrder: FineOrderConfirmation) {
        // Nothing is passed in the fragment arguments, so this repository field is the only way
        // the order reaches the payment screen.
        flowbirdRepository.accountRepository.orderConfirmation = fineOrder
        (activity as? NoTitleActivity)?.goToFragment(FinePaymentFragment::class.java.canonicalName, null, false)
    }

    /**
     * Initializes the payment time tracker to measure the fine payment time.
     */
    private fun initPaymentTimeTracker() {
        // The start time is taken when the screen is created, in the device's zone.
        fineViewModel.initPaymentTimeTracker(
            PaymentTimeTracker(requireContext(), ProductType.FINE)
                .apply {
                    startTime = getCurrentTime(ZoneId.systemDefault())
                }
        )
    }

    private fun loadParkFacilities() {
        // The result is delivered to parkFacilityWithFPSPaymentResult. That observer also hides
        // the progress dialog on both success and error.
        fineViewModel.getParkFacilityWithFPSPayment()
    }

    /**
     * Called when a country is selected.
     *
     * @param value The selected country value.
     */
    private fun onCountrySelected(value: String?) {
        // The value is a display name and is turned back into a code to look up facilities. The
        // list is null when facilities have not loaded or none exist for that country.
        if (value == null) return
        with(binding as FpsSearchFragmentBinding) {
            val selectedCountryCode = ParkeonUtils.getCountryCode(value)
            val listOfParkFacilities = facilitiesByCountry?.get(selectedCountryCode)
            val list = if (facilitiesByCountry != null && listOfParkFacilities != null) listOfParkFacilities.toTypedArray() else null

            // The default FPS country hides the scan icon and allows 31 characters. Other
            // countries show the QR icon and allow 12. The DST tint mode leaves the icon drawn in
            // its own colours.
            val maxLength = if (selectedCountryCode == uiParams.defaultFPSCountry) {
                fpsNumberTextInputField.setEndIconVisible(false)
                FULL_FINE_LENGTH
            } else {
                fpsNumberTextInputField.setEndIconDrawable(R.drawable.ic_qr_icon)
                fpsNumberTextInputField.setEndIconVisible(true)
                fpsNumberTextInputField.setEndIconTintMode(PorterDuff.Mode.DST)
                FULL_FINE_LENGTH_OTHER_COUNTRIES
            }
            cityPickInputField.setListOfSelection(list)
            // A facility is chosen automatically only when exactly one exists. singleOrNull gives
            // null for zero or several, and the listener then disables the plate and fine fields.
            cityPickInputField.selectedValue = list?.singleOrNull().also {
                CityPickSelectionListener().onSelect(it)
            }
            // This replaces every earlier filter on the field. The limit applies to later edits
            // and setText calls.
            fpsNumberTextInputField.editText?.filters = arrayOf(
                InputFilter.LengthFilter(maxLength)
            )
        }
    }

    /**
     * Attaches a FPSNumberTextWatcher to the specified EditText inside the [fineNumberInputField].
     * Removes any existing watcher before adding the new one.
     *
     * @param fineNumberInputField The TextInputLayout containing the EditText.
     * @param selectedPrefix The selected prefix to be used with the watcher.
     */
    private fun attachFpsNumberWatcher(fineNumberInputField: TextInputLayout, selectedPrefix: String) {
        // The old watcher is removed first so that switching facilities never leaves two watchers
        // stacked on the field.
        numberTextWatcher?.let { fineNumberInputField.editText?.removeTextChangedListener(it) }
        // Create a new FPSNumberTextWatcher with the fineNumberInputField and selected prefix
        numberTextWatcher = if (selectedPrefix.isEmpty()) {
            FPSNumberNonFranceTextWatcher(this, fineNumberInputField, selectedPrefix)
        } else {
            FPSNumberTextWatcher(this, fineNumberInputField, selectedPrefix)
        }
        fineNumberInputField.editText?.addTextChangedListener(numberTextWatcher)
    }

    /**
     * Observes the view model and handles changes in the fine order creation result.
     */
    private fun observeViewModel() {
        // A success with null data does nothing, and the user stays on this screen.
        fineViewModel.fineOrderCreateResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> result.data?.let(::navigateToFinePayment)
                is HttpResult.Error -> {
                    // An HTTP 404, or an error text containing this fixed fragment, both show the
                    // unknown-reference message. Any other error shows the API error's own
                    // message.
                    val isUnknownReferenceError = result.parkeonApiError.clearMessage.contains(
                        "{\"error\":Unknown /tm/paystore.example/fines/",
                    )
                    val messageId =
                        if (result.code == 404 || isUnknownReferenceError) {
                            R.string.fps_error_unknown_reference_message
                        } else {
                            result.parkeonApiError.messageId
                        }
                    displayMessage(messageId)
                }
            }
        }
        fineViewModel.parkFacilityWithFPSPaymentResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is HttpResult.Success -> {
                    // At first the city picker gets every facility; the block below narrows it
                    // once a country is chosen.
                    val arrayResult = result.data?.toTypedArray()
                    with(binding as FpsSearchFragmentBinding) {
                        cityPickInputField.setListOfSelection(arrayResult)

                        // Builds the distinct country names in first-seen order and skips
                        // facilities with no country.
                        val countries = arrayResult?.fold(mutableListOf<String>()) { finalList, element ->
                            element.country?.let {
                                val countryName = ParkeonUtils.getCountryNameByCode(it)
                                if (countryName !in finalList) {
                                    finalList.add(countryName!!)
                                }
                            }
                            finalList
                        }

                        // Facilities with a null country are left out of the map, matching the
                        // country list above.
                        facilitiesByCountry = arrayResult?.filter { it.country != null }?.groupBy { it.country!! }

                        val favouriteCountry = getFavouriteCountryName()
                        // The picker is shown only with two or more countries. The favourite is
                        // preselected only if it appears in the list; otherwise the selection is
                        // null and onCountrySelected returns at once.
                        countries
                            // a list with len > 1 is valid in order to show the country dropdown list
                            ?.takeIf { it.size > 1 }
                            ?.apply {
                                countryPickInputFieldLayout.visibility = View.VISIBLE
                                countryPickInputField.setListOfSelection(this.toTypedArray())
                                countryPickInputField.selectedValue = favouriteCountry.takeIf {
                                    this.contains(favouriteCountry)
                                }.also {
                                    onCountrySelected(it)
                                }

                                // With a null selection this sets a null list. With zero or one
                                // country the picker layout is hidden and the city list keeps
                                // every facility.
                                cityPickInputField.setListOfSelection(
                                    facilitiesByCountry?.get(
                                        countryPickInputField.selectedValue?.let {
                                            ParkeonUtils.getCountryCode(it)
                                        }
                                    )?.toTypedArray()
                                )
                            } ?: countryPickInputFieldLayout.run {
                            visibility = View.GONE
                        }
                    }
                }
                is HttpResult.Error -> {
                    onUnSuccessResponse(result.parkeonApiError)
                }
            }
            // Runs after both the success and the error branch.
            hideProgressDialog()
        }

        // The favourite vehicle is read on the IO dispatcher and then shown back on the main
        // thread. The launched job is handed to manageProgressbarVisibility.
        with(ProgressBarJobUtils) {
            lifecycleScope.launch {
                val favorite = withContext(Dispatchers.IO) {
                    flowbirdDBRepository.vehicleDao.getFavorite()
                }
                showVehicle(favorite)
            }.manageProgressbarVisibility()
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    private fun openUrl(link: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        activity?.also {
            it.startActivity(browserIntent)
        }
    }

    private fun setupListeners() {
        with(binding as FpsSearchFragmentBinding) {
            // The listener is attached only if the field's root view is visible when this runs,
            // which is before the facility result sets the country layout's visibility.
            countryPickInputField.takeIf { it.rootView.visibility == View.VISIBLE }?.setOnSelectionListener(
                CountryPickSelectionListener()
            )
            cityPickInputField.setOnSelectionListener(CityPickSelectionListener())
            vehicleTextInputField.setEndIconOnClickListener {
                (activity as? AbstractActivity)?.goToFragment(
                    AddPickVehicleListFragment::class.java.canonicalName,
                    AddPickVehicleListFragment.createArguments(false),
                    false
                )
            }

            // The Done key submits and consumes the event only while the search button is enabled.
            vehicleTextInputField.editText?.also { editText ->
                editText.setOnEditorActionListener { _, actionId, _ ->
                    (actionId == EditorInfo.IME_ACTION_DONE && floatingBottomButton.root.isEnabled).also {
                        if (it) {
                            submitFineOrder()
                        }
                    }
                }
            }
            vehicleTextInputField.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                // Each plate edit re-checks the button, including the setText done in showVehicle.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    checkFindButtonEnability()
                }

                override fun afterTextChanged(s: Editable?) {}

            })
            floatingBottomButton.root.apply {
                text = getTranslatedString(R.string.fps_search_button)

                setOnClickListener {
                    submitFineOrder()
                }
            }

            // The QR end icon is shown only for non-default countries (see onCountrySelected).
            fpsNumberTextInputField.setEndIconOnClickListener {
                requestCameraAndScan()
            }
        }
    }

    private fun requestCameraAndScan() {
        // If permission is denied, the user sees a message and no scanner opens.
        doAfterCameraPermissionsGranted { isAllowed ->
            if (isAllowed) {
                (activity as? AbstractActivity)?.goToFragment(
                    QRScannerFragment::class.java.canonicalName,
                    null,
                    false
                )
            } else {
                displayMessage(R.string.general_scan_qr_code_camera_access_restricted)
            }
        }
    }

    /**
     * Applies the fine prefix to the text input field based on the specified {@link ParkFacility}.
     * If the prefix ID is not null and the default FPS country matches the country of the park facility,
     * the prefix is added to the text input field
     *
     * @param facility The {@link ParkFacility} object containing the fine prefix ID.
     */
    private fun applyFinePrefix(facility: ParkFacility) {
        // A facility with no prefix changes nothing, so the previous watcher and text remain.
        facility.finePrefixId?.let { prefix ->
            with(binding as FpsSearchFragmentBinding) {
                val input = fpsNumberTextInputField
                // A default-country facility gets numeric input prefilled with the prefix and a
                // space, with the cursor placed at the end. Other facilities get text input with
                // an empty-prefix watcher and an empty field.
                if (uiParams.defaultFPSCountry == facility.country) {
                    attachFpsNumberWatcher(input, prefix)
                    val editText = input.editText
                    editText?.inputType = InputType.TYPE_CLASS_NUMBER
                    editText?.setText("$prefix ")
                    editText?.setSelection(editText.text?.let { if (it.isEmpty()) 0 else it.length } ?: 0)
                } else {
                    attachFpsNumberWatcher(input, "")
                    val editText = input.editText
                    editText?.inputType = InputType.TYPE_CLASS_TEXT
                    editText?.setText("")
                }
            }
        }
    }

    /**
     * A null vehicle clears the plate and picks the icon for a null category.
     */
    private fun showVehicle(favorite: LocalVehicle?) {
        selectedVehicle = favorite
        with(binding as FpsSearchFragmentBinding) {
            vehicleTextInputField.editText?.setText(selectedVehicle?.plate)
            activity?.let {
                vehicleTextInputField.startIconDrawable =
                    AppCompatResources.getDrawable(it, resHelper.getVehicleIconId(selectedVehicle?.category))
                        ?.applyTintColorOnDrawable(uiParams.primaryIcon100)
            }
        }
    }

    /**
     * A facility with an external link enables the button without any fine number. Otherwise the
     * country comes from the visible picker, or else the favourite. The default country needs
     * exactly 31 characters; other countries need 8 to 12, so 10 passes and 7 fails. A null
     * country gives false, and a non-empty plate is always required.
     */
    fun checkFindButtonEnability() {
        with(binding as FpsSearchFragmentBinding) {
            // This is the raw field length, so the prefix and any inserted spaces count toward it.
            val maxLength = fpsNumberTextInputField.editText?.text?.length ?: 0
            val hasFpsLink = cityPickInputField.selectedValue?.fpsPaymentExternalLink.isNotNullOrEmpty()
            val ableByValues =
                hasFpsLink || run {
                    val country = countryPickInputField.takeIf { it.isVisible }?.selectedValue
                        ?: getFavouriteCountryName()
                    country?.let {
                        if (uiParams.defaultFPSCountry == ParkeonUtils.getCountryCode(it)) {
                            maxLength == FULL_FINE_LENGTH
                        } else {
                            maxLength in MIN_FINE_LENGTH_OTHER_COUNTRIES..
                                    FULL_FINE_LENGTH_OTHER_COUNTRIES
                        }
                    } == true
                }
            val text = vehicleTextInputField.editText?.text
            val ableByPlate = text != null && text.isNotEmpty()

            floatingBottomButton.root.isEnabled = ableByValues && ableByPlate
        }
    }

    /**
     * Both a null facility and one with an external link leave the plate and fine fields disabled.
     * The link case re-checks the button before opening the browser.
     */
    private inner class CityPickSelectionListener : BasePickInputEditText.OnBaseSelectionListener<ParkFacility?> {
        override fun onSelect(value: ParkFacility?) {
            var enableEditFields = false
            value?.let {
                if (it.fpsPaymentExternalLink != null) {
                    checkFindButtonEnability()
                    openUrl(it.fpsPaymentExternalLink!!)
                } else {
                    enableEditFields = true
                    applyFinePrefix(it)
                }
            }
            with(binding as FpsSearchFragmentBinding) {
                // Setting the value here keeps the picker in step when the listener is called
                // directly, as onCountrySelected does.
                cityPickInputField.selectedValue = value
                fpsNumberTextInputField.isEnabled = enableEditFields
                vehicleTextInputField.isEnabled = enableEditFields
                vehicleTextInputField.isClickable = enableEditFields
                vehicleTextInputField.isFocusable = enableEditFields
                // Focus is requested even when the field has just been disabled.
                fpsNumberTextInputField.editText?.requestFocus()
            }
        }
    }

    private inner class CountryPickSelectionListener : BasePickInputEditText.OnBaseSelectionListener<String?> {
        override fun onSelect(value: String?) {
            onCountrySelected(value)
        }
    }

    /**
     * Listeners and observers are set up before loadParkFacilities, so its result has an observer
     * waiting for it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? NoTitleActivity)?.setDefaultToolbar(
            (binding as FpsSearchFragmentBinding).toolbar.root
        )
        FineSearchFragmentSetter().setParams(binding, uiParams)
        setupListeners()

        observeViewModel()
        loadParkFacilities()
        initPaymentTimeTracker()
    }

    override fun initViewBinding(inflater: LayoutInflater, parent: ViewGroup?): FpsSearchFragmentBinding =
        FpsSearchFragmentBinding.inflate(inflater, parent, false)

    /**
     * These static entry points call the private scan and submit methods on the given fragment.
     */
    companion object {
        /** The fine number field's scan icon. */
        @JvmStatic
        fun onScanQrClick(fragment: FineSearchFragment, view: View) = fragment.requestCameraAndScan()

        /** The search button submits the fine. */
        @JvmStatic
        fun onViewClick(fragment: FineSearchFragment, view: View) = fragment.submitFineOrder()

        // These lengths serve both as the input filter limits in onCountrySelected and as the
        // enable rule in checkFindButtonEnability.
        const val FULL_FINE_LENGTH = 31
        const val FULL_FINE_LENGTH_OTHER_COUNTRIES = 12
        const val MIN_FINE_LENGTH_OTHER_COUNTRIES = 8
    }
}
