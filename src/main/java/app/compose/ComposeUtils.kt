/*
 * Static helpers, each a small step of Compose, path, HTML or string building, kept on one object
 * that holds no state. Each method works only on its arguments, so the methods can be called in
 * any order. Callers pass the builders, maps, composers and tag consumers they already hold, and
 * most results go back into those objects.
 */
package app.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope
import kotlinx.html.TR
import java.util.ArrayList
import java.util.HashMap
import kotlin.sequences.Sequence

object ComposeUtils {

    @JvmStatic
    fun rememberCanceller(scope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
        // The canceller wraps the given scope, and the composer keeps that same instance.
        val canceller = CompositionScopedCoroutineScopeCanceller(scope)
        // This writes into the composer's current remembered slot, so the caller must be
        // positioned at that slot before calling.
        composer.updateRememberedValue(canceller)
        return canceller
    }

    @JvmStatic
    fun addDpProperty(value: Float, sequence: ValueElementSequence, name: String, inspectorInfo: InspectorInfo): ValueElementSequence {
        // The float is wrapped as a Dp before it is stored; for example, 16f is recorded as 16.dp
        // under name.
        sequence[name] = Dp(value)
        // The sequence returned is the one held by inspectorInfo, which is not necessarily the
        // sequence written above.
        return inspectorInfo.properties
    }

    @JvmStatic
    fun appendCharSequences(text: CharSequence, textName: String, part1: CharSequence, part1Name: String, value: CharSequence): StringBuilder {
        return StringBuilder().append(value)
    }

    @JvmStatic
    fun putAndCreateList(key: Int, map: HashMap<Int, ArrayList<String>>, currentList: ArrayList<String>, size: Int, value: String): ArrayList<String> {
        // This replaces any list already stored under key.
        map.put(key, currentList)
        // The new list starts with value as its only element and has room for size elements; for
        // example, size 4 and value "a" give ["a"]. A negative size makes the ArrayList
        // constructor throw.
        return ArrayList<String>(size).apply {
            add(value)
        }
    }

    @JvmStatic
    fun sequenceIterator(sequence: Sequence<Any?>, sequenceName: String, function: Function1<Any?, Any?>, functionName: String): Iterator<Any?> = sequence.iterator()

    @JvmStatic
    fun finishTag(start: Int, tr: TR, block: TR, end: Int) {
        // The end event goes through tr's consumer but is reported for block.
        tr.consumer.onTagEnd(block)
    }

    @JvmStatic
    fun PathBuilder.closeShapePath(halfSquare: Float, height: Float, square: Float){
        // The line runs to the absolute point (halfSquare, height); for example, 5 and 10 end it
        // at (5, 10).
        lineTo(halfSquare, height)
        // This moves down by square from that point; a square of 4 gives (5, 14).
        verticalLineToRelative(square)
        // This draws back to the subpath's start point and ends the subpath.
        close()
    }

    @JvmStatic
    fun StringBuilder.appendFields(style1: String, style0: String, input: Boolean, multiplePicking: String){
        // The four values go in this order, with input written as true or false; for example, "a",
        // "b", true, "c" give "abtruec".
        append(style1)
        append(style0)
        append(input)
        append(multiplePicking)
    }

}
