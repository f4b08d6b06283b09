package group.flowbird.mpp.fragments.base_recycler

/**
 * Represents the state of network calls.
 *
 * @property status state of network call.
 * @property msg message related to state.
 */
data class NetworkState private constructor(val status: State, val msg: String? = null) {
    /**
     * The private constructor limits states to these three forms. LOADED and LOADING are shared
     * instances.
     */
    companion object {
        val LOADED = NetworkState(State.SUCCESS)
        val LOADING = NetworkState(State.RUNNING)
        fun error(msg: String?) = NetworkState(State.FAILED, msg)
    }
}
