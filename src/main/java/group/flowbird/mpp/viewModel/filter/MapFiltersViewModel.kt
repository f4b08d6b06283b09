/*
 * Backs the map filter screen with a working copy of the filter checkboxes. That copy is filled
 * from SharedPreferences at construction and changed through onCheckChanged. It is compared with
 * storage by hasUnsavedFilterChanges and written back only by saveFiltersState or
 * resetFiltersState. The charging power limit is kept apart from it: it is held in
 * selectedChargingPower and saved directly by saveSelectedChargingPower. The companion's
 * enabledFilters reads storage without needing a view model.
 */
package group.flowbird.mpp.viewModel.filter

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import group.flowbird.mpp.translation.SharedPreferencesManager
import group.flowbird.mpp.whitebranding.ui.common.UiParamsPresenter
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import javax.inject.Inject

class MapFiltersViewModel @Inject constructor(val uiParamsPresenter: UiParamsPresenter) :
    ViewModel() {
    private val sharedPreferences: SharedPreferences
    /**
     * After loading it holds only entries for enabled filters; a false entry appears once a box is
     * unchecked. A missing entry counts as off.
     */
    private val filtersMap = HashMap<MapFilter, Boolean>()

    private val filtersStateLiveData = MutableLiveData<HashMap<MapFilter, Boolean>>()
    val filtersState: LiveData<HashMap<MapFilter, Boolean>>
    var selectedChargingPower: Int? = null

    init {
        sharedPreferences = SharedPreferencesManager.getInstance().mAppPrefs
        filtersState = filtersStateLiveData
        loadFilters()
    }

    fun getUiParams(): UiParams {
        return uiParamsPresenter.uiParams
    }

    private fun loadFilters() {
        for (filter: MapFilter in MapFilter.values()) {
            if (sharedPreferences.getBoolean(filter.toString(), false)) {
                filtersMap[filter] = true
            }
        }
        // The same HashMap instance is published, so later onCheckChanged edits show through it
        // without a new emission.
        filtersStateLiveData.value = filtersMap
    }

    fun hasUnsavedFilterChanges(): Boolean {
        // With nothing loaded and nothing touched, it reports no changes without reading storage.
        if (filtersMap.isEmpty()) return false

        // Only filters present in the map are compared. For example, a filter loaded as true and
        // then unchecked holds false against a stored true, so the result is true.
        for ((key, enabled) in filtersMap) {
            val selectedValue = sharedPreferences.getBoolean(key.toString(), false)
            if (selectedValue != enabled) return true
        }

        return false
    }

    fun isEnabled(filter: MapFilter): Boolean {
        return filtersMap[filter] ?: false
    }

    /**
     * A null selection counts as unchanged. A stored value of 50 with a selection of 22 returns
     * true.
     */
    fun isEvFiltersChanged(): Boolean {
        val maxPowerSaved = sharedPreferences.getInt("ev_max_charging_power_value", 0)
        val selected = selectedChargingPower
        return selected != null && maxPowerSaved != selected
    }

    /**
     * Reflects the last saved state, not unsaved edits in filtersMap.
     */
    val isFiltersApplied: Boolean
        get() {
            for (filter: MapFilter in MapFilter.values()) {
                if (sharedPreferences.getBoolean(filter.toString(), false)) {
                    return true
                }
            }
            return false
        }

    /**
     * Updates only the working copy; nothing is stored or published until saveFiltersState.
     */
    fun onCheckChanged(isChecked: Boolean, filter: MapFilter) {
        filtersMap[filter] = isChecked
    }

    /**
     * Clears and publishes the map first, then saves, which writes false for every filter.
     */
    fun resetFiltersState() {
        filtersMap.clear()
        filtersStateLiveData.value = filtersMap
        saveFiltersState()
    }

    fun saveFiltersState() {
        val editor = sharedPreferences.edit()

        for (filter: MapFilter in MapFilter.values()) {
            // Filters absent from the map are written as false, so every key ends up explicitly
            // stored.
            editor.putBoolean(filter.toString(), filtersMap[filter] ?: false)
        }

        editor.apply()
    }

    /**
     * A later saveFiltersState rewrites the EV_MAX_CHARGING_POWER flag from filtersMap, so the
     * flag stays on only if filtersMap also holds it as true.
     */
    fun saveSelectedChargingPower(valueKW: Int) {
        val editor = sharedPreferences.edit()

        editor.putBoolean(MapFilter.EV_MAX_CHARGING_POWER.toString(), true)
        editor.putInt("ev_max_charging_power_value", valueKW)
        editor.apply()
    }

    companion object {
        /**
         * Builds a new set from storage on every access, so it reflects only saved state.
         */
        val enabledFilters: Set<MapFilter>
            get() {
                val sp: SharedPreferences =
                    SharedPreferencesManager.getInstance().mAppPrefs
                val enabledFilters: MutableSet<MapFilter> = HashSet()

                for (filter: MapFilter in MapFilter.values()) {
                    if (sp.getBoolean(filter.toString(), false)) {
                        enabledFilters.add(filter)
                    }
                }

                return enabledFilters
            }
    }
}
