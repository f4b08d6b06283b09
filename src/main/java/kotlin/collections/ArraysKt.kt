/*
 * Provides stateless top-level helpers over primitive and object arrays, each handing off to one
 * standard-library call: range copies, joining to text, fills, binary search and sorts over a
 * prefix. Several take a defaultsMask whose bits swap chosen arguments for fixed values before the
 * call.
 */
@file:JvmName("ArraysKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.collections

import java.util.Comparator
import kotlinx.coroutines.internal.Symbol

/**
 * Copies source from startIndex up to the exclusive endIndex into destination at
 * destinationOffset. An index out of range or a destination that is too short throws
 * IndexOutOfBoundsException.
 */
fun c(source: CharArray, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun e(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun f(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Always writes at destination index 0. For example, startIndex 2 and endIndex 5 copy three bytes
 * into destination[0..2].
 */
fun g(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, 0, startIndex, endIndex)
}

fun h(source: LongArray, destination: LongArray, destinationOffset: Int) {
    source.copyInto(destination, destinationOffset)
}

fun d(source: FloatArray, destination: FloatArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

// In the functions taking defaultsMask, each set bit makes the matching argument fall back to its default.
fun i(source: FloatArray, destination: FloatArray, destinationOffset: Int, endIndex: Int, defaultsMask: Int): FloatArray =
    source.copyInto(
        destination,
        if ((defaultsMask and 2) != 0) 0 else destinationOffset,
        0,
        if ((defaultsMask and 8) != 0) source.size else endIndex,
    )

/**
 * Copying always starts at source index 0. Bit 2 resets destinationOffset to 0, and bit 8 widens
 * endIndex to source.size. With mask 10, the whole source lands at the start of destination, and
 * destination is returned.
 */
fun j(source: IntArray, destination: IntArray, destinationOffset: Int, endIndex: Int, defaultsMask: Int): IntArray =
    source.copyInto(
        destination,
        if ((defaultsMask and 2) != 0) 0 else destinationOffset,
        0,
        if ((defaultsMask and 8) != 0) source.size else endIndex,
    )

fun k(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, endIndex: Int, defaultsMask: Int): Array<Any?> =
    source.copyInto(
        destination,
        if ((defaultsMask and 2) != 0) 0 else destinationOffset,
        0,
        if ((defaultsMask and 8) != 0) source.size else endIndex,
    )

/**
 * Joins with the default ", " separator inside angle brackets, so [1, 2] appends "<1, 2>". A null
 * transform uses each element's default string form.
 */
fun p(value: Array<out Any?>, buffer: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    value.joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
}

/**
 * Bits 1, 2, 4 and 32 replace the separator, prefix, postfix and transform. If a bit is clear and
 * its value is null, !! throws NullPointerException. Limit -1 means no truncation, so "..." never
 * appears.
 */
fun q(
    value: ByteArray, separator: String?, prefix: String?, postfix: String?,
    transform: ((Byte) -> CharSequence)?, defaultsMask: Int,
): String =
    value.joinToString(
        if ((defaultsMask and 1) != 0) ", " else separator!!,
        if ((defaultsMask and 2) != 0) "" else prefix!!,
        if ((defaultsMask and 4) != 0) "" else postfix!!,
        -1,
        "...",
        if ((defaultsMask and 32) != 0) null else transform,
    )

fun r(
    value: Array<out Any?>, separator: String?, prefix: String?, postfix: String?,
    transform: ((Any?) -> CharSequence)?, defaultsMask: Int,
): String =
    value.joinToString(
        if ((defaultsMask and 1) != 0) ", " else separator!!,
        if ((defaultsMask and 2) != 0) "" else prefix!!,
        if ((defaultsMask and 4) != 0) "" else postfix!!,
        -1,
        "...",
        if ((defaultsMask and 32) != 0) null else transform,
    )

fun l(array: FloatArray) {
    array.fill(0f)
}

/**
 * Fills from index 0 up to the exclusive toIndex, and bit 4 extends the fill to the whole array.
 */
fun m(array: IntArray, element: Int, toIndex: Int, defaultsMask: Int) {
    array.fill(element, 0, if ((defaultsMask and 4) != 0) array.size else toIndex)
}

fun n(array: LongArray) {
    array.fill(9187201950435737471.inv())
}

fun o(array: Array<Any?>, element: Symbol) {
    array.fill(element)
}

/**
 * Expects an ascending array and returns the element's index. When the element is absent, it
 * returns minus the insertion point minus one, so 2.5 in [1, 2, 3] gives -3.
 */
fun b(array: FloatArray, element: Float): Int = array.binarySearch(element)

/**
 * Sorts only indices 0 until endIndex and leaves the rest untouched.
 */
fun s(array: FloatArray, endIndex: Int) {
    array.sort(0, endIndex)
}

fun t(array: IntArray, endIndex: Int) {
    array.sort(0, endIndex)
}

fun u(array: LongArray, endIndex: Int) {
    array.sort(0, endIndex)
}

fun v(array: FloatArray, endIndex: Int) {
    array.sortDescending(0, endIndex)
}

fun w(array: IntArray, endIndex: Int) {
    array.sortDescending(0, endIndex)
}

fun x(array: LongArray, endIndex: Int) {
    array.sortDescending(0, endIndex)
}

/**
 * Sorts indices 0 until toIndex by the comparator, leaving later elements in place.
 */
fun y(array: Array<out Any?>, comparator: Comparator<in Any?>, toIndex: Int) {
    array.sortWith(comparator, 0, toIndex)
}
