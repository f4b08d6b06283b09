/*
 * Builds a Media from the data string pulled out of a response, returning null when no data string
 * is extracted.
 */
package lordeno

import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.Media

internal object MediaJsonMapper
{
    operator fun invoke(input: String): Media?
    {
        return input.dataAsStringFromResponse()?.let { mediaDataStr ->
            Media(mediaDataStr)
        }
    }

}
