package group.flowbird.mpp.views

import android.content.Context
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.forEach
import group.flowbird.mpp.R
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.dpToPx

/**
 * Horizontal bar of equal-width tabs built from a menu resource or from addItem calls.
 * selectedColor and unselectedColor must be non-zero before any tab is selected or deselected.
 */
class CustomBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Properties
    @set:JvmName("selectedColor") var selectedColor: Int = 0
    /**
     * The value 0 counts as "not set". A fully transparent black color therefore cannot be used,
     * because select and deselect throw on it.
     */
    @set:JvmName("unselectedColor") var unselectedColor: Int = 0
    fun setSelectedColor(color: Int) { selectedColor = color }
    fun setUnselectedColor(color: Int) { unselectedColor = color }
    /**
     * Changes only when a selectable item is selected. Deselecting or clearing items leaves it
     * untouched, so it can still hold the id of a removed item.
     */
    private var selectedItem: Item? = null

    private var menu: Menu? = null

    /**
     * The order here matches the order of the child views. Ids are unique because insertItem drops
     * any earlier entry with the same id.
     */
    private val items: MutableList<Pair<Item, ItemLayout>> = mutableListOf()

    private var listener: OnItemClickListener? = null

    // Custom inner view item for the bottom navigation
    inner class ItemLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : LinearLayout(context, attrs, defStyleAttr) {

        val image: AppCompatImageView
        val text: TextView
        val badge: BadgeView

        init {
            // Set Layout params
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                1f
            )
            // Weight 1 on every tab splits the bar width evenly between them.
            orientation = VERTICAL
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

            // Selectable background
            setBackgroundResource(TypedValue().apply {
                context.theme.resolveAttribute(
                    R.attr.selectableItemBackgroundBorderless,
                    this,
                    true
                )
            }.resourceId
            )

            // Icon image
            image = AppCompatImageView(context).apply {
                layoutParams = LayoutParams(
                    context.resources.dpToPx(24).toInt(),
                    context.resources.dpToPx(24).toInt()
                )
            }
            addView(image)

            // Text label
            text = MTextView(context, attrs).apply {
                // Each tab is created with null attrs, so the label gets no XML attributes.
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                )
                textSize = 10f
            }
            addView(text)

            // On click listener
            setOnClickListener {
                handleClick(
                    this@CustomBottomNavigationView,
                    this@ItemLayout,
                    it
                )
            }

            // Badge
            badge = BadgeView(context, image)
        }

        /**
         * Handle Click on item
         *
         * @param customBottomNavigationView {@link CustomBottomNavigationView}
         * @param clickedLayout {@link ItemLayout} ... is the layout
         */
        internal fun handleClick(
            customBottomNavigationView: CustomBottomNavigationView,
            clickedLayout: ItemLayout,
            clickedView: View
        ) {

            // Only handled when a listener is set
            if (customBottomNavigationView.listener != null) {
                // If the listener returns false, the selection state stays as it was.
                customBottomNavigationView.items.firstOrNull { item -> clickedLayout == item.second }
                    ?.also { pair ->
                        // Callback
                        if (!customBottomNavigationView.listener!!.onItemClicked(pair.first)) {
                            return
                        }

                        // Deselect
                        if (pair.first.isSelectable) {
                            // The other tabs are cleared only for a selectable item. A
                            // non-selectable item still gets its label colored as selected while
                            // the previous tab stays highlighted.
                            customBottomNavigationView.items.forEach { itemPair ->
                                itemPair.second.deselect(itemPair.first)
                            }
                        }

                        // Select
                        pair.second.select(pair.first)
                    }
            }
        }

        /**
         * Set number for badge
         *
         * @param numberBadge
         */
        fun setBadge(numberBadge: Int, badgeBackgroundColor: Int = 0) {
            // ARGB colors are negative as Int when alpha is 0x80 or more. The default 0 means no
            // color was given, so the current badge background is
            // kept.
            if(badgeBackgroundColor != 0) {
                badge.setBadgeBackgroundColor(badgeBackgroundColor)
            }

            // A zero or negative count hides the badge instead of showing "0".
            if (numberBadge > 0) {
                badge.apply {
                    text = numberBadge.toString()
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.badgeTextSize))
                    show()
                }
            } else {
                badge.hide()
            }
        }

        /**
         * Deselect item
         */
        fun deselect(item: Item) {

            // Colors must be actually set
            if (selectedColor == 0 || unselectedColor == 0) {
                throw InstantiationException("You must set values to 'selectedColor' and 'unselectedColor' fields!")
            }

            // If is selectable
            if (item.isSelectable) {
                // A StateListDrawable switches through its selected state. Any other drawable is
                // recolored with a filter.
                when (item.drawable) {
                    is StateListDrawable -> image.isSelected = false
                    else -> image.setColorFilter(unselectedColor, PorterDuff.Mode.SRC_ATOP)
                }
            }

            // Change text color
            text.setTextColor(unselectedColor)
        }

        /**
         * Select item
         */
        fun select(item: Item) {

            // Colors must be actually set
            if (selectedColor == 0 || unselectedColor == 0) {
                throw InstantiationException("You must set values to 'selectedColor' and 'unselectedColor' fields!")
            }

            // If is selectable
            if (item.isSelectable) {
                selectedItem = item
                // State drawables keep their own colors, so no filter is applied to them.
                when (item.drawable) {
                    is StateListDrawable -> image.isSelected = true
                    else -> image.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP)
                }
            }

            // Change text color
            text.setTextColor(selectedColor)
        }

        /**
         * Set item icon
         *
         * @param drawable {@link Drawable} ... icon to use
         */
        fun setIcon(drawable: Drawable?) {
            image.setImageDrawable(drawable)
        }

        /**
         * Set item text
         *
         * @param text {@link String} ... text for bottom tab item
         */
        fun setText(text: String?) {
            this.text.text = text
        }

    }

    // Abstract classes
    abstract class Item {
        abstract val id: Int
        abstract val drawable: Drawable?
        abstract val title: String?
        abstract val isSelectable: Boolean

    }

    // Possible override classes
    class DrawableItem(
        override val id: Int,
        override val drawable: Drawable?,
        override val title: String?,
        override val isSelectable: Boolean = true
    ) : Item()

    /**
     * Used whenever the icon is a StateListDrawable, so select and deselect toggle the view state
     * instead of tinting.
     */
    class StateItem(
        override val id: Int,
        override val drawable: StateListDrawable?,
        override val title: String?,
        override val isSelectable: Boolean = true
    ) : Item()

    interface OnItemClickListener {
        /**
         * Return false to veto the click. The tab selection then does not change.
         */
        fun onItemClicked(item: Item): Boolean
    }

    companion object {
        /** A tab's click, dispatched through EPurseNavigationClickListener (ItemLayout is inner, so it is held here). */
        @JvmStatic
        fun onItemLayoutClick(navigationView: CustomBottomNavigationView, itemLayout: ItemLayout, view: View) =
            itemLayout.handleClick(navigationView, itemLayout, view)
    }

    init {
        // Layout params
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // minimumHeight keeps the bar at the dimension height even when the tabs are shorter.
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.bottom_navigation_bar_height)

        // Main orientation
        orientation = HORIZONTAL

        // Gravity
        gravity = Gravity.CENTER

        // Padding
        context.resources.apply {
            dpToPx(4).toInt().also {
                setPadding(it, it, it, it)
            }
        }

        // Elevation
        elevation = 4f

        // Extract the attributes
        with(context.obtainStyledAttributes(attrs, R.styleable.CustomBottomNavigationView, 0, 0)) {

            // A missing app_menu attribute yields resource id 0. Inflating it throws
            // NotFoundException, which leaves the menu empty, and the colors read above are kept.
            try {
                // Extract colors
                selectedColor = getInt(R.styleable.CustomBottomNavigationView_selectedColor, 0)
                // The colors are read with getInt, so a missing attribute leaves 0. Selecting any
                // tab later then throws.
                unselectedColor = getInt(R.styleable.CustomBottomNavigationView_unselectedColor, 0)

                // Instantiate menu object
                menu = MenuBuilder(context)

                // Inflate with menu
                MenuInflater(context).inflate(getResourceId(R.styleable.CustomBottomNavigationView_app_menu, 0), menu)

            } catch (e: Resources.NotFoundException) {
                // No menu resource: keep whatever was set up so far
            } finally {
                // Recycle the typed array
                recycle()
            }
        }

        // Inflate menu to bottom navigation items
        menu?.forEach {
            // A null menu title becomes the string "null" through Kotlin's nullable toString.
            insertItem(
                id = it.itemId,
                drawable = it.icon,
                title = it.title.toString(),
            )
        }

    }

    /**
     * Inserts the new item into items list and Bottom Navigation view
     *
     * @param id           item id
     * @param drawable     item drawable
     * @param title        item title
     * @param isSelectable is selectable item
     */
    private fun insertItem(
        id: Int,
        drawable: Drawable?,
        title: String?,
        isSelectable: Boolean = true
    ) {
        // Remove old item if need
        items.firstOrNull { it.first.id == id }
            ?.also {
                // Replacing an id removes the old tab and appends the new one at the end, so the
                // tab moves position.
                removeView(it.second)
                items.remove(it)
            }
        // Create the new item
        val item = when (drawable) {
            is StateListDrawable -> StateItem(id, drawable, title, isSelectable)
            else -> DrawableItem(id, drawable, title, isSelectable)
        }
        // Create the new item View
        val itemLayout = ItemLayout(context).apply {
            setText(item.title)
            setIcon(item.drawable)
        }
        // Adds new item to items list
        items.add(Pair(item, itemLayout))
        // Adds new item to Bottom Navigation View
        addView(itemLayout)
    }

    /**
     * Add item.
     *
     * @param id           ID of the item to set to this resource.
     * @param drawableResIds Array of iw item drawable resource id, if are tow resources it means that has states
     *                       the first is selected state and the second is unselected state
     * @param title        item title that you wnat to associate to this.
     * @param isSelectable is selectable item.
     */
    fun addItem(
        id: Int,
        drawableResIds: IntArray,
        title: String?,
        isSelectable: Boolean = true,
        tintNeeded: Boolean = true
    ) {
        // Extract the drawable
        val drawable: Drawable? = if (drawableResIds.size > 1) StateListDrawable().apply {
            // Selected state
            addState(
                intArrayOf(android.R.attr.state_selected),
                AppCompatResources.getDrawable(context, drawableResIds[0])
                    ?.apply {
                        // The tint uses the colors at the time of this call. Setting the colors
                        // later does not recolor icons that were already added.
                        if (tintNeeded) DrawableCompat.setTint(this, selectedColor)
                    }
            )
            // Unselected state
            addState(
                intArrayOf(-android.R.attr.state_selected),
                AppCompatResources.getDrawable(context, drawableResIds[1])
                    ?.apply {
                        if (tintNeeded) DrawableCompat.setTint(this, unselectedColor)
                    }
            )
        } else {
            // An empty array throws here. Entries after the second are ignored.
            AppCompatResources.getDrawable(context, drawableResIds[0])
        }
        // Set item on the Bottom Navigation
        insertItem(id, drawable, title, isSelectable)
    }

    /**
     * Clear items from menu and view hierarchy
     */
    fun clearItems() {
        // The menu is cleared along with the tabs. selectedItem is left as it was.
        menu?.clear()
        removeAllViews()
        items.clear()
    }

    /**
     * Get item by its id
     *
     * @param itemId {@link Int} ... item id to look for
     */
    fun getItemById(itemId: Int): Pair<Item, ItemLayout>? {
        return items.firstOrNull{ it.first.id == itemId }
    }

    /**
     * Get item by index
     *
     * @param index {@link Int} ... index to look for
     */
    fun getItemByIndex(index: Int): Item? {
        // Both negative and too-large indexes return null instead of throwing.
        return try {
            items[index].first
        } catch (exc: IndexOutOfBoundsException) {
            exc.printStackTrace()
            null
        }
    }

    /**
     * Get item item layout by its id
     *
     * @param itemId {@link Int} ... item id to look for
     */
    fun getItemLayoutById(itemId: Int): ItemLayout? {
        return items.firstOrNull{ it.first.id == itemId }?.second
    }

    /**
     * Get current item id
     */
    fun getSelectedItemId(): Int? {
        return selectedItem?.id
    }

    /**
     * Select the item and notifies the listener
     *
     * @param id Id of the item to be selected, if there's no id on the bottom navigation view it still continues.
     * @return The clicked item if there's an item node with the provided {@code id}. Null value otherwise.
     */
    fun selectItem(
        id: Int,
        onItemClickCallback: Boolean = true
    ): Item? {

        // Let the click handler notify the listener
        return if (listener != null && onItemClickCallback) {
            // The selection goes through handleClick, so the listener can veto it. The item is
            // still returned when it does.
            items.firstOrNull { it.first.id == id }
                ?.also {
                    // This path deselects every tab even for a non-selectable item, and the
                    // listener is not called.
                    it.second.performClick()
                }?.first
        } else {
            // Search item to click
            items.firstOrNull { it.first.id == id }?.also {

                // Deselect items
                items.forEach { itemPair -> itemPair.second.deselect(itemPair.first) }

                // Select the item that has been pressed and notifies its view
                it.second.select(it.first)
            }?.first
        }
    }

    /**
     * Select the item by its index and notifies the listener
     *
     * @param index Index of the item to be selected, if there's no id on the bottom navigation view it still continues.
     * @return The clicked item if there's an item node at the provided {@code index}. Null value otherwise.
     */
    fun selectItemWithIndex(
        index: Int,
        onItemClickCallback: Boolean = true
    ): Item? {
        // Returns the item whenever the index exists, even if the listener declined the selection.
        return try {
            val item = items[index].first
            selectItem(item.id, onItemClickCallback)
            item
        } catch (exc: IndexOutOfBoundsException) {
            exc.printStackTrace()
            null
        }
    }

    /**
     * Set listener for this bottom navigation view.
     *
     * @param onItemClickListener {@link OnItemClickListener}
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        // Replaces any earlier listener. Until a listener is set, tapping a tab changes nothing.
        listener = onItemClickListener
    }

}
