package group.flowbird.mpp.fragments.base_recycler

/**
 * Is used to set state of network calls.
 *
 * @see RUNNING
 * @see SUCCESS
 * @see FAILED
 */
enum class State {
    /**
     * The base data sources post only SUCCESS and FAILED. RUNNING comes only through LOADING.
     */
    RUNNING,
    SUCCESS,
    FAILED
}
