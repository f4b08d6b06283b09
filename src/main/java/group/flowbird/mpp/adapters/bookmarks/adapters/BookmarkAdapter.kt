/*
 * Shows LocalBookmark items in a RecyclerView through ListAdapter, which compares each submitted
 * list with the previous one on a background thread. Rows are matched by id, and a matched row is
 * rebound only when the two items are unequal. Each row gets a BookmarkViewHolder that holds the
 * three callbacks passed to this adapter.
 */
package group.flowbird.mpp.adapters.bookmarks.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import group.flowbird.mpp.R
import group.flowbird.mpp.adapters.bookmarks.viewHolder.BookmarkViewHolder
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark

class BookmarkAdapter(
    private val onClick: (Bookmark) -> Unit,
    private val editClickListener: (Bookmark) -> Unit,
    private val removeClickListener: (Bookmark) -> Unit) : ListAdapter<LocalBookmark, BookmarkViewHolder>(object : DiffUtil.ItemCallback<LocalBookmark>() {
    override fun areItemsTheSame(oldItem: LocalBookmark, newItem: LocalBookmark): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: LocalBookmark, newItem: LocalBookmark): Boolean {
        return oldItem == newItem
    }
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        return BookmarkViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.bookmark_list_item_layout, parent, false),
            onClick,
            editClickListener,
            removeClickListener
        )
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        // currentList is the list the differ last applied, so this position indexes the rows that
        // are actually on screen.
        holder.bindBookmark(currentList[position])
    }
}
