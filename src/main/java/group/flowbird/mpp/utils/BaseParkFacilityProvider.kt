/*
 * Fetches park facilities from the REST API, stores them as a Java-serialized list in an
 * app-private file, and answers every lookup by reading that file again. init makes the request in
 * a main-thread coroutine. On success, cacheParkFacilities saves the largest radius to preferences
 * and writes the list, and then the callback is told. Lookups by area URL, id, favourite country
 * or nearest location all go through readParkFacilityList, which returns an empty list when the
 * file is missing or unreadable. This means lookups find nothing until a successful init or
 * cacheParkFacilities call.
 */
package group.flowbird.mpp.utils

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.util.Log

import com.google.android.gms.maps.model.LatLng

import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.model.Area
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class BaseParkFacilityProvider(private val context: Context) {
    @Suppress("UNCHECKED_CAST")
    fun readParkFacilityList(): List<ParkFacility> {
        try {
            // This file name must match the one used in writeParkFacilitiesToFile.
            val file = File(context.filesDir, "com.parkeon-mpp.androidapp.cities")
            if (!file.exists()) {
                BkLog.e(logTag, "File does not exist: " + file.path)
                return ArrayList()
            }

            // The nested use blocks close both streams even though the result is returned from
            // inside them.
            FileInputStream(file).use { fileInputStream ->
                ObjectInputStream(fileInputStream).use { parkeonObjectInputStream ->
                    return parkeonObjectInputStream.readObject() as List<ParkFacility>
                }
            }
        } catch (npe: NullPointerException) {
            BkLog.e(logTag, "Make sure that ParkFacilityProvider was initialized")
        } catch (e: Exception) {
            BkLog.e(logTag, "Error reading file", e)
            CrashlyticsManager.report(e)
        }
        return ArrayList()
    }

    fun init(callback: ParkFacilityCallback? = null, isReservationsAvailable: Boolean?) {
        with(ProgressBarJobUtils) {
            // The coroutine scope is not tied to any lifecycle. The launched Job is passed to
            // manageProgressbarVisibility.
            CoroutineScope(Dispatchers.Main).launch {
                val parkFacilities = BaseRepository.safeApiCall {
                    Rest.getParkFacilities(
                        isReservationsAvailable
                    )
                }

                if (parkFacilities is HttpResult.Success) {
                    // A Success with null data calls neither callback. Only an IOException from
                    // the write is turned into onInitializationFailed.
                    parkFacilities.data?.let { data ->
                        try {
                            cacheParkFacilities(data)
                            callback?.onInitialized()
                        } catch (e: IOException) {
                            BkLog.e(logTag, "Error writing file", e)
                            CrashlyticsManager.report(e)
                            callback?.onInitializationFailed()
                        }
                    }
                } else if (parkFacilities is HttpResult.Error) {
                    // Result types other than Success and Error reach no callback.
                    Log.e(logTag, (parkFacilities as HttpResult.Error).parkeonApiError.rawMessage)
                    callback?.onInitializationFailed()
                }
            }.manageProgressbarVisibility()
        }
    }

    private fun findLargestRadius(parkFacilities: List<ParkFacility>): Double {
        // For example, radii 0.4 and 2.5 give 2.5. Radii that are all 0.3, or an empty list, give
        // the floor value of 1.0.
        val parkFacilityWithLargestRadius = parkFacilities.maxByOrNull { it.radius }
        return max(parkFacilityWithLargestRadius?.radius ?: 1.0, 1.0)
    }

    private fun saveBiggestRadius(biggestRadius: Double) {
        val prefs: SharedPreferences = context.getParkeonSharedPreference()
        val edit: SharedPreferences.Editor = prefs.edit()
        edit.putFloat(BIGGEST_SAVED_PARK_FACILITY_RADIUS_KM_PREF_KEY, biggestRadius.toFloat())
        // apply saves asynchronously, and the radius is stored as a Float, which loses Double
        // precision.
        edit.apply()
    }

    fun cacheParkFacilities(parkFacilities: List<ParkFacility>) {
        // An empty list leaves the saved radius and the file as they were, so the earlier cache
        // stays in use.
        if (!parkFacilities.isEmpty()) {
            val biggestRadius = findLargestRadius(parkFacilities)
            saveBiggestRadius(biggestRadius)
            writeParkFacilitiesToFile(parkFacilities)
        }
    }

    @Throws(IOException::class)
    private fun writeParkFacilitiesToFile(parkFacilityList: List<ParkFacility>) {
        context.openFileOutput("com.parkeon-mpp.androidapp.cities", Context.MODE_PRIVATE).use { fos ->
            ObjectOutputStream(fos).use { out ->
                out.writeObject(
                    parkFacilityList
                )
            }
        }
    }

    fun getParkFacilityByArea(area: Area): ParkFacility? {
        // An area without a pndUrl never matches. The pndUrl is compared with the facility id.
        val pndUrl = area.pndUrl ?: return null
        val parkFacilities: List<ParkFacility> = readParkFacilityList()
        for (parkFacility in parkFacilities) {
            if (pndUrl == parkFacility.id) {
                return parkFacility
            }
        }
        return null
    }

    open fun getParkFacilityBeside(userLocation: LatLng?): ParkFacility? {
        val parkFacilities: List<ParkFacility> = readParkFacilityList()
        if (parkFacilities.isNotEmpty()) {
            // The first facility is the default. With a null userLocation the loop changes
            // nothing, so that first facility is returned.
            var pfToset = parkFacilities[0]
            var lastLocationMeters: Int? = null
            for (pf in parkFacilities) {
                if (userLocation != null) {
                    val resultsMeters = FloatArray(3)
                    Location.distanceBetween(
                        userLocation.latitude,
                        userLocation.longitude,
                        pf.latitude,
                        pf.longitude,
                        resultsMeters,
                    )
                    val currentLocationMeters = resultsMeters[0].toInt()
                    // Using <= means the later facility wins a tie. For example, distances 500,
                    // 300 and 300 select the third facility.
                    if (lastLocationMeters == null || currentLocationMeters <= lastLocationMeters) {
                        pfToset = pf
                        lastLocationMeters = currentLocationMeters
                    }
                }
            }
            return pfToset
        }
        return null
    }

    fun getParkFacilityByFavouriteCountry(flowbirdRepository: FlowbirdRepository): ParkFacility? {
        val parkFacilities: List<ParkFacility> = readParkFacilityList()

        return parkFacilities.find {
            // With no current customer, each country is compared with null.
            it.country == flowbirdRepository.accountRepository.currentCustomer?.favouriteCountryCode
        }
    }

    fun getParkByCode(id: Long?): ParkFacility? {
        val parkFacilityList = readParkFacilityList()
        // A null id becomes the string "null", so it matches only a facility whose id is "null".
        return parkFacilityList.find { it.id.equals(id.toString()) }
    }

    interface ParkFacilityCallback {
        fun onInitialized()
        fun onInitializationFailed()
    }

    companion object {
        /**
         * Inside the companion object, javaClass is the Companion class, so the tag ends in
         * ".Companion".
         */
        private val logTag = javaClass.canonicalName

        const val BIGGEST_SAVED_PARK_FACILITY_RADIUS_KM_PREF_KEY =
            "biggest_park_facility_radius_km_pref_key"
    }
}
