/*
 * Holds the media, third party adapter and operator ids and, on each execute, forwards them in
 * that order to ProfileRepository.getProfile.
 */
package lordeno.domain.usecases.profile

import lordeno.domain.TicketingResult
import lordeno.domain.repository.ProfileRepository
import lordeno.response.error.GetProfileError
import lordeno.response.model.ProfileData

class GetProfileUseCase(
    private val mediaId: String,
    private val thirdPartyAdapterId: String,
    private val operatorId: String,
    private val repository: ProfileRepository,
) {
    fun execute(result: (TicketingResult<ProfileData, GetProfileError>) -> Unit) {
        repository.getProfile(mediaId, thirdPartyAdapterId, operatorId, result)
    }
}
