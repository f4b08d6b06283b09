/*
 * Builds request bodies as JSON text with kotlinx.serialization. Both builders share one helper
 * that writes the optional third party filter, and each optional part is left out entirely when
 * its argument is null rather than written as JSON null.
 */
package lordeno.request

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

private fun JsonObjectBuilder.putThirdPartyFilter(thirdPartyFilter: Array<ThirdPartyInfo>?) {
    // A null filter writes no key, while an empty array still writes "thirdPartyFilter":[]; each
    // entry becomes an object with its adapter id and operator id.
    thirdPartyFilter?.let { filter ->
        put("thirdPartyFilter", JsonArray(filter.map {
            JsonObject(mapOf(
                "thirdPartyAdapterId" to JsonPrimitive(it.thirdPartyAdapterId),
                "operatorId" to JsonPrimitive(it.operatorId),
            ))
        }))
    }
}

/**
 * Keys come out in insertion order: mediaId, then action, then thirdPartyFilter when a filter is
 * given.
 */
fun prepareJsonActionsHistory(mediaId: String, action: String, thirdPartyFilter: Array<ThirdPartyInfo>?): String =
    buildJsonObject {
        put("mediaId", mediaId)
        put("action", action)
        putThirdPartyFilter(thirdPartyFilter)
    }.toString()

/**
 * Every argument is optional, so with all three null the body is the empty object {}.
 */
fun prepareJsonPointsOfInterest(thirdPartyFilter: Array<ThirdPartyInfo>?, categories: Array<String>?, circleSearch: CircleSearch?): String =
    buildJsonObject {
        putThirdPartyFilter(thirdPartyFilter)
        // Each category becomes a JSON string in array order, for example ["bus","parking"].
        categories?.let { put("categories", JsonArray(it.map(::JsonPrimitive))) }
        // CircleSearch(48.85, 2.35, 500) is written as
        // "circleSearch":{"lat":48.85,"lon":2.35,"radius":500}, with the radius left as a whole
        // number.
        circleSearch?.let {
            put("circleSearch", buildJsonObject {
                put("lat", it.latitude)
                put("lon", it.longitude)
                put("radius", it.radius)
            })
        }
    }.toString()
