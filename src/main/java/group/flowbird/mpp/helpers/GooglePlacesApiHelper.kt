/*
 * Wraps the Places SDK for address search. The init block initialises Places once, with a key read
 * from the app's manifest metadata, and a lazily created client serves every request.
 * findAutocompletePredictions drops short queries, cancels the pending search job, then launches a
 * coroutine that builds a request through buildPredictionsRequest and passes on results only for
 * the latest job. The session token is created by the first predictions request and cleared by
 * fetchRequest, so a run of predictions followed by one place fetch shares a single token.
 */
package group.flowbird.mpp.helpers

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationToken
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.LocationBias
import com.google.android.libraries.places.api.model.LocationRestriction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceLikelihood
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import group.flowbird.mpp.BuildConfig
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GooglePlacesApiHelper(
    val context: Context
) {

    /**
     * Created on the first getPlacesClient call and reused by every later request.
     */
    private var placesClient: PlacesClient? = null

    /**
     * Always points at the most recently launched search, and success callbacks compare against it
     * to recognise a superseded search.
     */
    private var searchJob : Job? = null

    companion object {
        const val PREDICTION_REQUEST_DELAY_MS = 2000L
    }


    interface OnFetchPlaceResponseListener {
        fun onSuccess(place: Place)
    }

    interface OnAutocompleteSuccessListener {
        fun onSuccess(autocompletePredictions: List<AutocompletePrediction>)
    }

    interface OnCurrentPlaceFoundListener {
        fun onSuccess(placesLikelihoodPredictions: List<PlaceLikelihood>)
    }

    interface OnFailureListener {
        fun onFailure(exception: Exception)
    }


    /**
     * Read and written only inside synchronized(this), in buildPredictionsRequest and
     * fetchRequest.
     */
    private var sessionToken: AutocompleteSessionToken? = null


    /**
     * Places setup is process-wide, so this runs only if nothing has initialised it yet; a missing
     * or empty key leaves Places uninitialised.
     */
    init {
        if (!Places.isInitialized()) {
            //API key from manifest file
            val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            val apiKey = appInfo.metaData.getString("key_places_api")

            if (apiKey != null && apiKey.isNotEmpty()) {
                Places.initialize(context, apiKey, Locale.getDefault())
            }
        }
    }

    /**
     * Not locked: the null check and the assignment are separate steps.
     */
    fun getPlacesClient(): PlacesClient {
        if (placesClient == null) {
            placesClient = Places.createClient(context)
        }

        return placesClient!!
    }


    fun buildPredictionsRequest(
        query: String,
        currentLocation: LatLng?,
        locationBias: RectangularBounds?,
        locationRestriction: LocationRestriction?,
        restrictToCountries: List<String>
    ): FindAutocompletePredictionsRequest {

        // One session token is kept across predictions requests until a place fetch ends the
        // session. fetchRequest uses the same token. Before any predictions request it is null.
        val token = synchronized(this) {
            // Under the lock, two concurrent builds both get the same token rather than each
            // starting a session.
            sessionToken ?: AutocompleteSessionToken.newInstance().also { sessionToken = it }
        }

        // Every getter is read when the client uses the request. The session token is the one
        // taken at build time. Empty type lists and a null TypeFilter
        // apply no type restriction.
        return object : FindAutocompletePredictionsRequest() {
            override fun getSessionToken(): AutocompleteSessionToken? {
                return token
            }

            override fun getTypesFilter(): List<String> {
                return mutableListOf<String>()
            }

            override fun getCancellationToken(): CancellationToken? {
                return null
            }

            override fun getCountries(): List<String> {
                return restrictToCountries
            }

            override fun getLocationBias(): LocationBias? {
                return locationBias
            }

            override fun getLocationRestriction(): LocationRestriction? {
                return locationRestriction
            }

            override fun getOrigin(): LatLng? {
                return currentLocation
            }

            override fun getQuery(): String {
                return query
            }

            override fun getTypeFilter(): TypeFilter? {
                return null
            }
        }
    }

    fun fetchRequest(
        prediction: AutocompletePrediction,
        onSuccessListener: OnFetchPlaceResponseListener,
        onFailureListener: OnFailureListener? = null
    ) {

        val token = synchronized(this) {
            // Takes the current token, which is null if no predictions request came first, and
            // clears it so the next predictions request opens a new session.
            sessionToken.also { sessionToken = null }
        }

        val request = object : FetchPlaceRequest() {
            override fun getSessionToken(): AutocompleteSessionToken? {
                return token
            }

            override fun getPlaceId(): String {
                return prediction.placeId
            }

            override fun getPlaceFields(): MutableList<Place.Field> {
                // Only location, address and viewport are asked for, so other fields of the
                // returned Place are not filled by this request.
                return mutableListOf<Place.Field>(Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.VIEWPORT)
            }

            override fun getCancellationToken(): CancellationToken? {
                return null
            }
        }

        // A failure with no failure listener is silently dropped.
        getPlacesClient().fetchPlace(request)
            .addOnFailureListener {
                onFailureListener?.onFailure(it)
            }
            .addOnSuccessListener {
                onSuccessListener.onSuccess(it.place)
            }
    }

    fun findAutocompletePredictions(
        query: String,
        currentLocation: LatLng? = null,
        locationBias: RectangularBounds? = null,
        onSuccessListener: OnAutocompleteSuccessListener,
        onFailureListener: OnFailureListener?= null,
        locationRestriction: LocationRestriction? = null,
        restrictToCountries: List<String> = mutableListOf<String>()
    ) {

        //cancel previous request if it wasn't processed yet
        searchJob?.cancel()

        // Strips every non-word character, not only spaces: "a b-c" becomes "abc", length 3.
        fun String.withoutSpaces(): String = this.replace("\\W".toRegex(), "")

        // The stripped length must be strictly greater than the minimum. With the fallback 2, "ab"
        // sends nothing and "abc" sends a request. The earlier cancel runs before this check, even
        // for a short query.
        val minimalSymbolsCount = BuildConfig.PLACES_AUTOCOMPETE_SUMBOLS_COUNT ?: 2
        if (query.withoutSpaces().length > minimalSymbolsCount) {

            searchJob = CoroutineScope(Dispatchers.Default).launch {
                // Captured so the success listener can later tell whether a newer call has
                // replaced searchJob.
                val job = coroutineContext[Job]

                val request = buildPredictionsRequest(
                    query,
                    currentLocation,
                    locationBias,
                    locationRestriction,
                    restrictToCountries
                )

                getPlacesClient().findAutocompletePredictions(request)
                    .addOnSuccessListener {
                        // Cancelling the coroutine does not stop the Places task, so this identity
                        // check is what keeps an older response from reaching the listener.
                        if (searchJob === job) {
                            onSuccessListener.onSuccess(it.autocompletePredictions)
                        }
                    }
                    .addOnFailureListener {
                        // Failures are passed on whether or not a newer search has started.
                        onFailureListener?.onFailure(it);
                    }
            }

        }
    }

}
