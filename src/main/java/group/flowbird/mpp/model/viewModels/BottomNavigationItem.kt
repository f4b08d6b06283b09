/*
 * Holds one bottom navigation entry: an id, a title, an array of drawable ids and two flags that
 * both default to true. Since the data class would otherwise compare the IntArray by reference,
 * equals and hashCode are written out by hand so that items compare by array content.
 */
package group.flowbird.mpp.model.viewModels

import androidx.annotation.Keep

@Keep
data class BottomNavigationItem(
        val itemId: Int,
        val title: String,
        val drawableId: IntArray,
        val isSelectable: Boolean = true,
        val isTintNeeded: Boolean = true) : AbstractViewModel() {

    // Compares the drawable ids by content instead of by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class must match, so null and subclass instances are never equal to this item.
        if (javaClass != other?.javaClass) return false

        other as BottomNavigationItem

        if (itemId != other.itemId) return false
        if (title != other.title) return false
        if (!drawableId.contentEquals(other.drawableId)) return false
        if (isSelectable != other.isSelectable) return false
        return isTintNeeded == other.isTintNeeded
    }

    override fun hashCode(): Int {
        var result = itemId
        result = 31 * result + title.hashCode()
        // contentHashCode keeps hashCode in step with equals: two items holding separate arrays
        // [1, 2] get the same hash.
        result = 31 * result + drawableId.contentHashCode()
        result = 31 * result + isSelectable.hashCode()
        result = 31 * result + isTintNeeded.hashCode()
        return result
    }
}
