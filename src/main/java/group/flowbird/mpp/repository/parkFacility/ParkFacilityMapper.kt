package group.flowbird.mpp.repository.parkFacility

import javax.inject.Inject

/**
 * Hands park facility data on to the park facility repository; nothing reads through it yet.
 */
class ParkFacilityMapper @Inject constructor()
