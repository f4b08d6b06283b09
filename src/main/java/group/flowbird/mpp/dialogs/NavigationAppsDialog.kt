/*
 * Offers a list of installed navigation apps that can route to a given latitude and longitude, and
 * launches the chosen one. Callers build the arguments with getArguments. onCreateDialog then logs
 * an analytics event and copies those arguments into fields. Next, buildNavigationApps filters
 * routeIntents to installed packages and maps each one to a NavigationAppModel whose intent
 * carries the destination. The apps appear in a RecyclerView inside an AlertDialog, or an error
 * message appears when none are installed. Tapping an app starts it if its package is enabled;
 * otherwise it offers to open that app's system settings page.
 */
package group.flowbird.mpp.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.analytics.FATrackManager
import group.flowbird.mpp.utils.NavigationUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import javax.inject.Inject

class NavigationAppsDialog : DialogFragment() {
    /**
     * These stay zero until onCreateDialog copies the arguments in, and buildNavigationApps reads
     * them, so it must run after that copy.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Set only in onCreateDialog; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var navigationMode: NavigationUtils.NavigationMode

    // Analytics
    @Inject
    lateinit var faTrackManager: FATrackManager

    /**
     * One row of the list: the translated label, a drawable resource and the intent ready to
     * launch.
     */
    private data class NavigationAppModel(
        val name: String,
        val iconResId: Int,
        val intent: Intent,
    )

    init {
        /**
         * Injection runs at construction through the root component, before onCreateDialog reads
         * faTrackManager.
         */
        ApplicationParkeon.rootComponent?.inject(this)
    }

    /**
     * Each candidate is identified only by its package, and buildNavigationApps adds the
     * destination data or extras. These intents are changed in place by setData and putExtra, and
     * a new array is built for each dialog instance.
     */
    private val routeIntents = arrayOf(
        Intent(Intent.ACTION_VIEW).setPackage("com.google.android.apps.maps"),
        Intent(Intent.ACTION_VIEW).setPackage("com.waze"),
        Intent("com.mapswithme.maps.pro.action.BUILD_ROUTE").setPackage("com.mapswithme.maps.pro"),
        Intent(Intent.ACTION_VIEW).setPackage("net.osmand"),
    )

    /**
     * Returns null when the intent has no package. Its callers only pass intents that already
     * passed isNavigationAppInstalled.
     */
    private fun resolveApplicationInfo(intent: Intent): ApplicationInfo? {
        val packageName = intent.`package` ?: return null
        return activity?.packageManager?.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    }
    private fun isNavigationAppInstalled(intent: Intent): Boolean {
        // A NameNotFoundException counts as not installed, and an intent without a package yields
        // null from let, which also gives false.
        val pm = activity?.packageManager ?: return false
        return try {
            intent.`package`?.let { pm.getPackageInfo(it, PackageManager.GET_ACTIVITIES) } != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun isNavigationAppEnabled(intent: Intent): Boolean {
        val packageInfo = resolveApplicationInfo(intent)
        // A null ApplicationInfo, for example when there is no activity, counts as disabled.
        return packageInfo?.enabled ?: false
    }

    /**
     * Rows keep the routeIntents order, filtered to installed packages, and the else branch drops
     * any package without a mapping.
     */
    private fun buildNavigationApps(activity: AbstractActivity) =
        routeIntents
            .filter(::isNavigationAppInstalled)
            .mapNotNullTo(ArrayList()) { intent ->
                val uri = Uri.parse("google.navigation:q=$latitude,$longitude&mode=$navigationMode")
                when (intent.`package`) {
                    "com.google.android.apps.maps" -> NavigationAppModel(
                        activity.getTranslatedString(R.string.navigation_app_google_maps),
                        R.drawable.ic_google_maps,
                        intent.setData(uri)
                    )
                    "com.waze" -> NavigationAppModel(
                        activity.getTranslatedString(R.string.navigation_app_waze),
                        R.drawable.ic_waze,
                        intent.setData(Uri.parse("waze://?ll=$latitude,$longitude&navigate=yes"))
                    )
                    "com.mapswithme.maps.pro" -> NavigationAppModel(
                        activity.getTranslatedString(R.string.navigation_app_mapsme),
                        R.drawable.ic_maps_me,
                        intent
                        .putExtra("lat_to", latitude)
                        .putExtra("lon_to", longitude)
                        .putExtra("router", when (navigationMode) {
                            // This app takes its destination as extras rather than a URI. Any mode
                            // other than the three listed falls back to the vehicle profile.
                            NavigationUtils.NavigationMode.DRIVING -> RouterProfile.VEHICLE.key
                            NavigationUtils.NavigationMode.BICYCLING -> RouterProfile.BICYCLE.key
                            NavigationUtils.NavigationMode.WALKING -> RouterProfile.PEDESTRIAN.key
                            else -> RouterProfile.VEHICLE.key
                        })
                    )
                    "net.osmand" -> NavigationAppModel(
                        activity.getTranslatedString(R.string.navigation_app_osmand),
                        R.drawable.ic_osmand,
                        intent.setData(uri)
                    )
                    else -> null
                }
            }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val analyticsTag = getString(R.string.analytics_tag_pos_details_route)
        faTrackManager.trackEvent(analyticsTag, null)

        // The event is tracked before this check, so it is logged even when there is no activity
        // and a plain Dialog is returned.
        val activity = activity as AbstractActivity? ?: return super.onCreateDialog(savedInstanceState)
        with(requireArguments()) {
            latitude = getDouble(ARG_LATITUDE)
            longitude = getDouble(ARG_LONGITUDE)
            // A bundle without this entry makes the cast throw, so the fragment needs arguments
            // from getArguments.
            navigationMode = getSerializable(ARG_NAVIGATION_MODE) as NavigationUtils.NavigationMode
        }

        // Only a cancel button is added; choosing an app closes the dialog from the row's click
        // listener.
        val dialog = AlertDialog.Builder(activity).setNegativeButton(activity.getTranslatedString(R.string.general_cancel)) { di, _ -> di.dismiss() }.create()
        with(dialog) {
            val apps = buildNavigationApps(activity)
            // With no installed app, the dialog shows only the error message and the cancel
            // button.
            if (apps.isEmpty()) {
                setMessage(activity.getTranslatedString(R.string.map_navigation_no_external_app_error_message))
            } else {
                setView(RecyclerView(activity).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    layoutManager = LinearLayoutManager(activity)
                    adapter = NavigationAppsAdapter(apps)
                })
            }
        }

        return dialog
    }

