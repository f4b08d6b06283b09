/*
 * Shows a paged list in a RecyclerView and adds one trailing status row while a page is loading or
 * has failed. onViewCreated attaches the adapter and asks the subclass for a Listing built from
 * the paging config. It then wires the Listing's paged list, network state and refresh state to
 * the adapter and the swipe refresh. Subclasses supply the row view holders, view types and a
 * DiffUtil callback. Clicks, retry and refresh pass through the fragment into the Listing's
 * lambdas, so none of them may run before onViewCreated has stored the Listing.
 */
package group.flowbird.mpp.fragments.base_recycler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton

import group.flowbird.mpp.R
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnProgressBar
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

abstract class AbstractPagingRecyclerFragment<T> : BaseAbstractRecyclerFragment() {

    protected lateinit var pagedList: LiveData<PagedList<T>>
    protected lateinit var listing: Listing<T>
    open fun initObserver() {
        // Subscribes only when nothing observes the list yet, so a repeated call does not attach
        // the same observer twice.
        if (!pagedList.hasObservers()) {
            pagedList.observe(viewLifecycleOwner, observer)
        }
    }

    /**
     * With placeholders off, the PagedList holds only loaded items. The first load asks for 20,
     * later pages bring 20, and the next page is requested once the user is within 10 items of the
     * end.
     */
    protected open fun initPagedListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPrefetchDistance(DEFAULT_PREFETCH)
            .setPageSize(DEFAULT_PAGE_SIZE)
            .setInitialLoadSizeHint(DEFAULT_INITIAL_LOAD)
            .build()
    }

    protected abstract fun initPagedListBuilder(config: PagedList.Config): Listing<T>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = pagingAdapter
        // The Listing must be stored before its retry, refresh and pagedList are read on the next
        // lines, and before initObserver reads pagedList.
        listing = initPagedListBuilder(initPagedListConfig())
        retryAction = listing.retry
        refreshData = listing.refresh
        pagedList = listing.pagedList

        initObserver()

        listing.networkState.observe(viewLifecycleOwner) { networkState ->
            pagingAdapter.setNetworkState(networkState)
        }

        listing.refreshState.observe(viewLifecycleOwner) { networkState ->
            swipeRefresh?.isRefreshing = networkState == NetworkState.LOADING
        }

        swipeRefresh?.setOnRefreshListener {
            invokeRefresh()
        }
    }

    /**
     * Set from the Listing in onViewCreated; invoking it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var retryAction: () -> Unit

    lateinit var refreshData: () -> Unit
        protected set

    private fun invokeRefresh() {
        refreshData.invoke()
    }



    /**
     * After submitting, scrolls back to the first fully visible row. NO_POSITION (-1), as with an
     * empty list, skips the scroll, and layout managers that are not LinearLayoutManager skip it
     * too.
     */
    private fun onPagedListChanged(list: PagedList<T>) {
        pagingAdapter.submitList(list)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val position = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (position != RecyclerView.NO_POSITION) {
                recyclerView.scrollToPosition(position)
            }
        }
    }






    /**
     * A var, so a subclass can replace it before initObserver attaches it.
     */
    protected var observer: Observer<PagedList<T>> = Observer { list -> onPagedListChanged(list) }

    val pagingAdapter = AbstractPagingAdapter()

    inner class AbstractPagingAdapter : PagedListAdapter<T, ViewHolder>(getDiffUtilCallback()) {

        fun getItemByPosition(position: Int): T? {
            // Returns null only when the count, status row included, is zero.
            return if (itemCount > 0) {
                getItem(position)
            } else {
                null
            }
        }

        override fun getItemCount(): Int {
            // The status row adds one, so 20 loaded items with a failed state give 21 rows.
            return super.getItemCount() + if (hasExtraRow()) 1 else 0
        }

        override fun getItemViewType(position: Int): Int {
            // The last position is the status row only while hasExtraRow holds. Every other
            // position takes its type from the fragment, and the layout id doubles as the view
            // type.
            return if (hasExtraRow() && position == itemCount - 1) {
                R.layout.network_state_item
            } else {
                this@AbstractPagingRecyclerFragment.getItemViewType(position)
            }
        }

        private var networkState: NetworkState? = null

        fun hasExtraRow(): Boolean {
            // True for LOADING or a failure, false for LOADED or null.
            return networkState != null && networkState != NetworkState.LOADED
        }

        // Compares the row's presence before and after the change to choose the notification. With
        // 20 items, LOADED to LOADING inserts at 20. LOADING to a failure changes row 20. A
        // failure to LOADED removes row 20.
        fun setNetworkState(newNetworkState: NetworkState?) {
            val previousState = this.networkState
            val hadExtraRow = hasExtraRow()
            this.networkState = newNetworkState
            val hasExtraRow = hasExtraRow()
            if (hadExtraRow != hasExtraRow) {
                if (hadExtraRow) {
                    notifyItemRemoved(super.getItemCount())
                } else {
                    notifyItemInserted(super.getItemCount())
                }
            } else if (hasExtraRow && previousState != newNetworkState) {
                notifyItemChanged(itemCount - 1)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            if (getItemViewType(position) == R.layout.network_state_item) {
                (holder as (NetworkStateItemViewHolder)).bindTo(networkState)
            } else {
                // Passes the previous item, null at position 0, along with the current one, so a
                // holder can compare neighbours.
                holder.updateUI(if (position - 1 >= 0) getItem(position - 1) else null, getItem(position))
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return if (viewType == R.layout.network_state_item) {
                NetworkStateItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.network_state_item, parent, false)
                )
            } else {
                this@AbstractPagingRecyclerFragment.onCreateViewHolder(parent, viewType)
            }
        }

    }

    abstract inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Every holder, the status row included, gets this click listener. The status holder's
         * null onClickAction makes its clicks do nothing.
         */
        init {
            itemView.setOnClickListener {
                handleItemClick(this, this@AbstractPagingRecyclerFragment)
            }
        }

        abstract fun updateUI(prevItem: T?, item: T?)

        abstract val onClickAction: ((T?) -> Unit)?
    }

    abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder

    private fun handleItemClick(viewholder: ViewHolder, context: AbstractPagingRecyclerFragment<T>) {
        // bindingAdapterPosition is NO_POSITION (-1) while an update is pending, so the bounds
        // check drops such clicks.
        val index = viewholder.bindingAdapterPosition
        if (index >= 0 && index < context.pagingAdapter.itemCount) {
            viewholder.onClickAction?.invoke(context.pagingAdapter.getItemByPosition(index))
        }
    }

    protected abstract fun getDiffUtilCallback(): DiffUtil.ItemCallback<T>

    /**
     * Swapping rows has no effect on this list.
     */
    override fun swapItems(fromPosition: Int, toPosition: Int) {
    }

    override fun getFloatingButton(): FloatingActionButton? {
        return null
    }

    inner class NetworkStateItemViewHolder(view: View): ViewHolder(view) {

        private val progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
        private val retryBtn: Button = view.findViewById(R.id.retry_button)
        private val errorMsg: TextView = view.findViewById(R.id.error_msg)

        private fun toVisibility(constraint: Boolean): Int {
            return if (constraint) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        fun bindTo(networkState: NetworkState?) {
            // The spinner shows only for RUNNING and the retry button only for FAILED. The message
            // shows whenever it is non-null, whatever the status, and a null state hides all
            // three.
            progressBar.visibility = toVisibility(networkState?.status == State.RUNNING)
            retryBtn.visibility = toVisibility(networkState?.status == State.FAILED)
            errorMsg.visibility = toVisibility(networkState?.msg != null)
            errorMsg.text = networkState?.msg
        }

        /**
         * Colours come from the fragment's UI params. The retry button calls the Listing's retry
         * lambda through invokeRetry.
         */
        init {
            progressBar.applyColorOnProgressBar(getUiParams().primary100)
            errorMsg.applyTextColor(getUiParams().black100)
            retryBtn.applyColorOnButton(getUiParams().primary100)
            retryBtn.setOnClickListener {
                invokeRetry()
            }
        }

        override val onClickAction: ((T?) -> Unit)? get() {
            return null
        }

        override fun updateUI(prevItem: T?, item: T?) {
            // do nothing
        }


    }

    private fun invokeRetry() {
        retryAction.invoke()
    }

    companion object {
        /**
         * These defaults feed initPagedListConfig, which subclasses may override.
         */
        const val DEFAULT_PAGE_SIZE = 20
        const val DEFAULT_PREFETCH = 10
        const val DEFAULT_INITIAL_LOAD = 20

        /** A row's click, dispatched through RecyclerClickListener. */
        @JvmStatic
        fun <T> onItemClick(holder: AbstractPagingRecyclerFragment<T>.ViewHolder, fragment: AbstractPagingRecyclerFragment<T>, view: View) =
            fragment.handleItemClick(holder, fragment)

        /** The failed page's retry button, dispatched through NavigationClickListener. */
        @JvmStatic
        fun retryClick(fragment: AbstractPagingRecyclerFragment<*>, view: View) = fragment.invokeRetry()

        /** The swipe to refresh, dispatched through RefreshListener. */
        @JvmStatic
        fun onRefresh(fragment: AbstractPagingRecyclerFragment<*>) = fragment.invokeRefresh()
    }
}
