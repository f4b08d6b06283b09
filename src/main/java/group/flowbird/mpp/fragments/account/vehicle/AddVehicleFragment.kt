/*
 * Collects a vehicle's label, plate, plate country and state, category, default flag,
 * external-ticket flag and LPR switch, then creates or updates the vehicle through
 * AddVehicleViewModel. A save click runs submitForm, which checks the plate with PlateValidator
 * and PlateFormatValidator and asks for confirmation on a format mismatch. prepareSavedVehicle
 * then stores the built vehicle in savedVehicle, and handleSave either finishes at once, creates
 * directly, or asks the view model for a duplicate. The view model's LiveData results come back
 * through duplicateCheck or onVehicleChanged, and finishWithVehicle notifies listeners and
 * navigates back. The vehicle passed in the arguments switches the screen to edit mode and drives
 * the save button's enabled state; the companion holds stateless helpers that take their views
 * explicitly.
 */
package group.flowbird.mpp.fragments.account.vehicle

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.AddVehicleFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.States
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.fragments.vehicles.VehicleCategoryFragment
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.listeners.ScreenManager
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.NotIdentifiedVehicle
import group.flowbird.mpp.model.pojo.vehicle.Vehicle
import group.flowbird.mpp.model.pojo.vehicle.toLocalVehicle
import group.flowbird.mpp.utils.ApplicationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.utils.observeInLifecycle
import group.flowbird.mpp.utils.errorManagement.ErrorWording
import group.flowbird.mpp.utils.errorManagement.ParkeonApiError
import group.flowbird.mpp.validation.PlateFormatValidator
import group.flowbird.mpp.validation.validator.PlateValidator
import group.flowbird.mpp.viewModel.vehicle.AddVehicleViewModel
import group.flowbird.mpp.views.Popup
import group.flowbird.mpp.views.viewFields.FlagInputLayout
import group.flowbird.mpp.views.viewFields.VehicleCategoryPickInputEditText
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AddVehicleFragmentSetter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Open so subclasses can replace the built vehicle, the duplicate handling, the initial vehicle,
 * the binding and the action button text.
 */
