package group.flowbird.mpp.repository.parkFacility

import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.db.FlowbirdDB
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.repository.country.CountryRepository
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.utils.ParkFacilityProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The park facilities (cities) the app serves, as the park facility provider caches them: the one
 * the map starts on, and the customer's country data, asked for again once they are known.
 */
@Singleton
class ParkFacilityRepository @Inject constructor(
    db: FlowbirdDB,
    private val flowbirdRepository: FlowbirdRepository,
    parkFacilityMapper: ParkFacilityMapper,
    private val countryRepository: CountryRepository,
    private val parkFacilityProvider: ParkFacilityProvider,
) : BaseRepository() {

    /**
     * The facility the build names, else the one of the customer's favourite country; null when
     * the cached list holds neither.
     */
    suspend fun getDefaultParkFacility(): ParkFacility? = withContext(Dispatchers.IO) {
        BuildConfig.HARDCODED_PARK_FACILITY?.let { code ->
            parkFacilityProvider.readParkFacilityList().firstOrNull {
                ParkFacilityIdGrabber(it.id).grabParkFacilityIdNumber() == code.toString()
            }
        } ?: parkFacilityProvider.getParkFacilityByFavouriteCountry(flowbirdRepository)
    }

    /** Once the facilities are cached, the customer's country is loaded again from the backend. */
    suspend fun updateParkFacilityDataForCustomer() {
        countryRepository.getCountry(forceRefresh = true)
    }
}
