/*
 * Saves whether transit is available at the user's current location, then continues login with
 * push setup for the current customer.
 */
package group.flowbird.mpp.activities

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.SharedPreferencesManager

class TransitTabEnabledSaver(val loginActivity: LoginActivity) {
    suspend fun enableTransitTabTracking() {
        val appPrefs = SharedPreferencesManager.getInstance().mAppPrefs
        val preferencesEditor = appPrefs.edit()
        // If any link in the component chain is null, the result is false through == true rather
        // than a failure.
        val isTransitEnabled = (ApplicationParkeon.rootComponent?.transitAccessibilityComponent()
            ?.create()?.transitAccessibilityManager()
            ?.isTransitEnabled(
                loginActivity.transitLocationManager.currentLocation,
                loginActivity.getString(R.string.transitOperatorId)
            ) == true)
        preferencesEditor.putBoolean("transit_tab_enabled", isTransitEnabled)
        preferencesEditor.apply()
        with(loginActivity) {
            // This throws if there is no current customer; the transit flag is applied before this
            // step runs.
            setupPushAndLogin(loginActivity.flowbirdRepository.accountRepository.getCurrentCustomer()!!)
        }
    }
}
