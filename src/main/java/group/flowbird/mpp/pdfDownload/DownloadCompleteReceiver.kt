package group.flowbird.mpp.pdfDownload

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

/**
 * Waits for the end of one download of the DownloadManager: it hands the downloaded file's URI
 * (null when the download failed) to [onComplete] and unregisters itself. Other downloads are
 * ignored.
 */
class DownloadCompleteReceiver(
    private val downloadId: Long,
    private val activity: AppCompatActivity,
    private val onComplete: ((Uri?) -> Unit)? = null
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != DownloadManager.ACTION_DOWNLOAD_COMPLETE ||
            intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId
        ) {
            return
        }
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = downloadManager.getUriForDownloadedFile(downloadId)
        unregister()
        onComplete?.invoke(uri)
    }

    /**
     * The receiver is registered on the activity or on the application context, depending on the
     * API level.
     */
    private fun unregister() {
        try {
            activity.unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            try {
                activity.applicationContext.unregisterReceiver(this)
            } catch (ignored: IllegalArgumentException) {
            }
        }
    }
}
