/*
 * Builds a list screen in onViewCreated: the toolbar, a themed swipe-to-refresh layout, and a
 * vertical RecyclerView with an optional background colour and item decoration. Subclasses can
 * turn on long-press drag reordering with attachItemTouchHelper. Each move is passed to swapItems
 * and then reported with notifyItemMoved. A contextual action mode is started through
 * initActionMode. Its callback forwards create, click and destroy to overridable hooks, which by
 * default hide the floating button and show it again. onDestroy drops the action mode reference
 * and detaches the touch helper from the list.
 */
package group.flowbird.mpp.fragments.base_recycler

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.fragments.TicketActionFragment
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnSwipeToRefreshLayout

abstract class BaseAbstractRecyclerFragment : TicketActionFragment() {
    /**
     * The colour is read once, when the fragment is constructed, and is not read again after that.
     */
    private val recyclerBackgroundColor: Int? = uiParams.background100

    protected var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * Drag and drop behavior.
     * Items can be dragged up, down and sideways; swiping is disabled.
     */
    private val swipeCallback: ItemTouchHelper.SimpleCallback = object :
        ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
            0
        ) {
        // A long press on any row starts a drag, so rows need no separate drag handle.
        override fun isLongPressDragEnabled(): Boolean {
            return true
        }


        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            // Notify the adapter of the move
            val from = viewHolder.bindingAdapterPosition
            // Both positions are read before the data is swapped. swapItems has to reorder the
            // backing list so that it matches the row move announced next.
            val to = target.bindingAdapterPosition
            this@BaseAbstractRecyclerFragment.swapItems(from, to)
            recyclerView.adapter?.notifyItemMoved(from, to)
            // Returning true tells ItemTouchHelper that the move was accepted, so dragging
            // continues from the new position.
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // No default behavior for swipe
        }

        // Runs when the drag or its settle animation ends.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            this@BaseAbstractRecyclerFragment.getFloatingButton()?.isEnabled = true
        }
    }

    private var itemTouchHelper: ItemTouchHelper? = null
    protected lateinit var recyclerView: RecyclerView

    protected var actionContextMode: ActionMode? = null

    /**
     * The value is in pixels, converted from the dimension resource.
     */
    protected val itemDecorationPadding: Float
        get() = resources.getDimension(R.dimen.list_padding_start)

    protected val itemDecorationPaddingWithIcon: Float
        get() {
            val imageSize = resources.getDimension(R.dimen.list_element_icon_size)
            val iconPaddingEnd = resources.getDimension(R.dimen.list_icon_padding_end)
            // Indents a row past its icon. With a padding of 16, an icon of 40 and an icon end
            // padding of 8, the result is 64 px.
            return iconPaddingEnd + imageSize + itemDecorationPadding
        }

    abstract fun getItemDecoration(context: Context): RecyclerItemDecoration?

    /**
     * Gives the type of item at each position
     * @param position
     * @return the int representing how to handle the element, refers to constants so will depend on implementation
     */
    abstract fun getItemViewType(position: Int): Int
    abstract fun swapItems(fromPosition: Int, toPosition: Int)

    /**
     * Subclasses can override this. Null leaves the RecyclerView's own background unchanged.
     */
    protected open val recyclerBGColor: Int?
        get() = this.recyclerBackgroundColor

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returns early only when the fragment has no activity, in which case the lateinit
        // recyclerView stays unassigned. A host that is not an AbstractActivity throws a cast
        // exception instead.
        val activity = this.activity as AbstractActivity? ?: return

        activity.setDefaultToolbar(view.findViewById(R.id.toolbar))

        swipeRefresh = view.findViewById(R.id.swipeRefresh)
        swipeRefresh?.applyColorOnSwipeToRefreshLayout(this.uiParams.primary100)

        recyclerView = view.findViewById(R.id.recycler_view)
        val mLayoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = mLayoutManager

        recyclerBGColor?.let { recyclerView.setBackgroundColor(it) }
        // The decoration is built with the activity as its context, because it may need themed
        // resources.
        val itemDecoration = getItemDecoration(activity)
        itemDecoration?.let { recyclerView.addItemDecoration(it) }
    }
    protected open fun initActionMode(activity: MainActivity) {
        this.actionContextMode = activity.startSupportActionMode(actionModeCallback)
        // Binds every row again so rows can redraw for the action mode that has just started.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private val actionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // False means the menu created in onCreateActionMode is left as it is.
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return this@BaseAbstractRecyclerFragment.onActionItemClicked(mode, item)
        }

        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            this@BaseAbstractRecyclerFragment.onCreateActionMode(mode, menu)
            // Returning true is what makes the action mode appear.
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            this@BaseAbstractRecyclerFragment.onDestroyActionMode()
        }
    }

    protected open fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    protected open fun onCreateActionMode(mode: ActionMode, menu: Menu) {
        this.getFloatingButton()?.hide()
    }

    override fun onDestroy() {
        super.onDestroy()
        actionContextMode = null

        detachItemTouchHelper()
        // The touch helper is detached before its reference is cleared, so the RecyclerView no
        // longer refers to the callback.
        itemTouchHelper = null
    }

    protected open fun onDestroyActionMode() {
        this.getFloatingButton()?.show()
        // Clearing the reference lets finishActionMode see that no mode is active.
        actionContextMode = null
    }

    abstract fun getFloatingButton(): FloatingActionButton?

    protected fun attachItemTouchHelper() {
        itemTouchHelper = ItemTouchHelper(swipeCallback)
        // Each call builds a new helper. A second call without detaching first leaves the earlier
        // helper attached as well.
        itemTouchHelper!!.attachToRecyclerView(recyclerView)
    }

    private fun detachItemTouchHelper() {
        if (itemTouchHelper != null) itemTouchHelper!!.attachToRecyclerView(null)
    }

    protected open fun finishActionMode() {
        if (this.actionContextMode != null) {
            // finish() ends in onDestroyActionMode through the callback, which shows the floating
            // button again and clears the reference.
            this.actionContextMode!!.finish()
        }
    }
}