open class AddVehicleFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_my_account_vehicles_add) :
    HeaderAbstractFragment() {


    /**
     * Assigned only in setupPlateInput, which onViewCreated calls only when a customer exists;
     * submitForm reads it, so it must not run before that setup.
     */
    lateinit var plateValidator: PlateValidator

    open val actionButtonTextResId: Int = R.string.general_save
    /**
     * Read once, when the fragment instance is built, and not refreshed afterwards;
     * performUpdateVehicleRequest reads the repository again instead.
     */
    val customer: CustomerModel? = flowbirdRepository.accountRepository.currentCustomer
    override val headerStringResId: Int? = R.string.my_account_vehicles_add_title

    /**
     * Set by prepareSavedVehicle before the duplicate lookup starts; duplicateCheck and
     * showDuplicateWarning read it when the lookup result arrives.
     */
    var savedVehicle: Vehicle? = null

    /**
     * Starts from the customer's favourite country, else the branding default; onCreate replaces
     * it with an edited vehicle's country, and setupPlateInput copies it into the plate field,
     * whose regionCode is what the rest of the form reads.
     */
    open var plateCountryCode: String = customer?.favouriteCountryCode ?: uiParams.defaultFavouriteCountry

    /**
     * Scoped to this fragment, so a new fragment instance gets a new view model.
     */
    internal val viewModel: AddVehicleViewModel by viewModels { viewModelFactory }
    /**
     * The vehicle being edited, taken from the arguments in onCreate; null means the screen adds a
     * new vehicle.
     */
    internal var vehicle: IdentifiedVehicle? = null


    /**
     * Registered in a property initializer, because the Activity Result API requires registration
     * before the fragment is started; results go to handleCountryResult.
     */
    @Suppress("DEPRECATION")
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleCountryResult)

    /**
     * Re-evaluates the save button after every edit; checkbox listeners call
     * afterTextChanged(null) to reuse the same check.
     */
    internal val setSaveBtnStateListener = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            initSaveBtnState()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
    /**
     * Null when there are no arguments; Bundle.getInt returns 0 for a missing key, and 0 makes
     * setupDefaultCheckbox force the default checkbox on.
     */
    var vehicleListSize: Int? = null
    /**
     * When true, finishWithVehicle leaves through onBackFragmentPressed and posts no
     * ON_VEHICLE_ADDED notification.
     */
    var isRedirectionFromNavita: Boolean = false

    /**
     * The cast holds because initViewBinding inflates AddVehicleFragmentBinding; a subclass
     * inflating another binding must override this.
     */
    protected open fun getAddVehicleBinding(): AddVehicleFragmentBinding = getBinding() as AddVehicleFragmentBinding
    internal val addBinding: AddVehicleFragmentBinding get() = getAddVehicleBinding()
    protected open val vehicleBinding: AddVehicleFragmentBinding get() = addBinding

    /**
     * A non-null result means the lookup found a vehicle with the same plate, so the user is asked
     * before overwriting it; null creates savedVehicle, which must already be set.
     */
    protected open fun duplicateCheck(result: IdentifiedVehicle?) {
        result?.let { showDuplicateWarning(result) } ?: createVehicle(savedVehicle!!)
    }

    /**
     * The base version returns a NotIdentifiedVehicle without an id, so the base flow creates a
     * new vehicle unless a duplicate is found.
     */
    protected open fun getModifiedVehicle(
        label: String,
        plate: String,
        countryPlate: String,
        regionPlate: String?,
        category: String?,
        default: Boolean,
        externalTicketNotificationCheckBox: Boolean,
        isLPREnabled: Boolean,
    ): Vehicle? {
        return NotIdentifiedVehicle(
            label = label,
            plate = plate,
            countryPlate = countryPlate,
            regionPlate = regionPlate,
            category = category,
            default = default,
            isExternalTicketNotification = externalTicketNotificationCheckBox,
            isLPREnabled = isLPREnabled)
    }

    /**
     * Entry point that builds and saves the vehicle without the plate checks done in submitForm.
     */
    internal fun addVehicle() = prepareSavedVehicle()

    /**
     * Reads the form, stores the built vehicle in savedVehicle, then hands the raw values to
     * handleSave.
     */
    private fun prepareSavedVehicle() {
        val label = addBinding.labelInputField.editText?.text.toString()
        val plateNumber = addBinding.plateInputField.editText?.text.toString()
        val plateCountryCode = addBinding.plateInputField.regionCode
        // The state is only sent when a plate country is set, and is null when no state is
        // selected.
        val plateRegion = if (plateCountryCode.isNotNullOrEmpty()) addBinding.pickStateInput.selectedValue?.abbreviation else null
        val category = addBinding.vehicleCategoryPickerRoot.selectedValue.identifier


        savedVehicle =
            getModifiedVehicle(
                label,
                plateNumber,
                plateCountryCode,
                plateRegion,
                category,
                isDefaultVehicle(),
                addBinding.externalTicketNotificationCheckBox.isChecked,
                customer?.isLprActive == true && addBinding.switchLPR.isChecked)

        handleSave(label, plateNumber, plateCountryCode, plateRegion, category)
    }

    /**
     * Removing before adding keeps a repeated call from stacking a second copy of the listener on
     * the same field.
     */
    private fun bindInputListeners() {
        listOf(addBinding.plateInputField.editText, addBinding.labelInputField.editText, addBinding.plateInputField.editText, addBinding.pickStateInput).forEach {
            it?.apply {
                removeTextChangedListener(setSaveBtnStateListener)
                addTextChangedListener(setSaveBtnStateListener)
            }
        }
        // Toggling the checkbox changes the edit-mode comparison, so it triggers the same save
        // button check.
        addBinding.externalTicketNotificationCheckBox.setOnCheckedChangeListener { _, _ -> setSaveBtnStateListener.afterTextChanged(null) }
    }

    /**
     * Only RESULT_OK is handled; any other result leaves the form unchanged.
     */
    @Suppress("DEPRECATION")
    private fun handleCountryResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val label = result.data?.getSerializableExtra("com.parkeon-mpp.androidapp.country_label_bundle_key") as CountryHolder
            // regionCode must be updated before initRegionState, which rebuilds the state list
            // from it.
            addBinding.plateInputField.regionCode = label.isoLocale
            initRegionState()
            initSaveBtnState()
            // The EV lookup is rerun with the new country only when a plate was already typed.
            if (addBinding.plateInputField.editText?.text.isNotNullOrEmpty()) {
                viewModel.evPlateLookup(addBinding.plateInputField.editText?.text.toString(), label.isoLocale)
            }
        }
    }

    /**
     * Binds all view model outputs to viewLifecycleOwner, so the observers stop when the view is
     * destroyed.
     */
    private fun observeViewModel() {
        viewModel.callError.observe(viewLifecycleOwner) { error: ParkeonApiError ->
            when (error.errorWording) {
                // Shown inline on the plate field, with the error icon removed.
                ErrorWording.VEHICLE_PLATE_TOO_LONG -> {
                    addBinding.plateInputField.error = getTranslatedString(error.messageId)
                    addBinding.plateInputField.errorIconDrawable = null
                }

                // The limit comes from the deployment country of the favourite country and the
                // customer's category; personal customers get the standard limit text and all
                // other categories the employee text.
                ErrorWording.VEHICLE_LIMIT_IS_REACHED -> {
                    val deploymentCountry = TrademarkSingleton.getDeploymentCountry(
                        ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams))
                    val vehicleLimitActive = deploymentCountry?.vehicleLimitActive
                    val vehicleLimit = ParkeonUtils.getVehicleLimit(vehicleLimitActive, customer?.category)

                    val customerCategory = customer?.customerCategory
                    val warningMessageResId = when (customerCategory) {
                        CustomerCategory.PERSONAL -> ErrorWording.VEHICLE_LIMIT_IS_REACHED.messageId
                        else -> R.string.my_account_vehicles_list_vehicle_over_limit_warning_text_employee
                    }

                    val popup = Popup(requireContext(), uiParams, R.string.my_account_vehicles_list_vehicle_over_limit_warning_text_title)
                    // String.format puts vehicleLimit into the placeholder of the translated
                    // template.
                    val warningMessage = String.format(popup.getTranslatedString(warningMessageResId), vehicleLimit)

                    popup.setMessage(warningMessage)
                    // Confirming notifies listeners that the limit was exceeded, then leaves the
                    // screen.
                    popup.setPositiveButton(R.string.general_ok) { dialog, _ ->
                        dialog.dismiss()
                        NotificationCenter.notify(NotificationCenter.ON_VEHICLE_AMOUNT_EXCEEDED)
                        activity?.onBackPressed()
                    }
                    displayDialog(popup)
                }

                else -> {
                    onUnSuccessResponse(error)
                }
            }
        }
        // A lookup result goes to duplicateCheck, and create and update results each finish the
        // screen with their own analytics action.
        viewModel.duplicateVehicle.observe(viewLifecycleOwner) { duplicateCheck(it) }
        viewModel.createdVehicle.observe(viewLifecycleOwner) { onVehicleChanged(it, R.string.firebase_analytics_action_add_vehicle) }
        viewModel.updatedVehicle.observe(viewLifecycleOwner) { onVehicleChanged(it, R.string.firebase_analytics_action_update_vehicle) }
        // Each EV lookup result rebuilds the category choices so the EV entry reflects the plate.
        viewModel.isEVPlate.observe(viewLifecycleOwner) { isEvPlate -> initVehicleTypeSelector(isEvPlate) }
    }

    /**
     * A hidden checkbox never counts, even if it was checked before setupDefaultCheckbox hid it.
     */
    protected open fun isDefaultVehicle(): Boolean {
        return when (addBinding.defaultCheckbox.visibility) {
            View.VISIBLE -> addBinding.defaultCheckbox.isChecked
            else -> false
        }
    }

    /**
     * A null result is ignored and the screen stays open.
     */
    open fun onVehicleChanged(
        vehicle: IdentifiedVehicle?,
        @StringRes actionRes: Int? = null,
    ) {
        vehicle?.let {
            finishWithVehicle(vehicle)
        }
    }

    /**
     * Does nothing when the host is not an AbstractActivity; otherwise, each emission of
     * vehicleCategoryList rebuilds the list models and replaces the picker's click listener.
     */
    private fun initVehicleTypeSelector(isEVPlate: Boolean = false) {
        val hostActivity = activity as AbstractActivity? ?: return
        viewModel.vehicleCategoryList.onEach { categories ->
            val listModels = mapVehicleCategoriesToListModels(categories, hostActivity, isEVPlate)
            // The selected category and the plate text are read at click time, while the list
            // models stay as they were when built.
            addBinding.vehicleCategoryPickerRoot.setOnClickListener { view ->
                getVehicleCategoryOnClickAction(
                    hostActivity as? ScreenManager,
                    addBinding.vehicleCategoryPickerRoot.selectedValue,
                    uiParams.isUSAutoDefinitionEnabled,
                    addBinding.plateInputField.editText?.text?.toString(),
                    listModels,
                ).invoke(view)
            }
        }.observeInLifecycle(viewLifecycleOwner)
    }

    /**
     * Returns without doing anything unless the host is a MainActivity.
     */
    private fun finishWithVehicle(vehicle: IdentifiedVehicle) {
        val activityStepToNavigate = (activity as? MainActivity) ?: return
        if (addBinding.externalTicketNotificationCheckBox.isChecked) trackNotificationEvent()
        if (isDefaultVehicle()) {
            // The saved vehicle is stored locally as the favourite when the default box is visible
            // and checked.
            viewModel.setFavorite(vehicle.toLocalVehicle())
        }
        if (isRedirectionFromNavita) {
            activityStepToNavigate.onBackFragmentPressed()
        } else {
            // notify listeners about the saved vehicle
            NotificationCenter.notify(NotificationCenter.ON_VEHICLE_ADDED, vehicle)
            // Posted to the main looper so the back navigation runs after the current callback has
            // returned.
            Handler(Looper.getMainLooper()).post { activityStepToNavigate.onBackPressed() }
        }
    }

    /**
     * The base returns null; an override's plate is used by initPlateInput to start an EV lookup.
     */
    protected open fun getInitialVehicle(): Vehicle? {
        return null
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ViewBinding {
        return AddVehicleFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments: Bundle? = arguments
        // Only an IdentifiedVehicle switches the screen to edit mode; any other stored value is
        // ignored.
        val currentVehicle = arguments?.getSerializable(KEY_VEHICLE)
        vehicleListSize = this.arguments?.getInt(KEY_VEHICLE_LIST_SIZE)
        isRedirectionFromNavita = this.arguments?.getBoolean(KEY_VEHICLE_REDIRECT_FROM_NAVITA) ?: false // Récupérer la valeur


        if (currentVehicle != null) {
            if (currentVehicle is IdentifiedVehicle) {
                vehicle = currentVehicle
                // Set here so setupPlateInput, which runs later in onViewCreated, opens the plate
                // field in the vehicle's country.
                plateCountryCode = currentVehicle.countryPlate
            }
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every menu item so this screen shows no options menu entries.
        menu.clear()
    }

    override fun onNotification(
        id: Int,
        obj: Any?,
    ) {
        super.onNotification(id, obj)
        when (id) {
            // a vehicle category was picked
            NotificationCenter.ON_VEHICLE_CATEGORY_SELECTED -> addBinding.vehicleCategoryPickerRoot.selectedValue = obj as VehicleCategory
            else -> {
                // not handled
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // If the host is not an AbstractActivity, none of the setup below runs.
        val hostAbstractActivity = (activity as AbstractActivity?) ?: return
        hostAbstractActivity.setDefaultToolbar(addBinding.toolbar.root)
        observeViewModel()
        // Plate, category, state, action button, default and LPR setup only happen when a customer
        // is present.
        customer?.let {
            setupPlateInput()
            initVehicleTypeSelector()
            initRegionState()
            setupActionButton()
            // Posted, so it runs after onViewCreated returns, which is after the initSaveBtnState
            // call below.
            view.post { setupDefaultCheckbox() }
            setupLprLayout(it)
        }
        setupInteroperability()
        AddVehicleFragmentSetter().setParams(binding, uiParams)
        bindInputListeners()
        // Runs last so the button reflects the values restored above.
        initSaveBtnState()
    }

    private fun setupPlateInput() {
        // Uses the state picker and lifecycleScope alongside the plate field.
        plateValidator = PlateValidator(addBinding.plateInputField, addBinding.pickStateInput, lifecycleScope)
        addBinding.plateInputField.error = null
        addBinding.plateInputField.regionCode = plateCountryCode
        initPlateInput(addBinding.plateInputField)
        // The AllCaps filter upper-cases each plate as it is typed.
        ApplicationUtils.addInputFilter(addBinding.plateInputField.editText, InputFilter.AllCaps())
    }

    private fun setupActionButton() {
        val isDefaultVehicle = addBinding.defaultCheckbox.isChecked
        val actionButton = addBinding.floatingBottomButton.root
        actionButton.text = getTranslatedString(actionButtonTextResId)
        // The button is disabled during submission to block a second click, and invokeOnCompletion
        // enables it again however the job ends.
        actionButton.setOnClickListener { view ->
            view.isEnabled = false
            lifecycleScope.launch {
                submitForm()
            }.manageProgressbarVisibility().invokeOnCompletion { view.isEnabled = true }
        }
    }

    private fun setupDefaultCheckbox() {
        // Always hidden here, so handleSave's immediate-finish branch needs something else to show
        // it.
        addBinding.saveCheckbox.visibility = View.GONE

        val isDefaultVehicleEnabled = uiParams.isDefaultVehicleEnabled
        addBinding.defaultCheckbox.visibility = if (isDefaultVehicleEnabled) View.VISIBLE else View.GONE
        // With no existing vehicles, the new one is forced to be the default and the box is
        // locked; for example, a list size of 0 with the feature on gives a checked, disabled box.
        if (isDefaultVehicleEnabled && vehicleListSize == 0) {
            addBinding.defaultCheckbox.isChecked = true
            addBinding.defaultCheckbox.isEnabled = false
        }

        addBinding.infoIcon.setOnClickListener { displayMessage(R.string.my_account_vehicles_edit_default_info) }
    }

    private fun setupLprLayout(customer: CustomerModel) {
        // Shown only when the customer has LPR active, matching the check in prepareSavedVehicle.
        addBinding.layoutLPR.visibility = if (customer.isLprActive) View.VISIBLE else View.GONE
        addBinding.ivLPRInfo.setOnClickListener { showAutoPaymentInfo() }
    }

    private fun setupInteroperability() {
        val enabled = uiParams.isInteroperabilityEnabled
        addBinding.notificationsLinearLayout.visibility = if (enabled) View.VISIBLE else View.GONE
        // Restores the edited vehicle's flag; in add mode it starts unchecked.
        if (enabled) restoreExternalTicketCheckbox()
    }

    private fun showDuplicateWarning(vehicle: IdentifiedVehicle) {
        context?.run {
            val popup = Popup(this, uiParams)
            popup.setMessage(R.string.my_account_vehicles_edit_duplicate_warning_message_text)
            popup.setPositiveButton(R.string.general_save) { dialog, _ ->
                dialog.dismiss()
                // The id used here is replaced by vehicle.id in the request below, so only the
                // other fields carry over.
                val newVehicle = (savedVehicle as? IdentifiedVehicle)
                    ?: (savedVehicle as NotIdentifiedVehicle).run {
                        IdentifiedVehicle(
                            id = 1,
                            label = label,
                            plate = plate,
                            countryPlate = countryPlate,
                            regionPlate = regionPlate,
                            category = category,
                            default = default,
                            isExternalTicketNotification = addBinding.externalTicketNotificationCheckBox.isChecked,
                            isLPREnabled = isLPREnabled)
                    }

                // The existing vehicle keeps its id and takes every new value, so confirming
                // overwrites it rather than adding a copy.
                performUpdateVehicleRequest(
                    IdentifiedVehicle(
                        id = vehicle.id,
                        label = newVehicle.label,
                        plate = newVehicle.plate,
                        countryPlate = newVehicle.countryPlate,
                        regionPlate = newVehicle.regionPlate,
                        category = newVehicle.category,
                        default = newVehicle.default,
                        isExternalTicketNotification = newVehicle.isExternalTicketNotification,
                        isLPREnabled = newVehicle.isLPREnabled))
            }
            // Cancelling only closes the popup; nothing is saved and the form stays open.
            popup.setNegativeButton(R.string.general_cancel)
            displayDialog(popup)
        }
    }

    protected fun performUpdateVehicleRequest(vehicle: IdentifiedVehicle) {
        // Reads the current customer from the repository at call time; employees go through
        // updateDefaultVehicle and everyone else through updateVehicle.
        val isEmployee = flowbirdRepository.accountRepository.currentCustomer?.isEmployee == true
        if (isEmployee) {
            viewModel.updateDefaultVehicle(vehicle)
        } else {
            viewModel.updateVehicle(vehicle)
        }
    }

    private fun createVehicle(vehicle: Vehicle) {
        viewModel.createVehicle(vehicle)
    }


    private fun handleSave(
        label: String,
        plateNumber: String,
        plateCountry: String,
        plateRegion: String?,
        category: String?,
    ) {
        // A visible but unchecked save box finishes with a locally built vehicle without calling
        // the view model; it is never stored as the default.
        if (addBinding.saveCheckbox.visibility == View.VISIBLE && !addBinding.saveCheckbox.isChecked) {
            finishWithVehicle(
                IdentifiedVehicle(
                    id = 1,
                    label = label,
                    plate = plateNumber,
                    countryPlate = plateCountry,
                    regionPlate = plateRegion,
                    category = category,
                    default = false,
                    isExternalTicketNotification = addBinding.externalTicketNotificationCheckBox.isChecked,
                ),
            )
        } else if (VehicleCategory.getByIdentifier(category) == VehicleCategory.PMR) {
            duplicateCheck(null)
        } else {
            // The edited vehicle is passed along with the plate and state used for the lookup.
            viewModel.getDuplicateVehicle(plateNumber, plateRegion, vehicle)
        }
    }

    /**
     * In edit mode the button is enabled when any field differs from the edited vehicle; when
     * adding, it is enabled when a plate is typed and either a state is chosen or no state is
     * required.
     */
    fun initSaveBtnState() {
        addBinding.floatingBottomButton.root.apply {
            applyColorOnButton(uiParams.primary100)
            isEnabled = if (vehicle != null) {
                // Empty text is turned into null, so clearing a stored plate counts as a change;
                // for example, a stored plate of AB-12-CD against an empty field gives null !=
                // AB-12-CD, which is true.
                vehicle?.plate != addBinding.plateInputField.editText?.text?.toString()?.takeIf { it.isNotEmpty() } ||
                        vehicle?.label != addBinding.labelInputField.editText?.text?.toString()?.takeIf { it.isNotEmpty() } ||
                        vehicle?.countryPlate != addBinding.plateInputField.regionCode ||
                        vehicle?.regionPlate != addBinding.pickStateInput.selectedValue?.abbreviation ||
                        vehicle?.category != addBinding.vehicleCategoryPickerRoot.selectedValue.identifier ||
                        vehicle?.default != addBinding.defaultCheckbox.isChecked ||
                        vehicle?.isExternalTicketNotification != addBinding.externalTicketNotificationCheckBox.isChecked ||
                        vehicle?.isLPREnabled != addBinding.switchLPR.isChecked
            } else {
                // For example, a plate typed in a country whose state row is visible but without a
                // selected state keeps the button disabled.
                addBinding.plateInputField.editText?.text?.toString().isNotNullOrEmpty() && (addBinding.pickStateInput.selectedValue?.abbreviation.isNotNullOrEmpty() || addBinding.vehicleStateLayout.visibility != View.VISIBLE)
            }
        }
    }

    /**
     * Rebuilds the state list for the plate field's current country.
     */
    private fun initRegionState() {
        val regionCode = addBinding.plateInputField.regionCode

        addBinding.pickStateInput.apply {
            listOfSelection = States.getListStatesByCountry(regionCode)
            // The branding's default state applies only to US plates; otherwise the first state of
            // the list is chosen, or null when the country has none.
            selectedValue =
                uiParams.defaultUSState?.let { States.valueOfTitle(it) }?.takeIf { ParkeonUtils.isUSCountryCode(regionCode) }
                    ?: listOfSelection?.firstOrNull()
        }

        // The state row is shown only for countries that have states.
        addBinding.vehicleStateLayout.visibility =
            if (States.isStatesAvailable(regionCode)) View.VISIBLE else View.GONE
    }

    fun initPlateInput(plateInputField: FlagInputLayout) {
        // The flag icon opens the country picker, whose result arrives in handleCountryResult.
        plateInputField.setStartIconOnClickListener { activityResultLauncher.launch(Intent(plateInputField.context, CountrySelectionActivity::class.java)) }
        plateInputField.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                formatPlateWithDashes(plateInputField)
                // Uses the customer's favourite country rather than the field's country, and
                // passes this watcher so processUSPlate can detach it while rewriting the text.
                processUSPlate(plateInputField, this, customer?.favouriteCountryCode)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Losing focus validates the plate, formats it and starts an EV lookup for the current
        // country.
        plateInputField.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                plateInputField.validate(R.string.authent_create_account_step_three_empty_plate_message_text)
                formatPlateWithDashes(plateInputField)
                viewModel.evPlateLookup(plateInputField.editText?.text.toString(), plateInputField.regionCode)
            }
        }
        // A blank initial plate starts no lookup.
        getInitialVehicle()?.plate?.apply {
            takeIf { it.isNotNullOrBlank() }?.let { viewModel.evPlateLookup(it, plateInputField.regionCode) }
        }
    }

    /**
    after the EV plate lookup if the plate is invalid , the category will be same as selected
    form the vehicle type selctor
     */
    suspend fun submitForm() {
        val plateInputField = addBinding.plateInputField
        // Stops at the first validation failure, after the error has been reported through
        // onUnSuccessResponse.
        if (!plateValidator.validate{onUnSuccessResponse(it)}) return

        val plateCountryCode = plateInputField.regionCode
        // Without a context the form is not submitted.
        val context = context ?: return
        val validator = PlateFormatValidator(context, plateCountryCode)
        val isValid = validator.valid(plateInputField.editText?.text.toString())
        val deploymentCountry = TrademarkSingleton.getDeploymentCountry(customer?.favouriteCountryCode)
        // The category is adjusted only where the favourite country's deployment uses the vehicle
        // registry lookup; the category list falls back to CAR alone when none is configured.
        if (deploymentCountry?.vehicleRegistryLookupActive == true) {
            val isEV = validator.isEVPlate(plateInputField.editText?.text.toString())
            val categories = TrademarkSingleton.getDeploymentVehicleCategory(customer?.favouriteCountryCode) ?: listOf(VehicleCategory.CAR)

            // An EV plate locks the picker on EV; a non-EV plate with EV selected unlocks it and
            // resets the choice; a non-EV plate with another category keeps the user's choice.
            if ((!isEV && addBinding.vehicleCategoryPickerRoot.selectedValue == VehicleCategory.EV) || isEV) {
                updateVehicleCategoryFieldAvailability(addBinding.vehicleCategoryPickerRoot, isEV, uiParams, categories)
            }
        }

        // A plate that fails the format check is still saved, but only after the user confirms.
        if (isValid) {
            prepareSavedVehicle()
        } else {
            (activity as AbstractActivity?)?.let {
                showPlateFormatConfirmationMessage(it) { prepareSavedVehicle() }
            }
        }
    }

    private fun restoreExternalTicketCheckbox() {
        // Unchecked in add mode, since there is no edited vehicle.
        addBinding.externalTicketNotificationCheckBox.isChecked =
            vehicle?.isExternalTicketNotification ?: false
    }

    private fun trackNotificationEvent() {
        (activity as? AbstractActivity)?.let {
            it.trackEvent(
                it.getString(R.string.stats_category_general_modification),
                it.getString(R.string.stats_action_adjust),
                it.getString(R.string.stats_label_app_notification))
        }
    }

    private fun showAutoPaymentInfo() {
        // Shows the auto payment info popup with a single OK button that only closes it.
        context?.run {
            val popup = Popup(
                context = this,
                uiParams = uiParams,
                titleId = R.string.general_warning,
            )
            popup.setMessage(R.string.vehicle_auto_payment_option_info_text)
            popup.setPositiveButton(R.string.general_ok) { dialog, _ -> dialog.dismiss() }
            displayDialog(popup)

        }
    }


    /**
     * Helpers take their fragment or views as parameters; the JvmStatic ones can be called as
     * static methods from Java.
     */
    companion object {
        /**
         * createArgument writes only the list size and redirect flag; onCreate also reads an
         * edited vehicle under KEY_VEHICLE.
         */
        private const val KEY_VEHICLE = "Vehicle"
        private const val KEY_VEHICLE_LIST_SIZE = "VehicleListSize"
        private const val KEY_VEHICLE_REDIRECT_FROM_NAVITA = "RedirectFromNavita" // Clé pour redirection

        @JvmStatic
        fun handleActivityResult(fragment: AddVehicleFragment, result: ActivityResult) = fragment.handleCountryResult(result)

        @JvmStatic
        fun onInfoIconClick(fragment: AddVehicleFragment, view: View) =
            fragment.displayMessage(R.string.my_account_vehicles_edit_default_info)

        @JvmStatic
        fun onToggleChanged(fragment: AddVehicleFragment, buttonView: CompoundButton, isChecked: Boolean) =
            fragment.setSaveBtnStateListener.afterTextChanged(null)

        @JvmStatic
        fun onDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /**
         * Uses the field's own country, so the formatting follows the selected plate country, not
         * the customer's favourite.
         */
        fun formatPlateWithDashes(plateInputField: FlagInputLayout) {
            val regionCode = plateInputField.regionCode
            val plateNumber = plateInputField.editText?.text.toString()

            // Dutch plates only. The regex puts a dash at each letter/digit group boundary, so
            // "AB12CD" becomes "AB-12-CD" and "1234" becomes "12-34". setText fires
            // afterTextChanged again, so the text is set only when a dash was added, and the
            // no-dash guard then stops that from repeating.
            if (regionCode == "NL" && plateNumber.isNotBlank() && plateNumber.length <= 6 && plateNumber.contains("-").not()) {
                val formattedPlate = plateNumber.replace(splitRegex, "-")
                if (formattedPlate != plateNumber) plateInputField.editText?.setText(formattedPlate)
            }
        }

        /**
         * Every alternative is a lookbehind and lookahead pair that matches an empty position, so
         * replace inserts a dash without removing characters.
         */
        private val splitRegex =
            "(?<=[a-zA-Z]{2})(?=[a-zA-Z]{2})|(?<=[a-zA-Z]{2})(?=[0-9]{2})|(?<=[0-9]{2})(?=[0-9]{2})|(?<=[0-9]{2})(?=[a-zA-Z]{2})|(?<=[a-zA-Z]{3})(?=[0-9)]{1})|(?<=[0-9]{1})(?=[a-zA-Z]{3})|(?<=[0-9]{3})(?=[a-zA-Z]{1})|(?<=[a-zA-Z]{1})(?=[0-9]{1})|(?<=[0-9]{2})(?=[a-zA-Z]{1})|(?<=[0-9]{1})(?=[a-zA-Z]{2})".toRegex()

        /**
         * Clears the field error on each edit; rewriting only happens when the favourite country
         * is the US.
         */
        fun processUSPlate(inputLayout: FlagInputLayout, textWatcher: TextWatcher, favouriteCountryCode: String?) {
            inputLayout.error = null
            val editable = inputLayout.editText?.text
            //   If country is US remove space and dash
            if (ParkeonUtils.isUSCountryCode(favouriteCountryCode)) {
                // Text without spaces or dashes is left alone, which also stops the rewrite from
                // repeating.
                if (editable != null &&
                    editable.indexOf(" ", 0) == -1 &&
                    editable.indexOf("-", 0) == -1
                ) {
                    return
                }
                // The watcher is detached so setText does not re-enter it, and reattached
                // afterwards; the cursor then goes to the end, so for example 7AB 123 becomes
                // 7AB123 with the cursor after the last digit.
                inputLayout.editText?.removeTextChangedListener(textWatcher)
                val cleanedText = editable?.replace("[ -]".toRegex(), "")
                inputLayout.editText?.setText(cleanedText)
                inputLayout.editText?.setSelection(if (cleanedText.isNullOrEmpty()) 0 else cleanedText.length)
                inputLayout.editText?.addTextChangedListener(textWatcher)
            }
        }

        fun showPlateFormatConfirmationMessage(
            activity: AbstractActivity,
            onPositiveButtonClickAction: (() -> Unit)?,
        ) {
            // Shown directly with show(), using the activity's branding parameters.
            val popup = Popup(context = activity, uiParams = activity.uiParams)
            popup.setMessage(popup.getTranslatedString(R.string.parking_add_vehicle_plate_confirmation))
            popup.setPositiveButton(popup.getTranslatedString(R.string.general_confirm)) { dialog, _ ->
                invokeAndDismiss(onPositiveButtonClickAction, dialog)
            }
            // The negative button only closes the popup, so nothing is saved.
            popup.setNegativeButton(android.R.string.no)
            popup.show()
        }

        fun onPositiveClick(action: (() -> Unit)?, dialog: DialogInterface, which: Int) = invokeAndDismiss(action, dialog)

        private fun invokeAndDismiss(action: (() -> Unit)?, dialog: DialogInterface) {
            // The action runs before the dialog is dismissed; a null action just dismisses it.
            action?.invoke()
            dialog.dismiss()
        }

        /**
         * An EV plate disables the picker, removes its chevron and selects EV; otherwise the
         * picker is enabled with a tinted chevron and CAR is selected, or the first category when
         * CAR is missing, so the list must be non-empty in that case.
         */
        fun updateVehicleCategoryFieldAvailability(view: VehicleCategoryPickInputEditText, isEVPlate: Boolean, uiParams: UiParams, list: List<VehicleCategory>) {
            view.apply {
                this.isEnabled = !isEVPlate
                if (isEVPlate) {
                    endIconDrawable = null
                    selectedValue = VehicleCategory.EV
                } else {
                    selectedValue = if (list.contains(VehicleCategory.CAR)) VehicleCategory.CAR else list.first()
                    endIconDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_chevron_right)?.applyTintColorOnDrawable(uiParams.secondaryIcon100)
                }
            }
        }

        /**
         * Only the EV entry is changed: with the registry lookup active it is selectable only for
         * an EV plate and shows the lookup label only for a non-EV plate; with the lookup off it
         * is always selectable and has no label.
         */
        fun mapVehicleCategoriesToListModels(
            categories: List<VehicleCategory>,
            activity: AbstractActivity,
            isEVPlate: Boolean,
        ): List<VehicleCategoryFragment.VehicleCategoryListModel> {
            val customer = activity.flowbirdRepository.accountRepository.currentCustomer
            val deploymentCountry = TrademarkSingleton.getDeploymentCountry(customer?.favouriteCountryCode)
            val vehicleRegistryLookupActive = deploymentCountry?.vehicleRegistryLookupActive ?: false
            return categories.map { category ->
                VehicleCategoryFragment.VehicleCategoryListModel(category = category).apply {
                    if (this.category == VehicleCategory.EV) {
                        additionalLabel = if (vehicleRegistryLookupActive && isEVPlate.not()) {
                            activity.getTranslatedString(R.string.vehicle_category_ev_lookup_label)
                        } else {
                            null
                        }
                        isSelectable = if (vehicleRegistryLookupActive) isEVPlate else true
                    }
                }
            }
        }

        fun getVehicleCategoryOnClickAction(
            screenManager: ScreenManager?,
            selectedCategory: VehicleCategory,
            isUSAutoDefinitionEnabled: Boolean,
            plateText: String?,
            list: List<VehicleCategoryFragment.VehicleCategoryListModel>,
        ): (View) -> Unit = { view ->
            screenManager?.navigateToVehicleCategory(
                view = view,
                listItems = list,
                selectedCategory = selectedCategory,
                addedPlate = isUSAutoDefinitionEnabled,
                plateNumber = plateText)
        }

        /**
         * The redirect flag defaults to false, so finishWithVehicle notifies listeners and goes
         * back normally unless the caller sets it.
         */
        fun createArgument(vehicleListSize: Int, isRedirectionFromNavita: Boolean = false): Bundle {
            return bundleOf(
                KEY_VEHICLE_LIST_SIZE to vehicleListSize,
                KEY_VEHICLE_REDIRECT_FROM_NAVITA to isRedirectionFromNavita
            )
        }
    }

}
