package group.flowbird.mpp.model

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.pojo.trademark.DeploymentCountry
import group.flowbird.mpp.model.pojo.trademark.Trademark

/**
 * The trademark that the splash screen loaded: its deployment countries and their settings. It is
 * kept in memory and saved in the app's preferences, so a process restarted past the splash
 * screen reads the same countries again.
 */
object TrademarkSingleton {
    private const val PREFERENCES_NAME = "group.flowbird.mpp.trademark"
    private const val KEY_TRADEMARK = "trademark"

    private var preferences: SharedPreferences? = null
    private var current: Trademark? = null

    fun initializePreferences(context: Context) {
        preferences = context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun initTrademark(trademark: Trademark) {
        current = trademark
        preferences?.edit()?.putString(KEY_TRADEMARK, Gson().toJson(trademark))?.apply()
    }

    /**
     * The trademark in memory, else the one saved by an earlier run; null when there is none or
     * the saved copy can't be read.
     */
    fun getTrademark(): Trademark? {
        current?.let { return it }
        val json = preferences?.getString(KEY_TRADEMARK, null) ?: return null
        current = try {
            Gson().fromJson(json, Trademark::class.java)
        } catch (e: RuntimeException) {
            null
        }
        return current
    }

    fun getDeploymentCountry(countryCode: String?): DeploymentCountry? =
        getTrademark()?.getDeploymentCountry(countryCode)

    fun getDeploymentVehicleCategory(countryCode: String?): List<VehicleCategory>? =
        getDeploymentCountry(countryCode)?.vehicleCategories
}
