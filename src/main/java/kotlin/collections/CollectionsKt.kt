/*
 * Offers stateless top-level helpers over collections, lists, deques and sets, each forwarding to
 * one standard-library call: bulk add and remove, chunking, searching, joining and small list
 * views. None of them changes anything but the collection passed in.
 */
@file:JvmName("CollectionsKt")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet
import java.util.TreeSet
import kotlin.sequences.Sequence
import kotlin.random.Random

fun h(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

fun i(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

fun j(collection: MutableCollection<Any?>, elements: Array<out Any?>) {
    collection.addAll(elements)
}

fun w(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.removeAll(elements)
}

fun x(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.removeAll(elements)
}

fun y(collection: MutableCollection<Any?>, elements: Array<out Any?>) {
    collection.removeAll(elements)
}

/**
 * Removes the last element, and an empty list is left as it is.
 */
fun A(list: ArrayList<Any?>) {
    list.removeLastOrNull()
}

fun B(builder: PersistentSet.Builder<Any?>, elements: Iterable<Any?>) {
    builder.retainAll(elements)
}

/**
 * Splits into pairs, and an odd count leaves a final one-element list, so [a, b, c] gives [[a, b],
 * [c]].
 */
fun p(iterable: Iterable<Any?>): List<List<Any?>> = iterable.chunked(2)

/**
 * Returns the size for a Collection and 10 for any other Iterable.
 */
fun q(iterable: Iterable<Any?>): Int = iterable.collectionSizeOrDefault(10)

fun s(list: ArrayList<Any?>, pair: Pair<*, *>): Int = list.indexOf(pair)

fun z(list: MutableList<Any?>, predicate: (Any?) -> Boolean) {
    list.removeAll(predicate)
}

fun C(iterable: Iterable<Any?>, destination: MutableCollection<Any?>) {
    iterable.toCollection(destination)
}

/**
 * Searches indices 0 until toIndex. The comparison must return 0 on a match and follow the deque's
 * order, and a miss gives minus the insertion point minus one.
 */
fun m(deque: ArrayDeque<Any?>, toIndex: Int, comparison: (Any?) -> Int): Int = deque.binarySearch(0, toIndex, comparison)

fun o(list: List<Any?>, comparison: (Any?) -> Int): Int = list.binarySearch(comparison = comparison)

/**
 * Compares with compareValues, so the list must be ascending with nulls first.
 */
fun <T : Comparable<T>> n(list: List<T?>, element: T?): Int = list.binarySearch(element)

/**
 * An empty set gives true.
 */
fun k(set: LinkedHashSet<Any?>, predicate: (Any?) -> Boolean): Boolean = set.all(predicate)

// In the functions taking defaultsMask, each set bit makes the matching argument fall back to its default.
fun t(
    iterable: Iterable<Any?>, buffer: Appendable, separator: String?, prefix: String?, postfix: String?,
    transform: ((Any?) -> CharSequence)?, defaultsMask: Int,
): Appendable {
    // The buffer takes no mask bit, so the bits here are 2, 4, 8 and 64 rather than 1, 2, 4 and 32.
    return iterable.joinTo(
        buffer,
        if ((defaultsMask and 2) != 0) ", " else separator!!,
        if ((defaultsMask and 4) != 0) "" else prefix!!,
        if ((defaultsMask and 8) != 0) "" else postfix!!,
        -1,
        "...",
        if ((defaultsMask and 64) != 0) null else transform,
    )
}

/**
 * Bits 1, 2, 4 and 32 replace the separator, prefix, postfix and transform. A null value whose bit
 * is clear throws NullPointerException.
 */
fun u(
    iterable: Iterable<Any?>, separator: String?, prefix: String?, postfix: String?,
    transform: ((Any?) -> CharSequence)?, defaultsMask: Int,
): String {
    return iterable.joinToString(
        if ((defaultsMask and 1) != 0) ", " else separator!!,
        if ((defaultsMask and 2) != 0) "" else prefix!!,
        if ((defaultsMask and 4) != 0) "" else postfix!!,
        -1,
        "...",
        if ((defaultsMask and 32) != 0) null else transform,
    )
}

/**
 * Throws NoSuchElementException for an empty collection.
 */
fun v(collection: Collection<Any?>, random: Random.Default): Any? {
    return collection.random(random)
}

/**
 * Returns a new list without the last element, and an empty list gives an empty list.
 */
fun r(list: List<Any?>): List<Any?> {
    return list.dropLast(1)
}

/**
 * Returns a live reversed view, so writes through it change the original list.
 */
fun l(list: ArrayList<Any?>): MutableList<Any?> {
    return list.asReversed()
}

fun E(set: TreeSet<Any?>, transform: (List<Any?>) -> Any?) {
    set.windowed(2, transform = transform)
}

fun D(list: ArrayList<Long>): LongArray {
    return list.toLongArray()
}
