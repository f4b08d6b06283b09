/*
 * Base fragment for a map filters screen, where subclasses supply the toolbar, save button,
 * on-street availability switch, confirm action and their own view setup. onViewCreated runs the
 * shared setup first, then the subclass's initView and subscribeView. The enabled state of the
 * save button and of the reset menu action both come from the view model's applied and pending
 * filter state. Each path that changes filters (switch toggle, reset click) calls
 * updateApplyButtonAvailability, which refreshes both controls. Confirm and reset both post
 * ON_MAP_FILTERS_CHANGED through NotificationCenter.
 */
package group.flowbird.mpp.fragments

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.viewModels

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.viewModel.filter.MapFilter
import group.flowbird.mpp.viewModel.filter.MapFiltersViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnSwitch
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

import java.util.Locale

abstract class BaseMapFiltersFragment : ScreenTrackAbstractFragment() {

    companion object {
        const val ENABLED_OPACITY = 1.0f

        /** The reset action's click, dispatched through MapFiltersClickListener. */
        @JvmStatic
        fun onResetClick(fragment: BaseMapFiltersFragment, view: View) = fragment.handleResetClick(view)
    }

    /**
     * The view model is scoped to this fragment and resolved only when viewModel is first read, so
     * viewModelFactory must be usable by then.
     */
    private val viewModelLazy: Lazy<MapFiltersViewModel> =
        viewModels { viewModelFactory }

    protected val viewModel: MapFiltersViewModel
        get() = viewModelLazy.value

    /**
     * Assigned in onPrepareOptionsMenu; while null, updateResetActionState returns without
     * changing anything.
     */
    private var resetMenuItem: MenuItem? = null

    abstract val toolbar: Toolbar
    abstract val saveButton: Button

    /**
     * Invoked on save-button click, before the filters-changed notification is posted.
     */
    abstract val confirmButtonAction:  () -> Unit

    abstract val onStreetAvailabilitySwitch: SwitchCompat

    abstract fun initView(context: Context, uiParams : UiParams)

    abstract fun initUIColors(uiParams : UiParams)

    abstract fun subscribeView(viewModel: MapFiltersViewModel)

    /**
     * Returns true if there are filter changes made by the user, including EV-related
     * filter changes, that have not yet been applied.
     */
    private fun hasPendingChanges(): Boolean {
        // Either source is enough: a change made only to the EV filters still counts as pending.
        return viewModel.hasUnsavedFilterChanges() || viewModel.isEvFiltersChanged()
    }

    /**
     * Initializes the toolbar, the on-street availability switch and the save button.
     *
     * The method performs the following:
     *  - Validates activity availability, exits early if null
     *  - Determines feature visibility using UiParams
     *  - Configures the onstreet pressure switch visibility, behavior, and color theme
     *  - Sets up toolbar title, icon, and background styling
     *  - Configures the save (apply) button text, listener, and color theme
     *  - Updates apply-button enabled state via [updateApplyButtonAvailability]
     */
    private fun setupViews() {
        // Outside MainActivity this returns before any listener or color is set, yet onViewCreated
        // still goes on to initView and subscribeView.
        val activity = activity as? MainActivity ?: return
        val uiParams = uiParams
        onStreetAvailabilitySwitch.apply {
            visibility = if (uiParams.isParkingPressureEnabled) View.VISIBLE else View.GONE
            // The listener and switch colors are attached only when parking pressure is enabled,
            // so a hidden switch never reaches handleParkingPressureChanged.
            if (visibility == View.VISIBLE) {
                setOnCheckedChangeListener(::handleParkingPressureChanged)
                applyColorOnSwitch(
                    uiParams.black100,
                    uiParams.white100,
                    uiParams.white100,
                    uiParams.primary100,
                    uiParams.black50
                )
                setTextColor(uiParams.black100)
            }
        }
        toolbar.apply {
            activity.setDefaultToolbar(
                this,
                title = getTranslatedString(R.string.map_filters_screen_title)
            )
            setTitleTextColor(uiParams.black100)
            navigationIcon = AppCompatResources.getDrawable(activity, R.drawable.ic_close_gray_24dp)?.apply {
                DrawableCompat.setTint(this, uiParams.black100)
            }
            setBackgroundColor(uiParams.white100)
        }
        saveButton.apply {
            text = getTranslatedString(R.string.general_filter_apply_filter_text)
            setOnClickListener { handleConfirmClick(it) }
            applyColorOnButton(this@BaseMapFiltersFragment.uiParams.primary100) /* back ground color */
            applyTextColor(this@BaseMapFiltersFragment.uiParams.primaryButton100) /* text color */
        }
        // Runs after the shared styling, so colors a subclass sets here take precedence over the
        // ones above.
        initUIColors(uiParams)
        // Sets the initial enabled state before any user interaction.
        updateApplyButtonAvailability()
    }

