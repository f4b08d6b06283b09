package group.flowbird.mpp.utils

import group.flowbird.mpp.analytics.CrashlyticsManager

object FabricUtils {

    /**
     * Sends the message, then the exception, to the crash reporter.
     */
    @JvmStatic
    fun logCrash(message: String?, throwable: Throwable?) {
        CrashlyticsManager.report(message)
        CrashlyticsManager.report(throwable)
    }
}