    private enum class RouterProfile(val key: String) {
        VEHICLE("vehicle"),
        PEDESTRIAN("pedestrian"),
        BICYCLE("bicycle")
    }

    /**
     * Declared inner so its handlers can call the fragment's startActivity,
     * dismissAllowingStateLoss and resolveApplicationInfo.
     */
    private inner class NavigationAppsAdapter(private val items: ArrayList<NavigationAppModel>) :
        RecyclerView.Adapter<NavigationAppsAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = itemView.findViewById(R.id.icon)
            val text: TextView = itemView.findViewById(R.id.time_from_label)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Positions outside the items bind nothing.
            if (position in 0 until itemCount) {
                val context = holder.itemView.context
                // The row's context is cast to AbstractActivity to reach translations and
                // uiParams.
                val activity = context as AbstractActivity
                val item: NavigationAppModel = items[position]
                with(holder) {
                    icon.setImageDrawable(AppCompatResources.getDrawable(activity, item.iconResId))
                    text.text = item.name
                    text.applyTextColor(activity.uiParams.black100)
                    // The enabled state is checked at tap time rather than when the list is built.
                    // An app disabled while the dialog is open therefore leads to the settings
                    // prompt.
                    itemView.setOnClickListener { view ->
                        if (isNavigationAppEnabled(item.intent)) {
                            startActivity(item.intent)
                            // This dismissal tolerates state loss because launching another
                            // activity may leave the fragment's state already saved.
                            dismissAllowingStateLoss()
                        } else {
                            openAppSettingsPrompt(activity , item.intent)
                        }
                    }

                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.base_list_item, parent, false))

        override fun getItemCount() = items.size

        private fun openAppSettingsPrompt(activity: AbstractActivity, intent: Intent) {
            // If the package info or its name is missing, the method returns without showing a
            // prompt.
            val packageInfo = resolveApplicationInfo(intent) ?: return
            val packageName = packageInfo.packageName ?: return

            val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // A package: URI opens that app's details screen, where the user can enable it
                // again.
                data = Uri.parse("package:$packageName")
            }

            AlertDialog.Builder(activity)
                .setMessage(activity.getTranslatedString(R.string.map_navigation_navigation_service_disabled))
                .setPositiveButton(activity.getTranslatedString(R.string.general_enable)) { di, _ ->
                    startActivity(settingsIntent)
                    di.dismiss()
                }
                .setNegativeButton(activity.getTranslatedString(R.string.general_cancel)) {
                        di, _
                    -> di.dismiss()
                }
                .create()
                .show()
        }
    }

    companion object {
        private const val ARG_LATITUDE = "latitude"
        private const val ARG_LONGITUDE = "longitude"
        private const val ARG_NAVIGATION_MODE = "navigationMode"

        /**
         * Builds the bundle that onCreateDialog reads back, with the navigation mode stored as a
         * Serializable.
         */
        fun getArguments(
            latitude: Double,
            longitude: Double,
            navigationMode: NavigationUtils.NavigationMode
        ) = Bundle().apply {
            putDouble(ARG_LATITUDE, latitude)
            putDouble(ARG_LONGITUDE, longitude)
            putSerializable(ARG_NAVIGATION_MODE, navigationMode)
        }

        /** A cancel button's click, dispatched through NavigationStatusClickListener: closes the dialog. */
        @JvmStatic
        fun onDismissClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
