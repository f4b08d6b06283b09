/*
 * Opens the vehicle category list screen through a screen manager, passing the list models and an
 * optional preselected entry. The class performs the navigation as a function that takes a view.
 * The extension below builds one and invokes it at once.
 */
package group.flowbird.mpp.fragments.account.vehicle

import android.view.View
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.fragments.vehicles.VehicleCategoryFragment
import group.flowbird.mpp.listeners.ScreenManager

internal class VehicleCategoryNavigation(
    private val manager: ScreenManager?,
    private val categories: List<VehicleCategoryFragment.VehicleCategoryListModel>,
    private val category: VehicleCategory,
    private val preselect: Boolean,
    private val plateText: String?,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Nothing happens when the manager is null. The preselected item is the entry matching the
        // given category, but only if preselect is true and the plate text is non-empty.
        // Otherwise, or when no entry matches, it is null.
        manager?.goToFragment(
            VehicleCategoryFragment::class.java.canonicalName,
            VehicleCategoryFragment.createArguments(
                categories = categories,
                selected = categories.find { it.category == category }
                    .takeIf { preselect && !plateText.isNullOrEmpty() },
            ),
        )
    }
}

/** Opens the vehicle category list from [view], as [VehicleCategoryNavigation] does. */
internal fun ScreenManager.navigateToVehicleCategory(
    view: View,
    listItems: List<VehicleCategoryFragment.VehicleCategoryListModel>,
    selectedCategory: VehicleCategory,
    addedPlate: Boolean,
    plateNumber: String?,
) = VehicleCategoryNavigation(this, listItems, selectedCategory, addedPlate, plateNumber).invoke(view)
