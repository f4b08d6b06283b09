/*
 * Decides what happens once login completes: it either finishes to return to a non-parking caller,
 * or it launches MainActivity. The launch path copies the login activity's deep-link data, widget
 * action extras and screen-opening flags into a new intent, so that MainActivity can open the
 * screen the original launch asked for. The login activity is finished in both branches.
 */
package group.flowbird.mpp.activities

import android.content.Intent
import group.flowbird.mpp.widget.FlowbirdWidget
import java.util.Locale

/**
 * Computes initial values needed for [MainActivity] and starts the activity
 */
class MainScreenCallback(val loginActivity: LoginActivity)  {

    /**
     * @param openServices true to open Services
     */
    fun openMainActivity(openServices: Boolean) {
        // The activity only finishes here when a caller started it for a result and that caller's
        // class name lacks "parking". A null class name counts too: a caller named
        // SettingsActivity finishes here, while ParkingActivity, or no caller at all, falls
        // through to the launch.
        if (loginActivity.callingActivity != null && loginActivity.callingActivity?.className?.lowercase(Locale.US)?.contains("parking") != true
        ) {
            loginActivity.finish()
        } else {
            val vehicleDetailId = loginActivity.intent?.extras?.getString("open_vehicle_detail_with_id")
            val expiredEmailVerification = loginActivity.intent?.extras?.getBoolean("expired_email_verification", false)
            val openRatePlanScreen = loginActivity.intent?.extras?.getBoolean("open_rate_plan_screen", false)
            val openEVSummaryScreen = loginActivity.intent?.extras?.getString("open_ev_summary_screen", null)
            val openInvoiceHistoryScreen = loginActivity.intent?.extras?.getBoolean("open_invoice_history_screen", false)
            val openSessionHistoryScreen = loginActivity.intent?.extras?.getBoolean("open_session_history_screen", false)
            val openSessionActiveScreen = loginActivity.intent?.extras?.getBoolean("open_session_active_screen", false)

            val intent = Intent(loginActivity, MainActivity::class.java)
            // Deep-link data and every original extra are forwarded only when a data URI exists,
            // and the later putExtra calls overwrite matching keys.
            if (loginActivity.intent.data != null) {
                intent.data = loginActivity.intent.data
                intent.putExtras(loginActivity.intent)
            }
            intent.putExtra("open_services", openServices)

            // Whenever the launch intent has any extras, each widget key is written, with a null
            // value if that key is absent.
            for (appAction in FlowbirdWidget.APP_ACTION_KEYS_FROM_WIDGET) {
                copyExtraToIntent(loginActivity, intent, appAction)
            }

            intent
                .putExtra("expired_email_verification", expiredEmailVerification)
                .putExtra("open_rate_plan_screen", openRatePlanScreen)
                .putExtra("open_ev_summary_screen", openEVSummaryScreen)
                .putExtra("open_invoice_history_screen", openInvoiceHistoryScreen)
                .putExtra("open_session_history_screen", openSessionHistoryScreen)
                .putExtra("open_session_active_screen", openSessionActiveScreen)
                .putExtra("open_vehicle_detail_with_id", vehicleDetailId)
                .flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            loginActivity.startActivity(intent)
            loginActivity.finish()
        }
    }

    companion object {

        private fun copyExtraToIntent(
            activity: LoginActivity,
            intent: Intent,
            extraKey: String
        ): Boolean {
            activity.intent?.also { activityIntent ->
                activityIntent.extras?.also { activityIntentExtras ->
                    val widgetExtra = activityIntentExtras.containsKey(extraKey)
                    val value = activity.intent.getStringExtra(extraKey)
                    intent.putExtra(extraKey, value)
                    return widgetExtra
                }
            }
            return false
        }
    }
}
