package group.flowbird.mpp.parcers

/**
 * Reads one result of type T from the source that the parser was made with.
 */
interface Parser<T> {
    fun parse(): T
}
