package group.flowbird.mpp.utils.pinning

import androidx.compose.runtime.internal.StabilityInferred
import java.util.Locale

@StabilityInferred(parameters = 1)
object ContentTypeParser {

    // Helper to extract charset from Content-Type header
    fun getCharset(contentType: String): String {
        // Used when the header has no parameters or the first parameter is not a charset.
        var charset = "UTF-8" // Default charset

        if (contentType.contains(";")) {
            val parts = contentType.split(Regex(";"))
            // Only the segment right after the first ';' is examined, e.g. "text/html;
            // charset=utf-8" gives "UTF-8".
            if (parts[1].split(Regex("="))[0].trim().startsWith("charset")) {
                charset = parts[1].split(Regex("="))[1].trim().uppercase(Locale.getDefault())
            }
        }

        return charset
    }

    // Helper to extract MIME type from Content-Type header
    fun getMimeType(contentType: String): String {
        return if (contentType.contains(";")) {
            contentType.split(Regex(";"))[0].trim()
        } else {
            // Without a ';' the header is returned as is, untrimmed.
            contentType
        }
    }
}
