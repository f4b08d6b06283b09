package group.flowbird.mpp.fragments

class ObserveInLifecycleAction {
    /**
     * Suspending callback that accepts any value and does nothing with it.
     */
    suspend fun invoke(value: Any?) {
        // Emitted values need no handling here.
    }
}
