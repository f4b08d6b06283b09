/*
 * Provides helpers for starting navigation to a coordinate, downloading a file through the system
 * DownloadManager and reading parts of URL strings. showGoogleMapsWithRouteTo hands the
 * coordinates and a travel mode to a NavigationAppsDialog. startDownloadPdfByUrl builds a local
 * file name from the app name and the URL's last path segment, then calls downloadFile.
 * downloadFile enqueues the download, registers a receiver for its completion and shows a toast.
 */
package group.flowbird.mpp.utils

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.dialogs.NavigationAppsDialog
import group.flowbird.mpp.pdfDownload.DownloadCompleteReceiver

object NavigationUtils {

    /**
     * toString returns the one-letter key instead of the constant name, so converting WALKING to a
     * string gives "w".
     */
    enum class NavigationMode(private val key: String) {
        DRIVING("d"),
        BICYCLING("b"),
        TWO_WHEELER("l"),
        WALKING("w");

        override fun toString(): String = key
    }

    fun showGoogleMapsWithRouteTo(context: FragmentActivity, latitude: Double, longitude: Double,
                                  navigationMode: NavigationMode = NavigationMode.WALKING) {
        val navigationAppsDialog = NavigationAppsDialog()
        navigationAppsDialog.arguments =
            NavigationAppsDialog.getArguments(latitude, longitude, navigationMode)
        // The dialog's class name is used as the fragment tag.
        navigationAppsDialog.show(context.supportFragmentManager, NavigationAppsDialog::class.java.name)
    }

    fun downloadFile(appContext: Context, url: String, fileName: String, loadingMsg: String) {
        val uri = Uri.parse(url).normalizeScheme()
        val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // enqueue returns the download id, and the receiver gets it so it can match the completion
        // broadcast for this download.
        val downloadReference = downloadManager.enqueue(
            DownloadManager.Request(uri)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    fileName)  //Path where file will be downloaded
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED) //Show notification in the notification bar, also when completed.
                .setTitle(fileName)
        )

        // The context is expected to be an AbstractActivity.
        appContext.registerReceiver(DownloadCompleteReceiver(downloadReference, appContext as AbstractActivity),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The toast appears as soon as the download is queued, not when it finishes.
        Toast.makeText(appContext, loadingMsg, Toast.LENGTH_SHORT).show()
    }

    fun getEWalletRefundLink(context: Context): String {
        return "https://" + context.getString(R.string.webSiteBaseUrl) +
                context.getString(R.string.deeplink_path_prefix_ewallet_refund)
    }

    /**
     * Returns the text after the last "/" ("a/b/c.pdf" gives "c.pdf"). A trailing slash gives "",
     * and a string with no slash is returned whole.
     */
    fun getRemoteFileName(path: String): String {
        val pathArr = path.split("/")
        return pathArr[pathArr.size - 1]
    }

    /**
     * The extension is the text after the last dot, compared case-insensitively, so "x/T.PDF" is
     * true but "x/t.pdf?v=1" is false because its extension is "pdf?v=1".
     */
    fun isPdfUrl(url: String): Boolean {
        if (!TextUtils.isEmpty(url)) {
            val fileExtension = getFileExtension(url)
            if ("PDF".equals(fileExtension, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun getFileExtension(path: String): String {
        val pathArr = path.split(".")
        return if (pathArr.isNotEmpty()) pathArr[pathArr.size - 1]
        else ""
    }

    fun startDownloadPdfByUrl(context: AbstractActivity, url: String?) {
        // A null url does nothing.
        url?.let {
            val appName = context.getString(R.string.appName)
            // With appName "App" and url ".../t1.pdf", the file name is "App_t1.pdf", and the
            // toast reads "App_t1.pdf " followed by the translated loading text.
            val newFileName = "${appName}_${getRemoteFileName(it) }"
            downloadFile(context,
                it, newFileName,
                String.format("%s %s",
                    newFileName,
                    context.getTranslatedString( R.string.parkings_tickets_pdf_loading_started)))
        }
    }
}
