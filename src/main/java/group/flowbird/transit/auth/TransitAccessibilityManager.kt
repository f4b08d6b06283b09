/*
 * Answers whether transit is available by chaining two callback calls: it creates a basket for the
 * stored medium, then asks for cities near the location. The outcome becomes one suspended
 * Boolean.
 */
package group.flowbird.transit.auth

import android.location.Location
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.customer.isMaasActive
import group.flowbird.transit.utils.ISharedPreferencesTransit
import lordeno.UI
import lordeno.request.model.UserLocation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Whether the transit tab has anything to offer: the ticketing API lists cities with services
 * for the phone's medium at the user's location.
 */
class TransitAccessibilityManager(
    private val transitPreferences: ISharedPreferencesTransit,
    private val ui: UI,
    private val flowbirdRepository: FlowbirdRepository,
) {

    suspend fun isTransitEnabled(location: Location?, operatorId: String): Boolean {
        // Without a stored medium id, the answer is false and no request is made.
        val mediaId = transitPreferences.mediaId ?: return false
        val customer = flowbirdRepository.accountRepository.currentCustomer
        // A null location passes a null user location to the city query. A missing customer passes
        // a null id and MaaS off.
        val userLocation = location?.let { UserLocation(it.latitude, it.longitude) }
        // Suspends until a callback resumes it. The result is true only when cities are found; a
        // failure of either call gives false rather than an exception.
        return suspendCoroutine { continuation ->
            ui.createBasket(mediaId, customer?.customerId, operatorId, { basket ->
                ui.getCitiesByLocation(basket, operatorId, userLocation, customer?.isMaasActive() ?: false,
                    { cities -> continuation.resume(cities.isNotEmpty()) },
                    { continuation.resume(false) })
            }, { continuation.resume(false) })
        }
    }
}
