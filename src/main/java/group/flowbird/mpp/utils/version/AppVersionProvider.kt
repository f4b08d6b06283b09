/*
 * Gives the installed app's versionName without build or debug suffixes, for example
 * "3.2.1-DEBUG_45" becomes "3.2.1-DEBUG" and then "3.2.1".
 */
package group.flowbird.mpp.utils.version

import android.content.Context
import android.content.pm.PackageManager

class AppVersionProvider {

    /**
     * Cuts at the first underscore only, so "1.0_a_b" becomes "1.0".
     */
    private fun trimBuildSuffix(originalVersionName: String): String =
        originalVersionName.let { if (it.contains("_")) it.substring(0, it.indexOf("_")) else it }

    private fun removeDebugSuffix(actualVersionString: String): String {
        return if (actualVersionString.contains("-DEBUG")) actualVersionString.replace("-DEBUG", "") else actualVersionString
    }

    private fun getPackageVersionName(context: Context): String {
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
    }

    /**
     * A null context gives an empty string rather than an exception.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getActualVersion(context: Context?): String =
        if (context != null) removeDebugSuffix(trimBuildSuffix(getPackageVersionName(context))) else ""
}
