package group.flowbird.transit.customview.features

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle

/**
 * Opens a link of a transit screen in the app that shows its kind: a PDF viewer for a PDF
 * document, the browser for a web page. Clicks after the screen's lifecycle ended are ignored.
 */
class PdfOrHtmlUrlClickHandler(private val context: Context?, private val lifecycle: Lifecycle) {

    /**
     * Returns whether an app was started for the link.
     */
    fun onUrlClick(url: String): Boolean {
        val context = context ?: return false
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return false
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (isPdf(url)) intent.setDataAndType(uri, PDF_MIME_TYPE) else intent.data = uri
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    companion object {
        private const val PDF_MIME_TYPE = "application/pdf"

        fun isPdf(url: String): Boolean = Uri.parse(url).path.orEmpty().endsWith(".pdf", ignoreCase = true)
    }
}
