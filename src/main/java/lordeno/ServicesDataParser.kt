/*
 * Builds ServicesData from the response's data string. A null data string yields null, and no
 * ServicesData is constructed.
 */
package lordeno

import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.ServicesData

internal object ServicesDataParser : (String) -> ServicesData? {

    override operator fun invoke(input: String): ServicesData? {
        return input.dataAsStringFromResponse()?.let { ServicesData(it) }
    }
}
