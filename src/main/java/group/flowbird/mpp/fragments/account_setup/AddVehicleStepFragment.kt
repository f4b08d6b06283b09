/*
 * Runs the account-setup vehicle step by reusing the parent add-vehicle form inside a wrapper
 * layout that switches between that form and a card for an existing vehicle. onViewCreated hides
 * most form controls and wires the plate watcher and save button, registers LiveData observers,
 * then asks the view model for the first page of vehicles. That result decides which view shows,
 * which vehicle the card displays, and whether step 0 is marked complete on the hosting
 * AccountSetupActivity. The save button submits the form while it is visible; otherwise, or once a
 * vehicle has been saved, the activity moves to selection step 1.
 */
package group.flowbird.mpp.fragments.account_setup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AccountSetupActivity
import group.flowbird.mpp.databinding.AddVehicleFragmentBinding
import group.flowbird.mpp.databinding.FragmentAddVehicleStepBinding
import group.flowbird.mpp.fragments.account.vehicle.AddVehicleFragment
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.views.IosStyleSnackBar
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.AddVehicleStepFragmentSetter
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class AddVehicleStepFragment(
    override val trackScreenNameResId: Int? = R.string.analytics_tag_screen_account_config_vehicle
) : AddVehicleFragment() {

    /**
     * Written by showSelectedVehicle each time the card is refreshed.
     */
    private var selectedVehicle: IdentifiedVehicle? = null
    private var hasMultipleVehicles: Boolean = false


    /**
     * The parent's form logic works on the form nested inside this step's layout, so it never sees
     * the surrounding card and header.
     */
    override fun getAddVehicleBinding(): AddVehicleFragmentBinding {
        return getAddVehicleStepBinding().addVehicleContainer
    }

    /**
     * Falls back to the private register type string when there is no current customer or its
     * category is null.
     */
    override fun getScreenTrackedParams(): List<Pair<Int, String>>? {
        val accountType = flowbirdRepository.accountRepository.currentCustomer?.customerCategory?.category
            ?: getString(R.string.analytics_tag_param_register_private_type)

        return arrayListOf(
            Pair(R.string.analytics_tag_param_register_type, accountType)
        )
    }

    /**
     * Always true, which matches the default checkbox that initViews checks and hides.
     */
    override fun isDefaultVehicle(): Boolean = true

    /**
     * The observers are registered before loadDefaultVehicle issues its request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        AddVehicleStepFragmentSetter().setParams(getBinding(), getUiParams())
        observeViewModel()
        loadDefaultVehicle()
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAddVehicleStepBinding {
        return FragmentAddVehicleStepBinding.inflate(inflater, container, false)
    }

    /**
     * A non-null vehicle is shown alone, so the multiple-vehicles label stays hidden, and the step
     * advances after the snackbar. A null vehicle only reloads the list.
     */
    override fun onVehicleChanged(vehicle: IdentifiedVehicle?, actionRes: Int?) {
        if (vehicle != null) {
            loadDefaultVehicle()
            showSelectedVehicle(vehicle, false)

            markFirstStepCompleted()

            // Show success message
            IosStyleSnackBar.showSnackBar(
                activity,
                R.id.snackbarContainer,
                getUiParams(),
                "${vehicle.plate}  ${getTranslatedString(R.string.account_setup_car_saved_successfully_snackbar_text)}"
            )
            goToSelectionStep()
        } else {
            loadDefaultVehicle()
        }
    }

    private fun getAddVehicleStepBinding() = binding as FragmentAddVehicleStepBinding

    private fun observeViewModel() {
        // A failed call shows the empty-state form, the same as having no vehicles.
        viewModel.callError.observe(viewLifecycleOwner) {
            updateVehicleViews(true)
        }

        viewModel.vehiclesFirstPage.observe(viewLifecycleOwner) { vehicles ->
            if (!vehicles.isNullOrEmpty()) {
                updateVehicleViews(false)
                // The flagged default wins, otherwise the last entry: for [A, B(default)] B is
                // shown with the label, for [A, C] C is shown, and for [A] A is shown without the
                // label.
                val defaultVehicle = vehicles.find { it.default } ?: vehicles.lastOrNull()
                val hasMultiple = vehicles.size > 1
                showSelectedVehicle(defaultVehicle, hasMultiple)
                markFirstStepCompleted()
            } else {
                updateVehicleViews(true)
            }
        }
    }

    private fun initViews() {
        val binding = getAddVehicleStepBinding()
        val addVehicleContainer = binding.addVehicleContainer

        with(addVehicleContainer) {
            toolbar.root.visibility = View.GONE
            headerTextView.root.visibility = View.GONE
            tvVehicleTypeDesc.visibility = View.GONE
            notificationsLinearLayout.visibility = View.GONE
            vehicleStateLayout.visibility = View.GONE
            vehicleCategoryPickerRoot.visibility = View.GONE

            // The vehicle is always saved as the default one
            defaultCheckbox.isChecked = true
            saveCheckbox.visibility = View.GONE

            // Hide the default checkbox and clear any plate error once the view is laid out
            view?.post {
                resetFormViews(addVehicleContainer)
            }

            floatingBottomButton.root.visibility = View.GONE
            infoIcon.visibility = View.GONE

            plateInputField.editText?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Runs on every edit. Saving is enabled only for a non-empty plate that also
                // passes offline validation.
                override fun afterTextChanged(s: Editable?) {
                    binding.saveButton.root.isEnabled =
                        !s.isNullOrEmpty() && plateValidator.offlineValidation()
                }
            })
        }

        binding.gasHeaderLayout.apply {
            headerText.text = getTranslatedString(R.string.my_account_vehicles_title)
            headerMessageTextView.text =
                getTranslatedString(R.string.account_setup_choose_vehicle_body_text)
        }

        // The handler is a companion function, so the fragment is passed in explicitly.
        binding.saveButton.root.setOnClickListener { onSaveButtonClick(binding, this, it) }
    }

    /**
     * Only acts while the host is a running AccountSetupActivity, and index 1 is the selection
     * step.
     */
    private fun goToSelectionStep() {
        if (activity?.isFinishing == false && activity is AccountSetupActivity) {
            (activity as AccountSetupActivity).setSelectionFragment(1)
        }
    }

    /**
     * true shows the form with a "save" label. false shows the vehicle card with an always-enabled
     * "continue" label.
     */
    private fun updateVehicleViews(hasNoVehicles: Boolean) {
        val binding = getAddVehicleStepBinding()

        binding.addVehicleContainer.root.visibility =
            if (hasNoVehicles) View.VISIBLE else View.GONE
        binding.itemVehicleContainer.root.visibility =
            if (!hasNoVehicles) View.VISIBLE else View.GONE
        binding.saveButton.root.visibility = View.VISIBLE
        binding.saveButton.root.text = if (hasNoVehicles) {
            getTranslatedString(R.string.general_save)
        } else {
            getTranslatedString(R.string.general_continue)
        }
        // Here only blankness is checked. The watcher adds offline validation on the next edit.
        binding.saveButton.root.isEnabled = if (hasNoVehicles) {
            binding.addVehicleContainer.plateInputField.editText?.text?.toString()
                .isNotNullOrBlank()
        } else {
            true
        }
    }

    private fun loadDefaultVehicle() {
        viewModel.getDefaultVehicleFromFirstPage()
    }

    /**
     * Step 0 is this vehicle step. The call is skipped when the host is finishing or is not an
     * AccountSetupActivity.
     */
    private fun markFirstStepCompleted() {
        if (activity?.isFinishing == false && activity is AccountSetupActivity) {
            (activity as AccountSetupActivity).setLastCompletedStep(0)
        }
    }

    // Shows the vehicle card; the info label is only visible when there are several vehicles
    private fun showSelectedVehicle(vehicle: IdentifiedVehicle?, hasMultipleVehicles: Boolean) {
        selectedVehicle = vehicle
        this.hasMultipleVehicles = hasMultipleVehicles

        val binding = getAddVehicleStepBinding().itemVehicleContainer
        vehicle?.let {
            binding.tvVehiclePlate.text = it.plate
            binding.tvVehicleLabel.text = it.label
            binding.tvVehicleLabel.visibility =
                if (it.label.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.ivLPRIcon.visibility = if (it.isLPREnabled) View.VISIBLE else View.GONE
        }
        // INVISIBLE rather than GONE, so the label's space is kept even when it is hidden.
        binding.run {
            infoLabelContainer.visibility =
                if (hasMultipleVehicles) View.VISIBLE else View.INVISIBLE
        }
    }

    companion object {
        /**
         * Hides the default checkbox, which stays checked, and clears any plate error left on the
         * field.
         */
        private fun resetFormViews(thisRun: AddVehicleFragmentBinding) {
            with(thisRun) {
                defaultCheckbox.visibility = View.GONE
                plateInputField.error = null
            }
        }

        private fun onSaveButtonClick(
            binding: FragmentAddVehicleStepBinding,
            fragment: AddVehicleStepFragment,
            view: View
        ) {
            // A visible form means the user is entering a new plate, while a hidden form means an
            // existing vehicle is already shown on the card.
            if (binding.addVehicleContainer.root.visibility == View.VISIBLE) {
                // Disabled so that repeated taps cannot start a second submission while one is
                // running.
                view.isEnabled = false

                val job = fragment.lifecycleScope.launch {
                    // The plate field is reformatted before submitForm runs.
                    AddVehicleFragment.formatPlateWithDashes(binding.addVehicleContainer.plateInputField)
                    fragment.submitForm()
                }
                // with brings the ProgressBarJobUtils extension into scope. invokeOnCompletion is
                // then called on whatever manageProgressbarVisibility returns, and it re-enables
                // the button however the job ends.
                with(ProgressBarJobUtils) {
                    job.manageProgressbarVisibility()
                }.invokeOnCompletion {
                    view.isEnabled = true
                }
            } else {
                fragment.goToSelectionStep()
            }
        }
    }
}
