package group.flowbird.mpp.enumeration

import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.map.LatLonGroup
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.viewModel.filter.MapFilter

/**
 * The set of map filters a deployment country offers (the trademark's "mapFilters" entry), with
 * the rule that hides map objects for the filters a user switched on.
 */
enum class FilterStyle(private val returnParameter: String, val filterObject: FilterObject) {
    /**
     * Parking-type switches: with on-street or delivery zones switched on, only positions of the
     * chosen kinds stay on the map; with neither, everything shows.
     */
    SMART_DELIVERY("smartDelivery", FilterObject(
        mapOf(MapFilter.ON_STREET to PosClassType.ON_STREET, MapFilter.DELIVERY_ZONES to PosClassType.SMART_DELIVERY)
    ));

    /**
     * Hides a position or group whose class no enabled filter asks for. Objects without a class
     * (car parks, promotions) are never hidden.
     */
    class FilterObject(private val classByFilter: Map<MapFilter, PosClassType>) {
        fun getHidingPredicate(): (BaseGoogleMapObject, Set<MapFilter>) -> Boolean = { mapObject, enabledFilters ->
            val wanted = enabledFilters.mapNotNull { classByFilter[it] }
            val cls = when (mapObject) {
                is Pos -> mapObject.cls
                is LatLonGroup -> mapObject.cls
                else -> null
            }
            wanted.isNotEmpty() && cls != null && cls !in wanted
        }
    }

    companion object {
        /**
         * The style whose trademark value (or constant name) matches, ignoring case and
         * surrounding spaces; null when none does.
         */
        fun getStyleByReturnParameter(value: String?): FilterStyle? {
            val text = value?.trim() ?: return null
            return values().firstOrNull {
                it.returnParameter.equals(text, ignoreCase = true) || it.name.equals(text, ignoreCase = true)
            }
        }
    }
}
