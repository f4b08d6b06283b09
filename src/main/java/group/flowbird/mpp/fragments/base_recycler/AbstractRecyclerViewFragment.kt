/*
 * Shows a list of items of type T in a RecyclerView through a ListAdapter, where DiffUtil works
 * out which rows changed. Each change copies currentList, edits the copy and submits the copy, so
 * the list the adapter is showing is never edited in place. The subclass supplies view types and
 * holders through getItemViewType and onCreateViewHolder. Row clicks go to onClickAction with the
 * row's adapter position. Drag reordering arrives through swapItems. Before the first swap, the
 * list is saved as a backup so resetDragAndDrop can restore the original order.
 */
package group.flowbird.mpp.fragments.base_recycler

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Collections

abstract class AbstractRecyclerViewFragment<T : AbstractRecyclerViewFragment.RecyclerItemEntity> :
    BaseAbstractRecyclerFragment() {
    interface RecyclerItemEntity {
        /**
         * The type parameter is not tied to the entity type, so an implementation has to check the
         * type of newItem itself.
         */
        fun <T> contentsTheSame(newItem: T): Boolean
    }

    val adapter = AbstractRecyclerAdapter()

    private fun getDiffCallback(): DiffUtil.ItemCallback<T> {
        return object : DiffUtil.ItemCallback<T>() {
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                // Identity below uses equals, while content equality is left to each item's own
                // contentsTheSame.
                return oldItem.contentsTheSame(newItem)
            }

            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class AbstractRecyclerAdapter : ListAdapter<T, ViewHolder>(this@AbstractRecyclerViewFragment.getDiffCallback()) {
        val deleteSet = mutableSetOf<T>()

        /**
         * Changing the mode also empties the selection set.
         */
        var isNormalMode = true
            set(boolean) {
                field = boolean
                deleteSet.clear()
                // The copy is taken before clear(), because clear() submits null and empties
                // currentList. After that, the whole list comes back as new inserts, so every row
                // is bound again in the new mode.
                val list = mutableListOf<T>().also { it.addAll(this.currentList) }
                this.clear()
                this.submitList(list)
            }

        fun setItems(newItems: List<T>?) {
            submitList(newItems)
        }

        fun removeItem(item: T) {
            val list = currentList.toMutableList()
            // Only the first equal element is removed, whereas removeItems removes every
            // occurrence of each given item.
            list.remove(item)
            submitList(list)
        }

        fun removeItems(newItems: List<T>) {
            val list = currentList.toMutableList()
            list.removeAll(newItems.toSet())
            submitList(list)
        }

        fun addItem(item: T) {
            val list = currentList.toMutableList()
            list.add(item)
            submitList(list)
        }

        fun addItems(newItems: List<T>) {
            val list = currentList.toMutableList()
            list.addAll(newItems)
            submitList(list)
        }

        fun clear() {
            submitList(null)
        }

        var items: List<T>
            get() = currentList
            /**
             * The JVM name keeps this setter from clashing with setItems, which has the same
             * erased signature.
             */
            @JvmName("replaceItems") set(value) = submitList(value)

        override fun getItemViewType(position: Int): Int {
            return this@AbstractRecyclerViewFragment.getItemViewType(position)
        }

        /**
         * Returns null for out-of-range positions, for example -1 or itemCount, instead of
         * throwing.
         */
        fun getItemByIndex(position: Int): T? {
            return if (position < 0 || position >= adapter.itemCount) null else this.getItem(
                position
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (position in 0..<itemCount) {
                holder.updateUI(position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return this@AbstractRecyclerViewFragment.onCreateViewHolder(parent, viewType)
        }

        /**
         * The backup is saved only when none exists yet. For [A,B,C] and swap(0,1), the backup
         * stays [A,B,C] while [B,A,C] is shown, and later swaps keep that first backup.
         */
        fun getListForDragAndDrop(): MutableList<T> {
            if (!dragBackupList.isNullOrEmpty()) {
                return this.currentList.toMutableList()
            } else {
                dragBackupList = this.currentList
                return this.currentList.toMutableList()
            }
        }

        fun resetDragAndDrop() {
            // If no backup exists, this submits null and the list is emptied.
            this.setItems(dragBackupList)
            dragBackupList = null
        }
    }

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // onClickAction is read while the holder is being built, so a listener is attached
            // only if the action is already non-null at that point.
            val onClickAction = this@AbstractRecyclerViewFragment.onClickAction
            onClickAction?.let {
                itemView.setOnClickListener { _ ->
                    it.invoke(this.bindingAdapterPosition)
                }
            }
        }

        abstract fun updateUI(position: Int)
    }

    /**
     * Holds the order from before dragging started. It is null when no drag is in progress.
     */
    private var dragBackupList: List<T>? = null

    abstract val onClickAction: ((p: Int) -> Unit)?

    /**
     * returns the view holder of the specified type.
     *
     * @param parent the view group the holder's view belongs to
     * @param viewType the view type based on the specific implementation of the abstract recycle class that
     * can be a declared constant of the subclass. See [AbstractRecyclerViewFragment.getItemViewType]
     * @return the view holder
     */
    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after super.onViewCreated, which assigns the lateinit recyclerView.
        recyclerView.adapter = adapter
    }

    override fun swapItems(fromPosition: Int, toPosition: Int) {
        val list = this.adapter.getListForDragAndDrop()
        // Swaps a copy and resubmits it. The touch callback then reports the row move separately
        // with notifyItemMoved.
        Collections.swap(list, fromPosition, toPosition)
        this.adapter.setItems(list)
    }

    override fun getFloatingButton(): FloatingActionButton? {
        return null
    }
}
