/*
 * Holds stateless helpers for text selections, binder parcels, string joining, Dp text and iframe
 * tags; each works only on its arguments.
 */
package app.layout

import android.os.Parcel

import androidx.compose.foundation.text2.input.internal.TextFieldPreparedSelection
import androidx.compose.ui.unit.Dp

import com.google.android.gms.dynamic.IObjectWrapper

import kotlin.jvm.internal.InlineMarker

import kotlinx.html.IFRAME

object ParcelTextHelpers {

    /**
     * Resets the cached caret x of [selection] and returns the text length of [other].
     */
    @JvmStatic
    fun processClearResult(
        selection: TextFieldPreparedSelection,
        other: TextFieldPreparedSelection,
    ): Int {
        selection.d.resetCachedX()
        // The reset touches the first selection and the length comes from the second; passing one
        // object for both does both on it.
        return other.g.length
    }

    /**
     * Reads a binder from [parcel], wraps it as an [IObjectWrapper] and recycles the parcel.
     */
    @JvmStatic
    fun readBinderWrapper(parcel: Parcel): IObjectWrapper? {
        val wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        // Recycling happens after the read, so the caller must not use the parcel again.
        parcel.recycle()
        return wrapper
    }

    @JvmStatic
    fun concat(prefix: String, value: Any?): String {
        // A null value appends "null".
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun appendDp(value: Float, builder: StringBuilder, suffix: String) {
        // Dp text carries a unit, so 12f appends "12.0.dp" before suffix.
        builder.append(Dp(value).toString())
        builder.append(suffix)
    }

    @JvmStatic
    fun endIframeTag(startMarker: Int, iframe: IFRAME, tag: IFRAME, endMarker: Int) {
        InlineMarker.finallyStart(startMarker)
        iframe.consumer.onTagEnd(tag)
        InlineMarker.finallyEnd(endMarker)
    }

    @JvmStatic
    fun appendLists(builder: StringBuilder, first: List<*>, separator: String, second: List<*>, suffix: String) {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(suffix)
    }
}
