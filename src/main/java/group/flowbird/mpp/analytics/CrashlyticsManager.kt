package group.flowbird.mpp.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Disabled until init(true). Both report overloads drop their input while disabled or when given
 * null.
 */
object CrashlyticsManager {

    private var enabled: Boolean = false

    /**
     * Records the throwable, displayed in your Dashboard as a non-fatal exception
     */
    @JvmStatic
    fun report(throwable: Throwable? = null) {
        if (!enabled || throwable == null) return
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: ClassNotFoundException) {
            enabled = false
        }
    }

    /**
     * Adds the message to the Crashlytics log
     */
    @JvmStatic
    fun report(reportStr: String? = null) {
        if (!enabled || reportStr == null) return
        try {
            FirebaseCrashlytics.getInstance().log(reportStr)
        } catch (e: ClassNotFoundException) {
            enabled = false
        }
    }

    @JvmStatic
    fun init(isEnabled: Boolean) {
        enabled = isEnabled
    }
}
