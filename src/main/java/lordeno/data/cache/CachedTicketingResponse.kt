package lordeno.data.cache

import lordeno.domain.cache.CachedData

/**
 * A cache entry; empty until [put] stores a value.
 */
class CachedTicketingResponse<T> : CachedData<T> {
    override var data: T? = null
        private set

    fun put(value: T) {
        data = value
    }
}
