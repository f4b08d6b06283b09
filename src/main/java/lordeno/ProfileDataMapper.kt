/*
 * Creates ProfileData from the data string extracted from a response, or returns null when
 * extraction gives null.
 */
package lordeno

import lordeno.response.json.dataAsStringFromResponse
import lordeno.response.model.ProfileData

object ProfileDataMapper
{
    operator fun invoke(input: String): ProfileData?
    {
        return input.dataAsStringFromResponse()?.let { profileDataStr ->
            ProfileData(profileDataStr)
        }
    }
}
