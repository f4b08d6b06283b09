package group.flowbird.mpp.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import androidx.core.content.edit
import androidx.core.text.HtmlCompat

object ApplicationUtils {

    private const val FIRST_LAUNCH_KEY = "com.parkeon-mpp.androidapp.preferences_first_launch"

    /**
     * Renders the small HTML that the translations carry (`<br/>`, `<b>`...); null gives an empty
     * text.
     */
    @JvmStatic
    fun formatHtmlString(html: String?): Spanned =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * Adds [filter] after the filters that the field already has.
     */
    @JvmStatic
    fun addInputFilter(editText: EditText?, filter: InputFilter) {
        editText ?: return
        editText.filters = editText.filters + filter
    }

    /**
     * True on the first start after install, and stored so that later starts give false.
     */
    @JvmStatic
    fun checkFirstLaunch(context: Context): Boolean {
        val preferences = context.getParkeonSharedPreference()
        val first = preferences.getBoolean(FIRST_LAUNCH_KEY, true)
        if (first) preferences.edit { putBoolean(FIRST_LAUNCH_KEY, false) }
        return first
    }

    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    fun isPackageInstalled(packageName: String, packageManager: PackageManager): Boolean = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
