/*
 * Lists events page by page for a parking facility, optionally narrowed to one venue, starting
 * from a chosen date. initPagedListBuilder connects an EventDataSourceFactory to a LiveData
 * PagedList and hands its network state, initial-load state, refresh and retry to the base class
 * through a Listing. EventHolder binds each row and adds a date header whenever the calendar day
 * changes from the row above. An ON_DATE_TIME_PICKED notification carrying a LocalDateTime
 * replaces dateForEvents and triggers a refresh. Clicks on the search bar, the date label and each
 * row go through companion functions that open search, show the date picker or open the map.
 */
package group.flowbird.mpp.fragments.events

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding

import group.flowbird.mpp.R
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.EventListFragmentBinding
import group.flowbird.mpp.databinding.HorizontalScrollMapListItemBinding
import group.flowbird.mpp.dialogs.DateTimePickerDialog
import group.flowbird.mpp.fragments.base_recycler.AbstractPagingRecyclerFragment
import group.flowbird.mpp.fragments.base_recycler.Listing
import group.flowbird.mpp.fragments.events.paging.EventDataSourceFactory
import group.flowbird.mpp.model.pojo.events.Event
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.getFullDate
import group.flowbird.mpp.utils.getLongDate
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.getZone
import group.flowbird.mpp.utils.utcToOffset
import group.flowbird.mpp.utils.utcToZoned
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/*
* This screen is attached to showing ALL event lists
* */
open class EventsListFragment @JvmOverloads constructor(
    @StringRes override val trackScreenNameResId: Int? = null
) :
    BaseEventList() {

    /**
     * The cast holds only for the binding inflated by initViewBinding below; subclasses with
     * another layout override dateView and searchBar, so for them this getter is never read.
     */
    private val requireBinding get() = binding as EventListFragmentBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        EventListFragmentBinding.inflate(inflater, container, false)

    override fun initPagedListBuilder(config: PagedList.Config): Listing<Event> {

        // The factory starts from the current field values; the IO scope keeps the lifecycle
        // scope's job, so its loads are cancelled along with the fragment's lifecycle.
        val eventDataSourceFactory = EventDataSourceFactory(
            parkingCode = parkFacilityCode,
            code = venueId,
            dateTime = dateForEvents,
            null,
            scope = CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO)
        )

        // Construct LiveData holding PagedList using PagedList.Config and DataSource.Factory
        val pagedList: LiveData<PagedList<Event>> =
            LivePagedListBuilder(eventDataSourceFactory, config).build()

        // switchMap follows whichever data source the factory currently publishes, so after a
        // refresh the state comes from the new source rather than the invalidated one.
        val refreshState =
            eventDataSourceFactory.vehicleLiveDataSource.switchMap {
                it.networkState
            }
        // initialLoad is passed to Listing as refreshState, while networkState above becomes
        // Listing's networkState.
        val hasRequestInitialLoad =
            eventDataSourceFactory.vehicleLiveDataSource.switchMap {
                it.initialLoad
            }

        // The lambda reads parkFacilityCode, venueId and dateForEvents when it is called, not when
        // it is built, so a date changed later is used on the next refresh. The retry below does
        // nothing while the factory has published no data source.
        val refresh = {
            eventDataSourceFactory.setNewData(
                parkingCode = parkFacilityCode, code = venueId, dateTime = dateForEvents, scope = null
            )
        }

        // Return a Listing to the fragment.
        return Listing(
            pagedList = pagedList,
            networkState = refreshState,
            refreshState = hasRequestInitialLoad,
            refresh = refresh,
            retry = { eventDataSourceFactory.vehicleLiveDataSource.value?.retryAllFailed() }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbstractPagingRecyclerFragment<Event>.ViewHolder {
        return EventHolder(LayoutInflater.from(parent.context).inflate(R.layout.event_item, parent, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Styling and click handlers are set only when the host is a NoTitleActivity. searchBar
        // and dateView resolve through overridable getters, so subclasses redirect them to their
        // own layout.
        super.onViewCreated(view, savedInstanceState)

        (activity as? NoTitleActivity)?.let { activity ->

            //Apply styling
            searchBar.apply {
                icon.setImageDrawable(
                    AppCompatResources.getDrawable(activity, R.drawable.ic_search)?.applyTintColorOnDrawable(
                        uiParams.secondary100
                    )
                )

                val placeHolder = getTranslatedString(R.string.events_tab_events_search_screen_title)
                titleDescription.text = placeHolder

                titleDescription.applyTextColor(uiParams.black50)

                //Intercept whole banner to allow user to input a search query
                root.setOnClickListener {
                    // A tap anywhere on the banner opens search, passing venueId and venueName so
                    // that a venue filter carries over.
                    onSearchBarClick(activity,this@EventsListFragment,it)
                }
            }

            recyclerView.layoutManager = LinearLayoutManager(activity)
            dateView.apply {
                // The label starts with the current dateForEvents; applyStartDate updates it
                // whenever a new date is applied.
                text = dateForEvents.getLongDate(context = activity)
                applyTextColor(uiParams.primary100)
                setOnClickListener {
                    onDateViewClick(this@EventsListFragment, it)
                }
            }
        }
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        // While the fragment is detached, every notification is ignored, including a picked date.
        val context = this.context ?: return
        when (id) {
            NotificationCenter.ON_DATE_TIME_PICKED -> {
                (data as LocalDateTime?)?.let { selectedDateTime ->
                    // convert back into parking time
                    val time = selectedDateTime.utcToZoned(
                        getZone(dateForEvents)
                    ).toOffsetDateTime()
                    // A null payload is ignored. The picked value is treated as UTC and moved into
                    // the zone of the current dateForEvents, so the new date keeps the zone of the
                    // previous one.
                    applyStartDate(time, context)
                }
            }
        }
    }

    /**
     * dateForEvents is assigned before refreshData runs, so a refresh that reads it, such as the
     * lambda in initPagedListBuilder, loads events for the new date.
     */
    private fun applyStartDate(startDateTime: OffsetDateTime, context: Context) {
        dateView.text = startDateTime.getLongDate(context = context)
        dateForEvents = startDateTime
        refreshData.invoke()
    }

    private fun showDateTimePicker() {
        val activity = this.activity ?: return
        // Both minDate and the preselected time are the present moment in the zone of
        // dateForEvents. Nothing is shown if the fragment is detached.
        val now = getCurrentTime(getZone(dateForEvents))
        val dialog = DateTimePickerDialog().apply {
            arguments = DateTimePickerDialog.getArguments(
                DateTimePickerDialog.PickerArgs(
                    minDate = now,
                    preselectedTime = now
                )
            )
        }
        dialog.show(activity.supportFragmentManager, DateTimePickerDialog::class.java.name)
    }

    /**
     * Colours are set once per holder in init. Per-item state, including the click listener, is
     * set again in updateUI each time the holder is reused.
     */
    inner class EventHolder(view: View) : ViewHolder(view) {

        private val timeView = view.findViewById<MTextView>(R.id.evenTime)
        private val nameView = view.findViewById<MTextView>(R.id.eventName)
        private val placeView = view.findViewById<MTextView>(R.id.eventPlace)
        private val headerView = view.findViewById<MTextView>(R.id.headerText)
        private val headerLayout = view.findViewById<LinearLayout>(R.id.eventHeader)
        private val contentLayout = view.findViewById<LinearLayout>(R.id.contentRoot)
        private val chevronView = view.findViewById<ImageView>(R.id.chevron)
        private val dividerView = view.findViewById<View>(R.id.divider)
        private val verticalDividerView = view.findViewById<View>(R.id.divider_vertical)

        init {
            with(uiParams) {
                timeView.applyTextColor(black100)
                nameView.applyTextColor(black100)
                placeView.applyTextColor(black50)
                headerView.applyTextColor(black50)
                chevronView.applyTintColorOnImageView(black50)
                dividerView.setBackgroundColor(black20)
                verticalDividerView.setBackgroundColor(black20)
            }
        }

        /**
         * The base click action is not used; clicks are wired on contentLayout in updateUI
         * instead.
         */
        override val onClickAction: ((Event?) -> Unit)? = null

        /**
         * A null item leaves the row as it was last bound. prevItem is the row above and decides
         * whether a date header is drawn.
         */
        override fun updateUI(prevItem: Event?, item: Event?) {
            item?.let { event ->
                contentLayout.setOnClickListener {
                    onItemClick(this@EventsListFragment, event, it)
                }

                bindDateHeader(prevItem, event)

                nameView.text = event.name

                if (venueId == null) {
                    // we only show place header when venue was not selected
                    placeView.isVisible = true
                    placeView.text = event.venue.name
                } else {
                    placeView.isVisible = false
                }
            }
        }

        private fun bindDateHeader(prevItem: Event?, item: Event) {
            // The start time is parsed and shown in the event's own timezone. An unparseable
            // string gives an empty time and a null date. ZoneId.of throws if timezone is not a
            // valid zone id.
            val startTime = item.startTime.getDateFromString()?.let { startTime ->
                val zoneId = ZoneId.of(item.timezone)
                startTime.utcToOffset(zoneId)
            }

            // When the fragment is detached, the time and header keep whatever an earlier bind
            // set.
            val context = this@EventsListFragment.activity ?: return

            timeView.text = startTime?.getShortTime(context = context).orEmpty()
            val startDate = startTime?.getFullDate(context = context)

            // The first row always gets a header.
            if (prevItem == null) {
                headerLayout.isVisible = true
                headerView.text = startDate.orEmpty()
            } else {
                val prevStartTime = prevItem.startTime.getDateFromString()?.let { prevDateTime ->
                    val zoneId = ZoneId.of(prevItem.timezone)
                    prevDateTime.utcToOffset(zoneId)
                }
                val prevStartDate = prevStartTime?.getFullDate(context = context)
                // The dates are compared as formatted strings, each in its own event's zone. An
                // event at 22:00 followed by one at 08:00 the next day gets a header; events at
                // 10:00 and 18:00 on the same day share one. If both start times fail to parse,
                // both dates are null and the header is hidden.
                if (startDate == prevStartDate) {
                    // we do not need to show header
                    headerLayout.isGone = true
                } else {
                    headerLayout.isVisible = true
                    headerView.text = startDate.orEmpty()
                }
            }
        }
    }

    /**
     * This getter and searchBar below are open so a subclass whose layout nests the list can point
     * them elsewhere; onViewCreated reads both only through these getters.
     */
    protected open val dateView: TextView get() = requireBinding.date

    protected open val searchBar: HorizontalScrollMapListItemBinding get() = requireBinding.horizontalScrollMapListItem

    /**
     * Each divider is indented by itemDecorationPadding on the left, leaves a bottom margin of
     * divider_height and is drawn in black20.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return RecyclerItemDecoration(
            marginLeft = itemDecorationPadding,
            marginBottom = resources.getDimension(R.dimen.divider_height),
            color = uiParams.black20
        )
    }

    companion object {
        /**
         * Opens EventsSearchFragment with arguments built from the fragment's venueId and
         * venueName.
         */
        @JvmStatic
        fun onSearchBarClick(activity: NoTitleActivity, fragment: EventsListFragment, view: View) {
            navigateToSearch(activity, fragment, view)
        }

        private fun navigateToSearch(activity: NoTitleActivity, fragment: EventsListFragment, view: View) {
            activity.goToFragment(
                EventsSearchFragment::class.java.canonicalName,
                createArguments(fragment.venueId, fragment.venueName),
                false
            )
        }

        /** An event row's click, dispatched through ScreenTrackClickListener. */
        @JvmStatic
        fun onItemClick(fragment: EventsListFragment, event: Event, view: View) {
            // Opens the map for the tapped event through the fragment's goToMapWithEvent.
            openMapForEvent(fragment, event, view)
        }

        private fun onDateClick(fragment: EventsListFragment, view: View) {
            fragment.showDateTimePicker()
        }

        private fun openMapForEvent(fragment: EventsListFragment, event: Event, view: View) {
            fragment.goToMapWithEvent(event)
        }

        /**
         * The date label's listener calls this, and it leads to showDateTimePicker on the given
         * fragment.
         */
        fun onDateViewClick(fragment: EventsListFragment, view: View) {
            onDateClick(fragment, view)
        }

    }
}
