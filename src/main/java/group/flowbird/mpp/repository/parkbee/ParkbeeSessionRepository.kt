package group.flowbird.mpp.repository.parkbee

import group.flowbird.mpp.repository.BaseRepository

/**
 * The backend calls of the Parkbee session screens (start, stop), which their view models make through [BaseRepository.safeApiCall].
 */
class ParkbeeSessionRepository : BaseRepository()
