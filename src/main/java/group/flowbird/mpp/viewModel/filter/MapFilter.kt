/*
 * Lists the map filter options, each tied to the key its on/off state is stored under in
 * SharedPreferences. It also offers lookups from a stored key back to its filter, and from a set
 * of active filters to the chosen EV connector, the chosen EV current type and the saved maximum
 * charging power.
 */
package group.flowbird.mpp.viewModel.filter

import android.content.SharedPreferences
import group.flowbird.mpp.translation.SharedPreferencesManager

enum class MapFilter(private val preferencesKey: String) {
    PARKING_PRESSURE("parking_pressure"),
    ON_STREET("on_street"),
    OFF_STREET("off_street"),
    DELIVERY_ZONES("delivery_zones"),
    SURFACE_LOTS("surface_lots"),
    GARAGE("garage"),
    MOTORCYCLE("motorcycle"),
    BUSES("buses"),
    SERVICE_DAYS("service_days"),
    SECURE("secure"),
    EV_CHARGING("ev_charging"),
    ACCESSIBLE("accessible"),
    ATTENDED("attended"),
    RE_ENTRY_ALLOWED("re_entry_allowed"),
    INDOOR("indoor"),
    OUTDOOR("outdoor"),
    EV_MAX_CHARGING_POWER("ev_max_charging_power"),
    EV_DOMESTIC("ev_domestic"),
    EV_TYPE2("ev_type2"),
    EV_TYPE1("ev_type1"),
    EV_CHADEMO("ev_chademo"),
    EV_CHAOJI("ev_chaoji"),
    EV_TESLA_ROADSTER("ev_tesla_roadster"),
    EV_TESLA_USA("ev_tesla_usa"),
    EV_OTHER("ev_other_connectors"),
    /**
     * These two keys are upper case, unlike the others, and get() matches keys exactly, so lookups
     * must use "AC" and "DC" as written.
     */
    EV_ALTERNATIVE_CURRENT("AC"),
    EV_DIRECT_CURRENT("DC");

    /**
     * The stored key is also what toString() returns, so callers use filter.toString() directly as
     * the SharedPreferences key.
     */
    override fun toString(): String {
        return preferencesKey
    }

    companion object {
        /**
         * Read once, when the companion is first touched, so SharedPreferencesManager must be
         * ready before any MapFilter companion member is used.
         */
        private val SP: SharedPreferences =
            SharedPreferencesManager.getInstance().mAppPrefs
        private val EV_FILTERS = listOf(
            EV_DOMESTIC,
            EV_TYPE2,
            EV_TYPE1,
            EV_CHADEMO,
            EV_CHAOJI,
            EV_TESLA_ROADSTER,
            EV_TESLA_USA,
            EV_OTHER
        )
        private val EV_TYPES_CURRENT_FILTERS = listOf(
            EV_ALTERNATIVE_CURRENT,
            EV_DIRECT_CURRENT
        )

        /**
         * Scans every filter in declaration order and returns null for an unknown key rather than
         * throwing, unlike valueOf.
         */
        fun get(preferencesKey: String): MapFilter? {
            for (filter in values()) {
                if (filter.preferencesKey == preferencesKey) {
                    return filter
                }
            }
            return null
        }

        /**
         * If several connectors are active, only one is returned: the first in the receiver's
         * iteration order, since intersect keeps the receiver's order.
         */
        fun Set<MapFilter>.getEVConnectorFilter(): MapFilter? = intersect(EV_FILTERS).firstOrNull()

        fun Set<MapFilter>.getEVCurrentTypeFilter(): MapFilter? = intersect(EV_TYPES_CURRENT_FILTERS).firstOrNull()

        /**
         * The saved value while the receiver holds EV_MAX_CHARGING_POWER; null when that filter is
         * off.
         */
        fun Set<MapFilter>.getEVMaxChargingValue(): Int? = if (contains(EV_MAX_CHARGING_POWER)) savedChargingPower else null

        /**
         * Reads the value on each access; if no power was ever saved, the result is 0.
         */
        val savedChargingPower: Int
            get() = SP.getInt("ev_max_charging_power_value", 0)
    }
}
