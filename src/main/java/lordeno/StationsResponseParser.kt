/*
 * Parses a response string into StationsResponse by way of its data string, returning null when no
 * data string is present.
 */
package lordeno

import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.StationsResponse

internal object StationsResponseParser : (String) -> StationsResponse? {
    override operator fun invoke(input: String): StationsResponse? {
        return input.dataAsStringFromResponse()?.let {
            StationsResponse(it)
        }
    }
}
