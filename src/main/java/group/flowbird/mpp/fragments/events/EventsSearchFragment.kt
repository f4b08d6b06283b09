/*
 * Runs an event search screen that shows the user's recent searches until a query is typed, then
 * swaps in paged search results. Typing starts a search after a two-second delay, while the
 * keyboard's search key starts one at once. Both paths go through startSearch, which refreshes the
 * paged source and attaches the base observer. The paged list's boundary callback chooses between
 * the no-results message with history below it and the result rows with their divider. Picking a
 * result stamps it with the current time, upserts it into the repository and hands it to
 * goToMapWithEvent. The text watcher is attached in onStart and removed in onStop, where any
 * pending search job is also cancelled.
 */
package group.flowbird.mpp.fragments.events

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.SearchFragmentBinding
import group.flowbird.mpp.db.EventRepository
import group.flowbird.mpp.fragments.SearchParamSetter
import group.flowbird.mpp.fragments.base_recycler.Listing
import group.flowbird.mpp.fragments.events.paging.EventDataSourceFactory
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EventsSearchFragment(override val trackScreenNameResId: Int? = null) : BaseEventList() {
    private lateinit var textWatcher: TextWatcher
    /**
     * Shared repository that stores picked events and also holds the history list that
     * refreshHistory and initHistory read and write.
     */
    private val eventRepository: EventRepository = flowbirdDBRepository.eventRepo
    private val searchBinding: SearchFragmentBinding
        get() = this.binding as SearchFragmentBinding

    /**
     * Pending search coroutine. Each new search cancels it first so only the latest query runs,
     * and onStop cancels it too.
     */
    private var refreshJob: Job? = null

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SearchFragmentBinding =
        SearchFragmentBinding.inflate(inflater, container, false)

    /**
     * Starts on the history list rather than the base observer; the base setup is attached only
     * once startSearch runs.
     */
    override fun initObserver() {
        initHistory()
    }

    @Suppress("UNCHECKED_CAST")
    override fun initPagedListBuilder(config: PagedList.Config): Listing<Event> {
        // The factory takes the fragment's facility, venue and date, and loads on IO within the
        // fragment's lifecycle scope, so loads stop with that scope.
        val sourceFactory = EventDataSourceFactory(
            parkFacilityCode,
            venueId,
            dateForEvents,
            scope = CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO)
        )

        val livePagedList = LivePagedListBuilder<Int, Event>(sourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<Event>() {
                override fun onZeroItemsLoaded() {
                    // hasExtraRow is checked so the empty state is not shown while the adapter
                    // holds its extra row. After flagging no results, the history list is put back
                    // beneath the message.
                    if (isAdded && !pagingAdapter.hasExtraRow()) {
                        updateNoResultsView(true)
                        refreshHistory()
                    }
                    super.onZeroItemsLoaded()
                }

                override fun onItemAtFrontLoaded(itemAtFront: Event) {
                    if (isAdded){
                        // A first item means the search found something, so the recent-searches
                        // label is hidden and the divider shown.
                        updateRecentVisibility(false)
                        searchBinding.divider.visibility = View.VISIBLE
                    }
                    super.onItemAtFrontLoaded(itemAtFront)
                }
            })
            .build()

        // switchMap follows whichever data source the factory currently holds, so state keeps
        // coming from the new source after setNewData replaces it.
        val networkStateValue = sourceFactory.vehicleLiveDataSource.switchMap { it.networkState }
        val refreshStateValue = sourceFactory.vehicleLiveDataSource.switchMap { it.initialLoad }

        // Retry re-runs failed loads on the current source. Refresh empties the adapter, then
        // passes the current field text to the factory as the query, with the same facility, venue
        // and date.
        return Listing(
            pagedList = livePagedList,
            refreshState = refreshStateValue,
            networkState = networkStateValue,
            retry = { sourceFactory.vehicleLiveDataSource.value?.retryAllFailed() },
            refresh = {
                submitSearchResults(null)
                sourceFactory.setNewData(parkFacilityCode, venueId, dateForEvents, "${searchBinding.searchField.text}")
            }
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val rowView = layoutInflater.inflate(R.layout.search_item, parent, false)
        return SearchResultViewHolder(rowView)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes every inherited item so this screen shows no options menu entries.
        menu.clear()
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
    }

    override fun onStart() {
        super.onStart()
        // A fresh watcher is made on each start and that same instance is removed in onStop, so it
        // is never attached twice.
        textWatcher = getWatcher()
        searchBinding.searchField.addTextChangedListener(textWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val paramSetter = SearchParamSetter(
            titleResId = R.string.events_tab_events_search_screen_title,
            hintResId = R.string.events_tab_events_search_field_placeholder,
            noSearchResultsResId = R.string.events_tab_events_search_screen_no_results_message,
            fontManager = fontManager
        )
        paramSetter.setParams(binding, uiParams)

        // The search key searches at once, skipping the typing delay. An empty field starts
        // nothing, but the keyboard is hidden and the action consumed either way; any other action
        // returns false and keeps its default handling.
        searchBinding.searchField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val currentQuery = searchBinding.searchField.text?.toString()
                if (currentQuery != null && currentQuery.isNotEmpty()) {
                    startSearch(currentQuery, false)
                }
                hideSoftKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }
        searchBinding.clearSearchButton.setOnClickListener { onClearClick() }
        updateClearButton()
        searchBinding.searchField.requestFocus()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here stops a delayed search from firing after the screen has stopped.
        refreshJob?.cancel()
        searchBinding.searchField.removeTextChangedListener(textWatcher)
    }

    inner class SearchResultViewHolder(itemView: View) : ViewHolder(itemView) {

        private val icon: AppCompatImageView = itemView.findViewById(R.id.icon)
        private val eventName: TextView = itemView.findViewById(R.id.mainText)
        private val eventPlace: TextView = itemView.findViewById(R.id.subText)

        init {
            eventName.applyTextColor(uiParams.black100)
            eventPlace.applyTextColor(uiParams.black50)
            icon.setColorFilter(uiParams.black50, PorterDuff.Mode.SRC_ATOP)
        }

        /**
         * Saving happens before navigation, so the picked event carries a timestamp and can appear
         * as history later.
         */
        override val onClickAction: ((Event?) -> Unit)? = { event ->
            event?.let {
                saveEvent(event)
                goToMapWithEvent(event)
            }
        }

        override fun updateUI(prevItem: Event?, item: Event?) {
            item?.let {
                // Events with a non-null, non-zero timestamp, as saveEvent sets, get the history
                // icon. Any other event, including one with a null or 0 timestamp, gets the ticket
                // icon.
                if (item.timeStamp != null && item.timeStamp != 0L) {
                    icon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_history
                        )
                    )
                } else {
                    icon.setImageDrawable(
                        AppCompatResources.getDrawable(
                            itemView.context,
                            R.drawable.ic_ticket
                        )
                    )
                }

                eventName.text = item.name
                eventPlace.text = item.venue.name
            }
        }
    }

    internal fun saveEvent(event: Event) {
        // Current wall-clock millis; a non-zero value here is what updateUI uses to show the
        // history icon.
        event.timeStamp = Calendar.getInstance().timeInMillis
        var disposable: Disposable? = null
        // If upsert returns null, nothing is subscribed. Otherwise the work runs on the single
        // scheduler and results come back on the main thread. The disposable is disposed on
        // completion or passed to handleError on failure.
        disposable = eventRepository.upsert(event)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(Schedulers.single())
            ?.subscribe(
                Action {
                    disposable?.dispose()
                },
                Consumer {
                    handleError(it, disposable)
                }
            )
    }

    private fun onClearClick() {
        // Emptying the field fires the watcher, which restores the history list; the no-results
        // message is then hidden.
        searchBinding.searchField.setText("")
        updateNoResultsView()
    }

    private fun handleError(th: Throwable, disposable: Disposable?) {
        // Logs under the class name, disposes the failed subscription and reloads the history
        // list.
        Log.e(EventsSearchFragment::class.java.canonicalName, th.message, th)
        disposable?.dispose()
        initHistory()
    }

    private fun startSearch(query: String, isWithDelay: Boolean) {
        // The previous job is cancelled even when the new query is too short to search.
        refreshJob?.cancel()
        // Non-word characters are stripped before counting, so at least two letters, digits or
        // underscores are needed. For example, "a!" reduces to "a" and starts nothing, while "ab"
        // searches.
        if (query.replace("\\W".toRegex(), "").length > 1) {
            // Runs on the main dispatcher because it touches views. When delayed, any keystroke
            // within 2000 ms cancels the job, so only the last query typed is searched.
            refreshJob = CoroutineScope(Dispatchers.Main).launch {
                if (isWithDelay) delay(2000L)
                refreshData()
                // The base observer setup, not the history one overridden here
                super.initObserver()
            }
        }
    }

    private fun submitSearchResults(list: PagedList<Event>?) {
        // The divider shows only for a non-empty list; null, as used to clear the list, hides it.
        searchBinding.divider.visibility =
            if (list != null && list.isNotEmpty()) View.VISIBLE else View.GONE
        pagingAdapter.submitList(list)
    }

    private fun initHistory() {
        // History is paged from the repository's recent searches: 20 per page, prefetch distance
        // 10, no placeholders. Each new list is stored on the repository so refreshHistory and the
        // boundary callback can reuse it.
        LivePagedListBuilder(
            eventRepository.getListOfRecentSearches(),
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(10)
                .setPageSize(20)
                .setInitialLoadSizeHint(20)
                .build()
        )
            .build()
            .observe(viewLifecycleOwner, { eventsList ->
                eventRepository.historyList = eventsList
                refreshHistory()
            })
    }

    private fun refreshHistory() {
        // Submitting null first clears the adapter, so it accepts the history list even when that
        // is the instance already shown. The label shows only when there is history.
        submitSearchResults(null)
        updateRecentVisibility(!eventRepository.historyList.isNullOrEmpty())
        submitSearchResults(eventRepository.historyList)
    }

    private fun getWatcher() = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A non-empty query clears the list and the label, then starts a delayed search; an
            // empty query restores history.
            s?.let {
                val query = s.toString()
                if (query.isNotEmpty()) {
                    submitSearchResults(null)
                    updateRecentVisibility(false)
                    startSearch(query, true)
                } else refreshHistory()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        // Every keystroke hides the no-results message and shows the clear button only while there
        // is text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateNoResultsView()
            updateClearButton()
        }
    }

    private fun updateClearButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        searchBinding.clearSearchButton.visibility =
            if (searchBinding.searchField.text?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Called with no argument, it hides both messages. The message text always quotes the current
     * query: the translated text, a space, then the query in quotes.
     */
    private fun updateNoResultsView(isVisible: Boolean = false) {
        searchBinding.noResultForRequest.visibility = if (isVisible) View.VISIBLE else View.GONE
        searchBinding.noResultForRequest.text =
            "${getTranslatedString(R.string.events_tab_events_search_screen_no_results_text)} \"${searchBinding.searchField.text}\""
        searchBinding.noResultText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private fun updateRecentVisibility(isVisible: Boolean) {
        searchBinding.recentSearchesLabel.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Row dividers use black20 with an end offset of the divider_height dimension.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return RecyclerItemDecoration(
            color = uiParams.black20,
            endOffset = resources.getDimension(R.dimen.divider_height),
        )
    }

    /**
     * Static wrappers: one forwards to the fragment's private clear handler and ignores the
     * binding and view it receives; the other simply calls the callback with the value.
     */
    companion object {
        /** The clear button of the search field. */
        @JvmStatic
        fun onClearClick(binding: SearchFragmentBinding, fragment: EventsSearchFragment, view: View) = fragment.onClearClick()

        /** The search results stream hands each result to its callback. */
        @JvmStatic
        fun invokeCallback(value: Any?, callback: (Any?) -> Unit) = callback(value)
    }
}
