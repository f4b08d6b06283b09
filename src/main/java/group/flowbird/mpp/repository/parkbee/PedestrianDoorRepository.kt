package group.flowbird.mpp.repository.parkbee

import group.flowbird.mpp.repository.BaseRepository

/**
 * The backend calls of the Parkbee pedestrian door screen, which their view models make through [BaseRepository.safeApiCall].
 */
class PedestrianDoorRepository : BaseRepository()
