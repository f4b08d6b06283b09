package lordeno.domain.cache

/**
 * An entry of a cache; [data] is null when nothing is cached.
 */
interface CachedData<T> {
    val data: T?
}
