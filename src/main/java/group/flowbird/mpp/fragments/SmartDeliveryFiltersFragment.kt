/*
 * Shows a map-filter screen with two parking-type toggles, on-street and delivery zones, plus an
 * availability switch, all built on BaseMapFiltersFragment. The overrides hand this layout's
 * switch, save button and toolbar to the base class and wire each toggle to
 * MapFiltersViewModel.onCheckChanged. subscribeView then mirrors the view model's filtersState
 * back onto the controls. Saving runs saveFiltersState through confirmButtonAction. Every view
 * access goes through smartDeliveryBinding, so these members only work once the base binding holds
 * the object that initViewBinding inflates.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar

import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.FragmentFiltersSmartDeliveryBinding
import group.flowbird.mpp.viewModel.filter.MapFilter
import group.flowbird.mpp.viewModel.filter.MapFiltersViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

class SmartDeliveryFiltersFragment : BaseMapFiltersFragment() {

    override val onStreetAvailabilitySwitch: SwitchCompat
        get() = smartDeliveryBinding.onstreetAvailabilitySwitch

    override val saveButton: Button
        get() = smartDeliveryBinding.floatingBottomButton.root

    override val toolbar: Toolbar
        get() = smartDeliveryBinding.toolbar.root

    override val trackScreenNameResId: Int? = null
    /**
     * The lambda reads viewModel only when invoked, not while the fragment is being constructed.
     */
    override val confirmButtonAction = { viewModel.saveFiltersState() }


    /**
     * The getter re-casts on every access and throws if binding is missing or of another type.
     */
    private val smartDeliveryBinding get() = binding as FragmentFiltersSmartDeliveryBinding

    override fun initUIColors(uiParams: UiParams) = with(smartDeliveryBinding) {
        // The qualified this reads the fragment's own uiParams property, not the parameter of the
        // same name.
        parkingTypeLabel.applyTextColor(this@SmartDeliveryFiltersFragment.uiParams.accent100)
    }

    override fun initView(context: Context, uiParams: UiParams) = with(smartDeliveryBinding) {
        // parking type
        parkingTypeOnStreet.run {
            iconDrawable =
                AppCompatResources.getDrawable(context, R.drawable.onstreet_pin_panel)
            iconText = "40426"
            label =
                getTranslatedString(R.string.map_filters_screen_parking_type_group_on_street_label)
            // Every toggle change records the flag in the view model, then re-checks whether the
            // apply button may be enabled.
            setOnCheckChangeListener { isChecked ->
                viewModel.onCheckChanged(isChecked, MapFilter.ON_STREET)
                updateApplyButtonAvailability()
            }
        }

        parkingTypeDelivery.run {
            iconDrawable =
                AppCompatResources.getDrawable(context, R.drawable.delivery_filter_button_icon)
            label =
                getTranslatedString(R.string.map_filters_screen_parking_type_group_delivery_label)
            setOnCheckChangeListener { isChecked ->
                viewModel.onCheckChanged(isChecked, MapFilter.DELIVERY_ZONES)
                updateApplyButtonAvailability()
            }
        }

    }

    override fun subscribeView(viewModel: MapFiltersViewModel) = with(smartDeliveryBinding) {
        // A flag missing from the map counts as unchecked. For example, a state holding only
        // ON_STREET=true checks the on-street toggle and clears both the delivery toggle and the
        // switch.
        viewModel.filtersState.observe(viewLifecycleOwner, { appliedFlags ->
            parkingTypeOnStreet.isChecked = appliedFlags[MapFilter.ON_STREET] ?: false
            parkingTypeDelivery.isChecked = appliedFlags[MapFilter.DELIVERY_ZONES] ?: false
            // PARKING_PRESSURE drives the availability switch, the same view the base class gets
            // through onStreetAvailabilitySwitch.
            onStreetAvailabilitySwitch.isChecked = appliedFlags[MapFilter.PARKING_PRESSURE] ?: false
        })
    }

    /**
     * Passing false inflates the layout without attaching it to container.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentFiltersSmartDeliveryBinding.inflate(inflater, container, false)
}
