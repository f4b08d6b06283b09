/*
 * Fetches downloadable fonts from the Google Play services font provider and keeps them in an
 * in-memory cache. Every getFont overload ends in the width, weight, italic and bestEffort
 * variant. That variant builds the provider query string and looks it up in the cache. On a hit it
 * answers the caller at once; on a miss it requests the font with the shared "fonts" handler. A
 * successful fetch is cached before the caller is told, while failures are passed on uncached.
 * Style inputs map to weight 600 for bold and italic 1 for italic.
 */
package group.flowbird.mpp.whitebranding

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.core.provider.FontsContractCompat.FontRequestCallback
import group.flowbird.mpp.R
import java.util.Hashtable
import javax.inject.Singleton

/**
 * The cache and the handler thread belong to the instance, so callers share them only by sharing
 * this one instance.
 */
@Singleton
class FontManager (private val cotext: Context) {
    // Downloaded typefaces keyed by their font provider query
    private val typefaceCache = Hashtable<String, Typeface>()

    // One "fonts" thread, started on first use and shared by all provider fetches
    private val fontHandler: Handler by lazy { createFontHandler() }

    /**
     * Starts the "fonts" thread used for provider fetches.
     */
    private fun createFontHandler(): Handler {
        val handlerThread = HandlerThread("fonts")
        handlerThread.start()
        return Handler(handlerThread.looper)
    }

    fun getFont(fontId: String,
                attrs: AttributeSet? = null, styledAttrs: TypedArray? = null,
                bestEffort: Boolean? = null,
                callback: FontRequestCallback) {
        // A missing attribute yields -1, and a null attrs yields null. Either one sends the style
        // lookup to styledAttrs.
        val textStyle = attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", -1)
        // An explicit textStyle of 0 or more wins; otherwise index 0 of styledAttrs is used,
        // defaulting to 0. For example, textStyle="bold" gives 1, which is Typeface.BOLD.
        val style = if ((textStyle ?: -1) >= 0) { textStyle ?: -1 } else { styledAttrs?.getInt(0, 0) ?: 0 }

        getFont(fontId, style, bestEffort, callback)
    }

    fun getFont(fontId: String,
                fontStyle: Int? = null,
                bestEffort: Boolean? = null,
                callback: FontRequestCallback) {
        val fontWeight: Int?
        val italic: Float?

        when(fontStyle) {
            // Only these three styles change the query; any other value, including null, requests
            // the plain font.
            Typeface.BOLD -> { fontWeight = 600; italic = null }
            Typeface.ITALIC -> { fontWeight = null; italic = 1f }
            Typeface.BOLD_ITALIC -> { fontWeight = 600; italic = 1f }
            else -> { fontWeight = null; italic = null }
        }

        getFont(fontId, null, fontWeight, italic, bestEffort, callback)
    }

    fun getFont(fontId: String,
                fontWidth: Float? = null,
                fontWeight: Int? = null,
                italic: Float? = null,
                bestEffort: Boolean? = null,
                callback: FontRequestCallback) {
        // Each parameter is appended only when it is non-null. For example, "Roboto" in
        // BOLD_ITALIC gives "name=Roboto&weight=600&italic=1.0", because a Float prints with a
        // decimal.
        val query = StringBuilder("name=${fontId}").apply {
            fontWidth?.let { append("&width=$it") }
            fontWeight?.let { append("&weight=$it") }
            italic?.let { append("&italic=$it") }
            bestEffort?.let { append("&besteffort=$it") }
        }

        val fontRequest =  FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            query.toString(),
            R.array.com_google_android_gms_fonts_certs
        )

        val fontCallback = object : FontRequestCallback() {
            // Failures are passed on to the caller's callback.
            override fun onTypefaceRequestFailed(reason: Int) {
                callback.onTypefaceRequestFailed(reason)
            }

            override fun onTypefaceRetrieved(typeface: Typeface) {
                // The cache key is the full query, so the same family at another weight or italic
                // is fetched and stored separately.
                typefaceCache[query.toString()] = typeface
                callback.onTypefaceRetrieved(typeface)
            }
        }

        // The cache is filled only when a fetch completes. Two requests for the same query made
        // before that both go to the provider.
        val typeface = typefaceCache[query.toString()]
        if (typeface == null) {
            FontsContractCompat.requestFont(cotext, fontRequest, fontCallback, fontHandler)
        } else {
            // On a cache hit the callback runs synchronously, inside this call.
            callback.onTypefaceRetrieved(typeface)
        }
    }

    /** For callers that take the typeface in a function; bold asks for the bold style. */
    fun getFont(fontFamily: String, isBold: Boolean?, callback: (Typeface?) -> Unit) =
        getFont(fontFamily, if (isBold == true) Typeface.BOLD else null, null, object : FontRequestCallback() {
            // Only success is forwarded, so the lambda is never called when the request fails.
            override fun onTypefaceRetrieved(typeface: Typeface) = callback(typeface)
        })

    /**
     * The typeface is discarded, and onFontLoaded runs only after a successful load.
     */
    fun getFont(fontFamily: String, isBold: Boolean?, onFontLoaded: () -> Unit) =
        getFont(fontFamily, isBold, callback = { onFontLoaded() })

    /** The callback gets the typeface with the family, weight and style that were asked for. */
    fun getFont(fontFamily: String, fontWeight: Int?, fontStyle: Int?, typefaceCallback: (Typeface, String, Int?, Int?) -> Unit) =
        getFont(fontFamily, null, fontWeight ?: if (fontStyle == Typeface.BOLD || fontStyle == Typeface.BOLD_ITALIC) 600 else null,
            if (fontStyle == Typeface.ITALIC || fontStyle == Typeface.BOLD_ITALIC) 1f else null, null,
            object : FontRequestCallback() {
                // An explicit fontWeight overrides the bold style, and fontStyle still sets
                // italic. The callback receives the arguments as given, not the resolved values:
                // fontWeight null with BOLD requests weight 600 but reports null and BOLD.
                override fun onTypefaceRetrieved(typeface: Typeface) = typefaceCallback(typeface, fontFamily, fontWeight, fontStyle)
            })
}
