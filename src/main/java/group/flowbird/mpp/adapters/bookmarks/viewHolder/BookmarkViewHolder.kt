/*
 * Renders one bookmark row and sends its clicks back to the callbacks the adapter supplied.
 * bindBookmark stores the item and writes a label built from the bookmark's label, posLabel and
 * city, coloured from the hosting activity's uiParams. Tapping the row sends the stored item,
 * converted with toBookmark, to onClick. The more icon opens a popup menu whose edit and delete
 * entries send the item to the edit and remove callbacks. The listeners are set once in init but
 * read localBookmark only when they fire, so bindBookmark must have run first.
 */
package group.flowbird.mpp.adapters.bookmarks.viewHolder

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.model.pojo.bookmarks.Bookmark
import group.flowbird.mpp.model.pojo.bookmarks.LocalBookmark
import group.flowbird.mpp.model.pojo.bookmarks.toBookmark
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import kotlinx.android.extensions.LayoutContainer

class BookmarkViewHolder(itemView: View,
                         private val onClick: (Bookmark) -> Unit,
                         private val editClickListener: (Bookmark) -> Unit,
                         private val removeClickListener: (Bookmark) -> Unit) : RecyclerView.ViewHolder(itemView), LayoutContainer {
    override val containerView: View = itemView
    private val moreIcon: ImageView = itemView.findViewById(R.id.more_icon)
    private val starIcon: ImageView = itemView.findViewById(R.id.star_icon)
    private val labelView: TextView = itemView.findViewById(R.id.labelTextView)
    /**
     * Replaced on each bind, so a recycled holder's listeners act on the item it currently shows.
     */
    private lateinit var localBookmark: LocalBookmark

    init {

        itemView.setOnClickListener {
            dispatchClick(itemView)
        }
        // the more icon opens the edit/delete menu
        moreIcon.setOnClickListener {
            handleMoreClick(it)
        }
    }

    /**
     * For a non-blank label this returns "label - " with only the label in bold: for "Home" the
     * span covers indices 0 to 4 and leaves " - " plain. A null or blank label gives an empty
     * builder.
     */
    private fun buildLabel(bookmarkLabel: String?): SpannableStringBuilder {
        val text = SpannableStringBuilder()
        if (!bookmarkLabel.isNullOrBlank()) {
            text.append("$bookmarkLabel - ")
            text.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                bookmarkLabel.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return text
    }


    private fun buildBookmarkText(bookmark: LocalBookmark): CharSequence {
        val posLabel = bookmark.posLabel
        val city = bookmark.city
        // Appends to the builder from buildLabel. For example, label Home, posLabel 12 and city
        // Lyon give "Home - 12 (Lyon)" with Home in bold. Without a label the text is only "12
        // (Lyon)".
        return buildLabel(bookmark.label).run {
            append("$posLabel ($city)")
        }
    }



    fun bindBookmark(localBookmark: LocalBookmark) {
        // Colours come from the hosting AbstractActivity's uiParams, so the cast expects the row's
        // context to be that activity.
        val context = itemView.context as AbstractActivity? ?: return
        val themeParam = context.uiParams

        this.localBookmark = localBookmark
        labelView.text = buildBookmarkText(localBookmark)
        labelView.applyTextColor(themeParam.black100)
        starIcon.applyTintColorOnImageView(themeParam.primaryIcon100)

    }


    private fun handleMoreClick(view: View) {
        showPopupMenu(view)

    }

    private fun dispatchClick(view: View) {
        onClick(localBookmark.toBookmark())
    }

    /**
     * A new PopupMenu is built for each tap and anchored to the tapped icon. The titles are
     * replaced after inflation so that the translated text shows.
     */
    private fun showPopupMenu(view: View) {
        PopupMenu(view.context, view).run {
            menuInflater.inflate(R.menu.bookmark_item_menu, menu)
            setOnMenuItemClickListener {
                onMenuItemClick(it)
            }
            menu.setMenuItemTitle(view, R.id.menuEdit, R.string.general_edit)
            menu.setMenuItemTitle(view, R.id.menuDelete, R.string.general_delete_button)
            show()
        }
    }

    private fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Returning true marks the click as handled; any other id returns false and is left to
        // default handling.
        when (menuItem.itemId) {
            R.id.menuEdit -> {
                editClickListener(localBookmark.toBookmark())
                return true
            }
            R.id.menuDelete -> {
                removeClickListener(localBookmark.toBookmark())
                return true
            }

            else -> return false
        }
    }
    /**
     * Finds the item by id in the inflated menu and takes its title from DynamicViewUtils, with
     * the app's own string resource as the fallback text.
     */
    private fun Menu.setMenuItemTitle(view : View, @IdRes menuID : Int, @StringRes translationKey: Int){
        this.findItem(menuID).title = DynamicViewUtils.getTranslatedText(view.context,
            translationKey, view.context.getString(translationKey))
    }
}
