/*
 * Groups stateless helpers for Compose paths, column measure policies, inspector values, argument
 * checks, formatting, source tags and string joining; none of them share state, so they can be
 * called in any order.
 */
package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence

import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh

import java.util.Arrays
import java.util.Locale

import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics

import kotlinx.html.SOURCE

object ComposeMeasureHelpers {

    @JvmStatic
    fun pathWithRelativeLine(startX: Float, startY: Float, dx: Float, dy: Float): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(startX, startY)
        // The line is relative, so start (1, 2) with delta (3, 4) ends at (4, 6).
        builder.lineToRelative(dx, dy)
        return builder
    }

    /**
     * Creates a start-aligned column measure policy and opens the next replaceable group.
     */
    @JvmStatic
    fun startColumnMeasurePolicy(
        alignment: Alignment.Companion,
        arrangement: Arrangement.Vertical,
        composer: Composer,
        changed: Int,
        groupKey: Int,
    ): MeasurePolicy {
        // The policy is built before the group opens, so it sits outside that group; the caller
        // must end the group later to keep composer groups balanced.
        val policy = columnMeasurePolicy(arrangement, alignment.Start, composer, changed)
        composer.startReplaceableGroup(groupKey)
        return policy
    }

    @JvmStatic
    fun setInspectorValue(
        value: Boolean,
        sequence: ValueElementSequence,
        name: String,
        info: InspectorInfo,
    ): ValueElementSequence {
        sequence.set(name, value)
        // The value is written to sequence, but the properties of info are returned, which need
        // not be the same sequence.
        return info.properties
    }

    /** Validates the argument count for [operation] and returns the argument at [index]. */
    @JvmStatic
    fun checkArgumentsAndGet(operation: zzbl, count: Int, args: List<*>, index: Int): Any? {
        // The count check runs first, then a plain list read; an index outside args throws
        // IndexOutOfBoundsException.
        zzh.zzh(operation.name, count, args)
        return args[index]
    }

    @JvmStatic
    fun concat(first: String, second: String, third: String, fourth: String, fifth: String): String {
        return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
    }

    /** Formats with the first [count] entries of [args] and fails with [message] on a null result. */
    @JvmStatic
    fun formatArgs(args: Array<Any?>, count: Int, locale: Locale, format: String, message: String): String {
        // copyOf trims or pads with nulls: args [a, b, c] with count 2 formats only a and b, count
        // 4 adds a trailing null, and a negative count throws.
        val result = java.lang.String.format(locale, format, *Arrays.copyOf(args, count))
        Intrinsics.checkNotNullExpressionValue(result, message)
        return result
    }

    @JvmStatic
    fun endSourceTag(startMarker: Int, source: SOURCE, tag: SOURCE, endMarker: Int) {
        InlineMarker.finallyStart(startMarker)
        source.consumer.onTagEnd(tag)
        InlineMarker.finallyEnd(endMarker)
    }

    @JvmStatic
    fun appendTextAndList(builder: StringBuilder, first: String, second: String, list: List<*>, suffix: String) {
        builder.append(first)
        builder.append(second)
        // The list is appended through its toString, so a list of 1 and 2 appears as "[1, 2]"; the
        // builder is changed in place and nothing is returned.
        builder.append(list)
        builder.append(suffix)
    }
}
