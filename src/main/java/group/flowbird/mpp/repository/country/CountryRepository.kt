package group.flowbird.mpp.repository.country

import group.flowbird.mpp.db.FlowbirdDB
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.pojo.Country
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.manager.DynamicUiParamsManager
import java.util.Locale
import javax.inject.Inject

/**
 * The customer's country (favourite country, else the device's) with its links (FAQ, terms,
 * data policy...), as the backend's country list gives it. The country is kept once loaded.
 */
class CountryRepository @Inject constructor(
    private val flowbirdDB: FlowbirdDB,
    private val flowbirdRepository: FlowbirdRepository,
    private val dynamicUiParamsManager: DynamicUiParamsManager
) : BaseRepository() {

    private var country: Country? = null

    private val userCountryCode: String
        get() = ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, dynamicUiParamsManager.retrieveUiParams())
            .takeIf { it.isNotBlank() } ?: Locale.getDefault().country

    /** The customer's country; asked again from the backend when [forceRefresh] or not known yet. */
    suspend fun getCountry(forceRefresh: Boolean = false): Country? {
        if (!forceRefresh) country?.let { return it }
        return loadCountry(userCountryCode)?.also { country = it }
    }

    /** The customer's country with its texts in the device's language. */
    suspend fun getLocalizedUserCountry(): Country? =
        loadCountry(Locale.getDefault().language, userCountryCode)

    private suspend fun loadCountry(query: String, code: String = query): Country? =
        when (val result = safeApiCall { Rest.getCountries(query) }) {
            is HttpResult.Success -> result.data.orEmpty().filterNotNull().let { countries ->
                countries.firstOrNull { it.code.equals(code, ignoreCase = true) } ?: countries.firstOrNull()
            }
            is HttpResult.Error -> null
        }
}
