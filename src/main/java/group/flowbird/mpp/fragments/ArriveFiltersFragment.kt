/*
 * Binds the reservation brands' map filter screen to MapFiltersViewModel in both directions. Each
 * switch and check box reports its change to the view model and then refreshes the apply button.
 * The view model's filtersState sets every control again from the flags it holds. All control
 * getters read through binding, so they can be used only once the layout has been inflated by
 * initViewBinding.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.FragmentMapFiltersBinding
import group.flowbird.mpp.viewModel.filter.MapFilter
import group.flowbird.mpp.viewModel.filter.MapFiltersViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

/**
 * The map filters of the reservation (arrive) brands: parking type, facility types and features.
 * Subclasses choose which sections show.
 */
open class ArriveFiltersFragment : BaseMapFiltersFragment() {

    override val trackScreenNameResId: Int? = null

    /**
     * Holds because initViewBinding always inflates FragmentMapFiltersBinding.
     */
    protected val binding: FragmentMapFiltersBinding
        get() = getBinding() as FragmentMapFiltersBinding

    protected fun getMapFiltersBinding() = binding

    override val toolbar: Toolbar
        get() = binding.toolbar.root

    override val saveButton: Button
        get() = binding.floatingBottomButton.root

    override val onStreetAvailabilitySwitch: SwitchCompat
        get() = binding.onstreetAvailabilitySwitch

    /**
     * The save button persists the flags the view model gathered from onCheckChanged; the controls
     * hold no state of their own to save.
     */
    override val confirmButtonAction: () -> Unit = { viewModel.saveFiltersState() }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentMapFiltersBinding.inflate(inflater, container, false)

    /**
     * Each check box with the filter it switches.
     */
    private val checkBoxFilters: List<Pair<CompoundButton, MapFilter>>
        get() = with(binding) {
            // Rebuilt on each read, so it always uses the current binding. initView and
            // subscribeView share this one list, so a new check box needs only one pair here to be
            // wired both ways.
            listOf(
                garagesCheckbox to MapFilter.GARAGE,
                surfaceLotsCheckbox to MapFilter.SURFACE_LOTS,
                evChargingCheckbox to MapFilter.EV_CHARGING,
                accessibleCheckbox to MapFilter.ACCESSIBLE,
                attendedCheckbox to MapFilter.ATTENDED,
                reentryCheckbox to MapFilter.RE_ENTRY_ALLOWED,
                securityCheckbox to MapFilter.SECURE,
                indoorCheckbox to MapFilter.INDOOR,
                outdoorCheckbox to MapFilter.OUTDOOR,
            )
        }

    /**
     * The three section headings take the brand's accent colour.
     */
    override fun initUIColors(uiParams: UiParams) = with(binding) {
        parkingTypeLabel.applyTextColor(uiParams.accent100)
        facilityTypeLabel.applyTextColor(uiParams.accent100)
        facilityFeaturesLabel.applyTextColor(uiParams.accent100)
    }

    override fun initView(context: Context, uiParams: UiParams) = with(binding) {
        parkingTypeOnstreet.label = getTranslatedString(R.string.map_filters_screen_parking_type_group_on_street_label)
        // On-street and off-street are custom rows with their own listener type, so they are wired
        // apart from checkBoxFilters.
        parkingTypeOnstreet.setOnCheckChangeListener { isChecked ->
            viewModel.onCheckChanged(isChecked, MapFilter.ON_STREET)
            updateApplyButtonAvailability()
        }
        parkingTypeOffstreet.setOnCheckChangeListener { isChecked ->
            viewModel.onCheckChanged(isChecked, MapFilter.OFF_STREET)
            updateApplyButtonAvailability()
        }
        checkBoxFilters.forEach { (checkBox, filter) ->
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onCheckChanged(isChecked, filter)
                updateApplyButtonAvailability()
            }
        }
    }

    /**
     * Observed with viewLifecycleOwner, so the observer goes away with the view and is added again
     * when the view is recreated.
     */
    override fun subscribeView(viewModel: MapFiltersViewModel) {
        // A flag missing from the map counts as unchecked.
        viewModel.filtersState.observe(viewLifecycleOwner) { appliedFlags ->
            binding.parkingTypeOnstreet.isChecked = appliedFlags[MapFilter.ON_STREET] ?: false
            binding.parkingTypeOffstreet.isChecked = appliedFlags[MapFilter.OFF_STREET] ?: false
            // When a check box changes here, it fires the listener from initView. That listener
            // reports the same flag back to the view model and refreshes the apply button.
            checkBoxFilters.forEach { (checkBox, filter) -> checkBox.isChecked = appliedFlags[filter] ?: false }
            // The on-street availability switch follows the PARKING_PRESSURE flag.
            onStreetAvailabilitySwitch.isChecked = appliedFlags[MapFilter.PARKING_PRESSURE] ?: false
        }
    }
}
