/*
 * Lists points of interest from "poiList", building new wrappers on each access.
 */
package lordeno.response.model

import lordeno.response.json.TicketingResponseData

class PoiList(jsonData: String? = null) : TicketingResponseData(jsonData) {
    val poiList: List<PointOfInterest>
        get() = getList("poiList", ::PointOfInterest)
}
