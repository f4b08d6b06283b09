/*
 * Turns a raw response's data section into a list of points of interest via PoiList.
 */
package lordeno

import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.PoiList
import lordeno.response.model.PointOfInterest

/**
 * Parses a PoiList response.
 */
class PoiListParser {
    /**
     * Returns null when no data string is extracted.
     */
    operator fun invoke(response: String): List<PointOfInterest>? =
        response.dataAsStringFromResponse()?.let { PoiList(it).poiList }

    companion object {
        val instance = PoiListParser()
    }
}
