/*
 * Reads ProfileData or ProfileInfo from the same three required ids (media, third party adapter
 * and operator); both calls report failure as GetProfileError inside a TicketingResult.
 */
package lordeno.domain.repository

import lordeno.domain.TicketingResult
import lordeno.response.error.GetProfileError
import lordeno.response.model.ProfileData
import lordeno.response.model.ProfileInfo

interface ProfileRepository {
    fun getProfile(mediaId: String, thirdPartyAdapterId: String, operatorId: String, result: (TicketingResult<ProfileData, GetProfileError>) -> Unit)

    fun getProfileInfo(mediaId: String, thirdPartyAdapterId: String, operatorId: String, result: (TicketingResult<ProfileInfo, GetProfileError>) -> Unit)
}
