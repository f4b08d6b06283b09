package group.flowbird.mpp.views.recycler

/**
 * Hears the item chosen in a list of toggle buttons; null when the choice is cleared.
 */
interface OnToggleRecyclerSelectListener<T> {
    fun onSelected(value: T?)
}
