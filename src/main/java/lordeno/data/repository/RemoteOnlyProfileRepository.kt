/*
 * Forwards both profile requests to the API data source without caching, mapping errors through
 * toTicketingResult into GetProfileError.
 */
package lordeno.data.repository

import lordeno.data.datasource.sdk.TicketingSdkProfileDataSource
import lordeno.domain.Success
import lordeno.domain.TicketingResult
import lordeno.domain.repository.ProfileRepository
import lordeno.domain.toTicketingResult
import lordeno.response.error.GetProfileError
import lordeno.response.model.ProfileData
import lordeno.response.model.ProfileInfo

class RemoteOnlyProfileRepository(
    private val remote: TicketingSdkProfileDataSource,
) : ProfileRepository {

    override fun getProfile(mediaId: String, thirdPartyAdapterId: String, operatorId: String, result: (TicketingResult<ProfileData, GetProfileError>) -> Unit) {
        remote.getProfile(mediaId, thirdPartyAdapterId, operatorId, { result(Success(it)) }) {
            result(it.toTicketingResult(::GetProfileError))
        }
    }

    /**
     * Sends the same customer profile request as getProfile, so asking for both makes two calls to
     * the API.
     */
    override fun getProfileInfo(mediaId: String, thirdPartyAdapterId: String, operatorId: String, result: (TicketingResult<ProfileInfo, GetProfileError>) -> Unit) {
        remote.getProfileInfo(mediaId, thirdPartyAdapterId, operatorId, { result(Success(it)) }) {
            result(it.toTicketingResult(::GetProfileError))
        }
    }
}
