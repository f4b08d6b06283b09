/*
 * A stateless function object that returns the dataAsStringFromResponse result for a response
 * string, which may be null.
 */
package lordeno

import lordeno.response.json.dataAsStringFromResponse

internal object DataStringExtractor : (String) -> String? {
    override operator fun invoke(input: String): String? {
        return input.dataAsStringFromResponse()
    }
}
