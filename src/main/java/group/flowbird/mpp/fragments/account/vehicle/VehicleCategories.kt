/*
 * Configures the vehicle category picker from the available categories. With a null or empty list,
 * the picker and its description are hidden. With one category, the picker is fixed to it and
 * cannot be clicked. With several, it preselects the stored vehicle's category, shows a chevron
 * and opens a category list on click. Field availability is then updated unless an existing non-EV
 * vehicle is shown outside editing.
 */
package group.flowbird.mpp.fragments.account.vehicle

import androidx.core.view.isVisible
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.fragments.vehicles.VehicleCategory

internal fun AddVehicleFragment.updateVehicleCategories(
    categories: List<VehicleCategory>?,
    activity: AbstractActivity,
    isEditing: Boolean,
) {
    binding.vehicleCategoryPickerRoot.isVisible = !categories.isNullOrEmpty()
    binding.tvVehicleTypeDesc.isVisible = !categories.isNullOrEmpty()

    if (!categories.isNullOrEmpty()) {
        with(binding.vehicleCategoryPickerRoot) {
            // Removing before adding keeps the save-button listener attached only once, even when
            // this runs again for the same picker.
            editText?.run {
                removeTextChangedListener(setSaveBtnStateListener)
                addTextChangedListener(setSaveBtnStateListener)
            }
            // A single category is selected automatically, so the end icon and click handler are
            // removed.
            if (categories.size == 1) {
                endIconDrawable = null
                selectedValue = categories.first()

                setOnClickListener(null)
            } else {
                // With US auto definition on, the plate field gets a matcher watcher built from
                // this picker and the category list.
                if (viewModel.isUSAutoDefinitionEnabled) {
                    binding.plateInputField.editText?.let { plateEditText ->
                        plateEditText.setUSMatcherTextWatcher(this, categories)
                    }
                }
                // When there is no vehicle, getByIdentifier receives null.
                selectedValue = VehicleCategory.getByIdentifier(vehicle?.category)

                setEndIconDrawable(R.drawable.ic_chevron_right)

                val vehicleCategoriesModelList =
                    AddVehicleFragment.mapVehicleCategoriesToListModels(categories, activity, isEditing)
                // The selected category and plate text are read when the picker is clicked.
                setOnClickListener { clickedView ->
                    AddVehicleClickListener(
                        AddVehicleFragment.getVehicleCategoryOnClickAction(
                            screenManager = screenManager,
                            selectedCategory = selectedValue,
                            isUSAutoDefinitionEnabled = viewModel.isUSAutoDefinitionEnabled,
                            plateText = binding.plateInputField.editText?.text?.toString(),
                            list = vehicleCategoriesModelList,
                        )
                    ).onClick(clickedView)
                }
            }

            // In both branches isEVPlate receives isEditing. So an existing EV vehicle shown while
            // not editing gets false.
            if (vehicle == null || isEditing) {
                AddVehicleFragment.updateVehicleCategoryFieldAvailability(
                    view = this,
                    isEVPlate = isEditing,
                    uiParams = uiParams,
                    list = categories,
                )
            } else {
                if (VehicleCategory.getByIdentifier(vehicle?.category) == VehicleCategory.EV) {
                    AddVehicleFragment.updateVehicleCategoryFieldAvailability(
                        view = this,
                        isEVPlate = isEditing,
                        uiParams = uiParams,
                        list = categories,
                    )
                }
            }
        }
    }
}