    private fun handleConfirmClick(view: View) {
        // The confirm action runs first, so anything reacting to the notification sees its result.
        confirmButtonAction()
        NotificationCenter.notify(NotificationCenter.ON_MAP_FILTERS_CHANGED)
    }

    private fun areFiltersApplied() = viewModel.isFiltersApplied

    private fun resetFilters() {
        viewModel.resetFiltersState()
    }

    private fun updateResetActionState() {
        val menuItem = resetMenuItem ?: return
        // A reset item without a TextView action view is left as it is.
        val actionView = menuItem.actionView as TextView? ?: return
        // Reset stays enabled when filters are already applied even with no pending edits, and
        // also when edits are pending but nothing is applied yet.
        val resetEnabled = areFiltersApplied() || hasPendingChanges()
        if (!resetEnabled) {
            actionView.isEnabled = false
            actionView.applyTextColor(uiParams.black50)
        } else {
            actionView.isEnabled = true
            actionView.applyTextColor(uiParams.textActionColor)
        }
    }

    private fun handleResetClick(view: View) {
        resetFilters()
        updateApplyButtonAvailability()
        NotificationCenter.notify(NotificationCenter.ON_MAP_FILTERS_CHANGED)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops any items already in the menu before this screen's menu is
        // inflated.
        menu.clear()
        inflater.inflate(R.menu.history_search_menu, menu)
        // On the first creation resetMenuItem is still null, so this does nothing; the real state
        // is applied in onPrepareOptionsMenu.
        updateResetActionState()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Every item with a TextView action view gets the primary color and the reset click
        // handler. For the reset item, updateResetActionState then replaces that color with the
        // enabled or disabled color, so this order matters.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val actionView = item.actionView as TextView?
            actionView?.apply {
                applyTextColor(this@BaseMapFiltersFragment.uiParams.primary100)
                setOnClickListener(this@BaseMapFiltersFragment::handleResetClick)
            }
            if (item.itemId == R.id.menuItemReset) {
                resetMenuItem = item
                item.title = getTranslatedString(R.string.parkings_history_search_filters_reset_button)
                    .uppercase(Locale.getDefault())
                updateResetActionState()
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an attached context, none of the setup below runs.
        val context = context ?: return
        setupViews()
        initView(context, uiParams)
        subscribeView(viewModel)
    }

    private fun handleParkingPressureChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The analytics event fires on every checked change the listener sees, before the view
        // model is updated.
        trackEvent(getString(R.string.analytics_tag_map_filters_onstreet_availability), null)
        // Records the new switch value as a pending parking-pressure filter change, which
        // hasPendingChanges then reports.
        viewModel.onCheckChanged(isChecked, MapFilter.PARKING_PRESSURE)
        updateApplyButtonAvailability()
    }

    /**
     * Updates the enabled state of the apply (save) button and the reset action.
     *
     * The button is enabled only when [hasPendingChanges] reports filter changes
     * that have not yet been applied.
     */
    protected fun updateApplyButtonAvailability() {
        saveButton.apply {
            // Saving is possible only while there are unapplied changes; after a reset with
            // nothing pending the button becomes disabled.
            isEnabled = hasPendingChanges()
        }
        // Refreshed together so the save button and the reset action never disagree about the
        // current filter state.
        updateResetActionState()
    }

}
