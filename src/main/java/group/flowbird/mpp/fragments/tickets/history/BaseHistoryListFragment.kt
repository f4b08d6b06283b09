/*
 * Shows a customer's ticket history as a paged list with date section headers, an empty state,
 * toolbar search and PDF export. initPagedListBuilder connects a HistorySourceFactory to a
 * LivePagedListBuilder. Its boundary callback switches the empty placeholder and refreshes the
 * toolbar menu, while the Listing's refresh and retry lambdas act on the factory's current data
 * source. BaseHistoryElementViewHolder binds each SearchOderItemJson, branching between fines (cls
 * "fps") and parkings, and its click action opens the matching details screen. NotificationCenter
 * events either reload the list or fetch one order again to patch its note in place.
 * HistoryTicketSearchObject is shared state read by the menu, the empty text, analytics and the
 * PDF export.
 */
package group.flowbird.mpp.fragments.tickets.history

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.ParkingsFragmentBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.OriginScreen
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.HistoryTicketSearchFragment
import group.flowbird.mpp.fragments.base_recycler.AbstractPagingRecyclerFragment
import group.flowbird.mpp.fragments.base_recycler.Listing
import group.flowbird.mpp.fragments.tickets.arrive.history.HistoryArriveTicketDetails
import group.flowbird.mpp.fragments.tickets.history.ticketDetails.TicketDetailsFragment
import group.flowbird.mpp.fragments.tickets.paging.history.HistorySourceFactory
import group.flowbird.mpp.model.customer.Car
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.history.model.SearchOderItemJson
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.pdfDownload.TicketsListPDFDownloader
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.getMediumDate
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.views.util.FineLegalIdFormatter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyMainThemeButtonBackground
import group.flowbird.transit.utils.DateUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Abstract base for history screens that page SearchOderItemJson rows; subclasses can swap the
 * section callback, the details screen, the empty-state icon and the empty text.
 */
abstract class BaseHistoryListFragment :
    AbstractPagingRecyclerFragment<SearchOderItemJson>() {

    /**
     * Casts the base binding to the type created in initViewBinding; yields null while the base
     * holds no binding, so every use goes through a safe call.
     */
    protected val parkingsBinding: ParkingsFragmentBinding?
        get() = binding as ParkingsFragmentBinding?


    protected open var sessionCallBack: HistoryItemDecoration.SectionCallback =
        object : HistoryItemDecoration.SectionCallback {
            // A row opens a section when its start date, formatted as a medium date, differs from
            // the row above. For example, rows 3 and 4 on the same day give false for 4, and row 5
            // on a later day gives true.
            override fun isSection(position: Int): Boolean {
                // Formatting the date needs a context, so a detached fragment reports no sections.
                val activity = activity ?: return false
                // The loading or error row never gets a header, even at position 0.
                if(isNeworkSection(position)) {
                    return false
                }
                // The first real row always starts a section.
                if (position == 0) {
                    return true
                } else if (position < pagingAdapter.itemCount && position > 0) {
                    val prev = (pagingAdapter.getItemByPosition(position - 1) as SearchOderItemJson?)
                    val cur = (pagingAdapter.getItemByPosition(position) as SearchOderItemJson?)
                    val curHeader =
                        (cur?.startDateTime?.getMediumDate(context = activity))
                    val prevHeader = prev?.startDateTime?.getMediumDate(context = activity)
                    // A missing previous item also starts a section, so a header is drawn rather
                    // than skipped.
                    return prev == null || prevHeader != curHeader
                }
                return false
            }

            // The adapter reports the network_state_item layout id as the view type of its extra
            // loading or error row, so comparing with it identifies that row.
            override fun isNeworkSection(position: Int): Boolean =
                pagingAdapter.getItemViewType(position) == R.layout.network_state_item


            // Returns the medium-date text of the row's start time; it returns empty when there is
            // no activity, when the position is out of range or when the date is null.
            override fun getSectionHeader(position: Int): String {
                val activity = activity ?: return ""
                if (position >= pagingAdapter.itemCount || position < 0) {
                    return ""
                }
                //if list contains network item, as header set empty string,since it is loading indication
                if (pagingAdapter.getItemViewType(position) == R.layout.network_state_item) return ""
                return (pagingAdapter.getItemByPosition(position) as SearchOderItemJson?)?.startDateTime
                    ?.getMediumDate(context = activity) ?: ""
            }

            // This list shows no fare totals in its headers.
            override fun getSectionTotalFaresHeader(position: Int): String {
                return ""
            }
        }
    /**
     * Makes onResume send the screen timing at most once per fragment instance.
     */
    private var timingSent = false

    /**
     * Holds -1 until onCreate stores the creation time; onResume subtracts it to get the time to
     * first display.
     */
    private var screenStartTime = -1L

    /**
     * Class name passed to goToFragment for items that are neither fines nor ARRIVE products;
     * subclasses can point it at another screen.
     */
    protected open val detailsFragmentClassName = TicketDetailsFragment::class.java.canonicalName
    protected open val noResultIconId: Int
        get() = (R.drawable.ic_no_sessions)

    /**
     * Business customers are tracked under the company screen name; any other category, or no
     * current customer, falls back to the user-profile name.
     */
    override val trackScreenNameResId: Int
        get() = (flowbirdRepository.accountRepository.getCurrentCustomer()
            ?.takeIf { it.category == CustomerCategory.BUSINESS }
            ?.let { R.string.firebase_analytics_screen_company_parking_session_screen }
            ?: R.string.firebase_analytics_screen_user_profile_history_parking_session_screen)

    private val buttonTextId: Int? get() = null

    /**
     * Only HistoryItemDecoration, added in onViewCreated, decorates this list.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? = null
    override val recyclerBGColor: Int? get() = null


    /**
     * attachToRoot is false because the fragment itself attaches the returned view.
     */
    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ParkingsFragmentBinding.inflate(inflater, container, false)


    /**
     * Every data row uses the history_element layout, and this id also serves as the view type
     * that onCreateViewHolder inflates.
     */
    override fun getItemViewType(position: Int): Int = R.layout.history_element

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Start point for the user timing that onResume sends.
        screenStartTime = System.currentTimeMillis()
        // Resets the shared search object's order-history flag, since both screens share it.
        HistoryTicketSearchObject.isFilterForOrderHistory = false
    }


    /**
     * Placeholders are off, so the list holds only loaded rows. Both the page size and the initial
     * load hint are DEFAULT_LIST_SIZE (10), so the first load asks for 10 items rather than a
     * multiple of the page size.
     */
    override fun initPagedListConfig(): PagedList.Config =
        PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(DEFAULT_LIST_SIZE)
            .setInitialLoadSizeHint(DEFAULT_LIST_SIZE)
            .build()

    /**
     * Builds the Listing that the base fragment observes. Data comes from HistorySourceFactory,
     * empty and non-empty transitions come from the boundary callback, and refresh and retry
     * target whichever data source the factory currently publishes.
     */
    override fun initPagedListBuilder(config: PagedList.Config): Listing<SearchOderItemJson> {
        // we use a custom data source factory for displaying history data.
        val sourceFactory =
            HistorySourceFactory(
                flowbirdRepository.accountRepository,
                CoroutineScope(lifecycleScope.coroutineContext + Dispatchers.IO)
            ) { unSuccessResponse ->
                activity?.runOnUiThread {
                    // The factory runs on an IO-dispatched scope derived from lifecycleScope, so
                    // its error callback is moved to the UI thread; with no activity attached, the
                    // error is dropped.
                    onUnSuccessResponse(
                        unSuccessResponse
                    )
                }
            }

        // Adds a boundary callback so the screen learns when the list is empty or when its first
        // item arrives.
        val liveData = LivePagedListBuilder(sourceFactory, config)
            .setBoundaryCallback(object : PagedList.BoundaryCallback<SearchOderItemJson>() {
                override fun onZeroItemsLoaded() {
                    // The views and the activity may be gone after detach, so UI work happens only
                    // while the fragment is added.
                    if (isAdded) {
                        // While the adapter shows its extra loading or error row, the placeholder
                        // stays hidden so it does not cover that row.
                        if (!pagingAdapter.hasExtraRow()) {
                            parkingsBinding?.llPlaceholder?.visibility = View.VISIBLE
                        }
                        showEmptyState()
                        updateToolbarMenu()
                    }
                    super.onZeroItemsLoaded()
                }

                // The first item has arrived, so the empty-state placeholder is hidden and the
                // menu items can become visible.
                override fun onItemAtFrontLoaded(itemAtFront: SearchOderItemJson) {
                    if (isAdded) {
                        parkingsBinding?.llPlaceholder?.visibility = View.GONE
                        updateToolbarMenu()
                    }
                    super.onItemAtFrontLoaded(itemAtFront)
                }
            })
            .build()

        // Retrieves the app-specific network state and retry after a failure via
        // data source factory.
        val networkState =
            sourceFactory.historyLiveData.switchMap { it.networkState }
        // switchMap follows the newest data source, because each invalidate makes the factory
        // publish a fresh one whose initialLoad state then drives refreshState.
        val initLoad = sourceFactory.historyLiveData.switchMap { it.initialLoad }

        // Refresh logs an analytics event and invalidates the current source, which reloads from
        // the first page. Retry only replays the loads that failed in the current source.
        return (Listing(
            pagedList = liveData,
            networkState = networkState,
            refreshState = initLoad,
            refresh = {
                trackEvent(
                    getString(R.string.firebase_analytics_categpry_user),
                    getString(R.string.firebase_analytics_action_update_parking_session)
                )
                (sourceFactory.historyLiveData.value)?.invalidate()
            },
            retry = { sourceFactory.historyLiveData.value?.retryAllFailed() }
        ))

    }

    override fun getDiffUtilCallback(): DiffUtil.ItemCallback<SearchOderItemJson>
            = SearchOderItemJson.getDiffUtilCallback()

    /**
     * Syncs the search and download menu items with the filter state and the loaded list. For
     * example, with the default filter and an empty list, both items are hidden; with a custom
     * filter and an empty list, search shows its checked icon and download stays hidden.
     */
    private fun updateToolbarMenu() {
        val activity = activity as AbstractActivity? ?: return
        val hasSearchFilter = !HistoryTicketSearchObject.isDefault()
        val toolbar = activity.findViewById<Toolbar?>(R.id.toolbar)
        val menu = toolbar?.menu
        val listNotEmpty = pagingAdapter.currentList?.isNotEmpty() == true
        menu?.let {
            val item = menu.findItem(R.id.sessions_search)
            val downloadItem = menu.findItem(R.id.sessions_download)
            // Search stays reachable while a custom filter returns nothing, so the user can still
            // change the filter.
            item?.isVisible = (hasSearchFilter || listNotEmpty)
            // Download needs loaded rows and the PDF export feature flag.
            downloadItem?.isVisible = listNotEmpty && uiParams.isPDFExportEnabled
            item?.icon =
                AppCompatResources.getDrawable(
                    activity,
                    if (!hasSearchFilter) R.drawable.ic_history_search else R.drawable.ic_search_checked
                )?.apply {
                    // Only the unchecked icon is tinted with the nav bar colour; the checked icon
                    // keeps its own colours.
                    if (!hasSearchFilter) setColorFilter(
                        uiParams.navBarActionColor,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }

            if (listNotEmpty && downloadItem != null) {
                var drawableColor = uiParams.black100
                val hasItems = pagingAdapter.currentList?.isNotEmpty() == true
                downloadItem.isEnabled = hasItems

                if (!hasItems) {
                    drawableColor = Color.GRAY // Disable color
                }

                // The title colour is applied through a span covering the whole title, because a
                // MenuItem has no text colour setter.
                if (!TextUtils.isEmpty(downloadItem.title)) {
                    val spannable = SpannableStringBuilder(downloadItem.title)
                    val color = ForegroundColorSpan(drawableColor)
                    spannable.setSpan(
                        color,
                        0,
                        downloadItem.title?.length ?: 0,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    downloadItem.title = spannable
                }
            }
        }
        // User analytics properties are refreshed on every menu update, so they follow each load.
        trackUserProperties(activity)
    }


    /**
     * Runs whenever the menu is invalidated, so the items match the current list before they are
     * drawn.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        updateToolbarMenu()
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Downloads the tickets pdf.
     */
    private fun downloadTicketsPdf() {
        val context = this.context ?: return
        // The total size recorded in the shared search object is sent together with its request
        // params, so the PDF covers the same filtered history.
        var loadedHistoryList: Int =
            HistoryTicketSearchObject.totalSizeOfHistoryList
        val currentCustomer : CustomerModel? =
            flowbirdRepository.accountRepository.getCurrentCustomer()

        // Without a current customer, nothing is downloaded and no event is sent.
        currentCustomer?.let {

            TicketsListPDFDownloader(
                context,
                uiParams,
                it,
                1,
                loadedHistoryList, HistoryTicketSearchObject.getRequestParams() as HashMap<String, String>
            )
                .downloadPDF()

            // The download does not call back here, so the dialog is hidden right after
            // downloadPDF is started.
            hideProgressDialog()
            (activity?.applicationContext as ApplicationParkeon?)?.sendGAEvent(
                getString(R.string.stats_category_conditioned_feature),
                getString(R.string.stats_action_perform),
                getString(R.string.stats_label_export_tickets_in_pdf)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.sessions_download -> {
                trackEvent(getString(R.string.analytics_tag_history_pdf), null)

                // The export runs only through runDownloadManagerWithStoragePermissionCheck, which
                // wraps the storage permission step.
                runDownloadManagerWithStoragePermissionCheck {
                    downloadTicketsPdf()
                }
                true
            }
            R.id.sessions_search -> {
                // The search screen is opened only when the activity's fragment manager holds no
                // fragment tagged with its class name.
                val fragment =
                    activity?.supportFragmentManager?.findFragmentByTag(HistoryTicketSearchFragment::class.java.canonicalName)
                if (fragment == null) {
                    screenManager?.goToFragment(
                        childFragmentManager,
                        HistoryTicketSearchFragment::class.java.canonicalName,
                        null,
                        false
                    )
                }
                true
            }
            else -> {
                // Any other item id goes to the base handling.
                super.onOptionsItemSelected(item)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parkingsBinding?.let {
            // The no-result icon is set in advance; the text is filled in by showEmptyState when
            // the first load returns nothing.
            it.iconNoResults.visibility = View.VISIBLE
            //Set images dynamically
            val resId = noResultIconId
            it.iconNoResults.setImageDrawable(
                it.iconNoResults.context?.let { context -> AppCompatResources.getDrawable(context, resId) })

            applyTextColor(it.tvNoBookings, uiParams.black100)

            buttonTextId?.let { textId ->
                it.btnReserve.visibility = View.VISIBLE
                it.btnReserve.text = getTranslatedString(textId)
                applyMainThemeButtonBackground(it.btnReserve, uiParams)
                it.btnReserve.setOnClickListener { clickedView -> navigateToParkingTab(clickedView) }
            }
            // The date header decoration needs an activity for its header height; without one, no
            // headers are drawn.
            activity?.let { activity ->
                it.recyclerView.addItemDecoration(
                    HistoryItemDecoration(
                        uiParams,
                        activity.resources.getDimensionPixelSize(R.dimen.recycler_section_header_height),
                        true,
                        sessionCallBack,
                        resources.getDimension(R.dimen.default_margin_smallest).roundToInt()
                    )
                )
            }

            it.accountNotCompletedBannerView.apply {
                invoiceBannerSettingsContainer.setBackgroundColor(
                    uiParams.white100
                )
                applyTextColor(
                    invoiceBannerSettingsBody,
                    uiParams.warning100
                )
                // The banner body's background must be a GradientDrawable, or this cast throws.
                invoiceBannerSettingsBody.background.let {
                    (it as GradientDrawable).setStroke(
                        invoiceBannerSettingsBody.resources.getDimensionPixelSize(R.dimen.bold_stroke_width),
                        uiParams.warning100
                    )
                }
            }
        }

        // Observed with viewLifecycleOwner, so every loading-state change updates the menu and
        // observation ends when the view is destroyed.
        listing.networkState.observe(viewLifecycleOwner) {
            updateToolbarMenu()
        }
    }


    /**
     * Refreshes the list or updates the note of the order whose identifier is passed,
     * depending on the notification received from the [NotificationCenter].
     */
    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            // A new filter was applied, so the whole list is reloaded.
            NotificationCenter.ON_APPLY_HISTORY_FILTER_PARAMS -> refreshData.invoke()
            // The data must be a String order id or null; any other type makes the cast throw.
            NotificationCenter.ON_TICKET_DETAILS_RESULT -> (data as String?)?.let { orderId ->
                handleOrderEvent(orderId)
            }

            NotificationCenter.ON_NOTE_UPDATED -> (data as String?)?.let { orderId ->
                handleOrderEvent(orderId)
            }

            // Stopping a ticket or changing a note category reloads the whole list instead of
            // patching one row.
            NotificationCenter.ON_TICKET_STOPPED,
            NotificationCenter.ON_NOTE_CATEGORY_UPDATED -> refreshData.invoke()
        }
    }

    /**
     * Retrieves an order with a given identifier.
     *
     * @param orderId The order identifier.
     * @return The order with the given identifier, or `null` if none is found.
     */
    private fun findOrderById(orderId: String?): SearchOderItemJson? {
        (pagingAdapter.currentList)?.find {
            // Matches either the full id or the short id, and returns the first loaded match.
            it.id == orderId || it.shortId == orderId
        }?.let {
            return it
        }

        return null
    }

    /**
     * Refreshes the note of one loaded order. Ids that are empty or not in the loaded pages are
     * ignored, and a current customer is required. Fines are fetched with getFineResponse and
     * other orders through loadOrderDetails; both paths end in updateOrderNote.
     */
    private fun handleOrderEvent(orderId: String) {

        val noteItem = pagingAdapter.currentList?.find {
            !TextUtils.isEmpty(orderId) && (orderId == it.id || orderId == it.shortId)
        } ?: return
        noteItem?.let {
            flowbirdRepository.accountRepository.getCurrentCustomer()?.let {
                findOrderById(orderId)?.let {
                    if (it.cls == "fps") {
                        // Launched in lifecycleScope, so the request is cancelled with the
                        // fragment.
                        val job = lifecycleScope.launch {
                            val result = BaseRepository.safeApiCall {
                                Rest.getFineResponse(orderId)
                            }
                            when (result) {
                                is HttpResult.Success -> {
                                    result.data?.let {
                                        // The fine response carries its own order id, which is
                                        // used to find the row to patch.
                                        updateOrderNote(it.orderId, it.note)
                                    }
                                }

                                is HttpResult.Error -> {
                                    // API errors go to the shared error handling instead of
                                    // changing the row.
                                    onUnSuccessResponse(result.parkeonApiError)
                                }
                            }
                        }
                        // Ties the progress bar to the job, so it shows while the request runs.
                        job.manageProgressbarVisibility()
                    } else {
                        loadOrderDetails(orderId)
                    }

                }
            }
        }

    }

    /**
     * Gets the the resource id of a text to display when no result is found in the history
     * of tickets. Depends on whether the result filter is the default one or a custom filter.
     *
     * @return The resource id of a text shown when no result is found in the history.
     */
    protected open fun getNoResultTextId(): Int =
        if (HistoryTicketSearchObject.isDefault()) R.string.parkings_history_empty_label else R.string.my_sessions_history_search_result_empty_text



    /**
     * Track user interaction on screen
     */
    override fun onResume() {
        super.onResume()

        // Screen views are tracked on every resume, but only for authenticated users.
        if (isUserAuthenticated()) {
            trackScreen(getString(R.string.stats_screen_history))
        }

        // Sent once: the time from onCreate to the first resume. For example, created at 1000 ms
        // and resumed at 1350 ms sends 350.
        if (!timingSent) {
            (activity?.applicationContext as ApplicationParkeon?)?.let { application ->
                val screenTime = System.currentTimeMillis() - screenStartTime
                application.sendUserTimings(screenTime, getString(R.string.stats_screen_history))
            }
            timingSent = true
        }

    }

    /**
     * viewType is a layout id (see getItemViewType), so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return BaseHistoryElementViewHolder(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        )
    }

    /**
     * Binds one history row, and its click action opens the details for that order; subclasses can
     * extend both.
     */
    open inner class BaseHistoryElementViewHolder(view: View) :
        AbstractPagingRecyclerFragment<SearchOderItemJson>.ViewHolder(view) {

        init {
            // No click action on the item view itself; clicks are handled on the card.
            itemView.setOnClickListener(null)
        }

        //id
        protected val ticketIdIcon: ImageView? =
            itemView.findViewById<ImageView?>(R.id.history_element_id_icon)
        /**
         * Every view lookup is nullable, so a layout lacking an id leaves that field null and
         * updateUI skips the view.
         */
        protected val textViewId: TextView? =
            itemView.findViewById<TextView?>(R.id.history_element_id_text)

        //fares
        protected val textViewFares: TextView? =
            itemView.findViewById<TextView?>(R.id.history_element_fares)

        //car
        protected val ticketCarIcon: ImageView? =
            itemView.findViewById<ImageView?>(R.id.history_element_car_icon)
        protected val textViewCar: TextView? =
            itemView.findViewById<TextView?>(R.id.history_element_car_label)

        //city
        protected val ticketCityIcon: ImageView? =
            itemView.findViewById<ImageView?>(R.id.history_element_city_icon)
        protected val textViewCity: TextView? =
            itemView.findViewById<TextView?>(R.id.history_element_city)

        //note
        private val ticketNoteIcon: ImageView? =
            itemView.findViewById<ImageView?>(R.id.history_element_note_icon)
        private val ticketFineIcon: ImageView? =
            itemView.findViewById<ImageView?>(R.id.history_element_fine_icon)
        protected val textViewNote: TextView? =
            itemView.findViewById<TextView?>(R.id.history_element_note_text)
        private val noteCategoryIcon: ImageView? =
            itemView.findViewById<ImageView?>(R.id.history_note_category)
        /**
         * The card receives row clicks, while the item view's own listener is cleared.
         */
        private val historyRoot: CardView? =
            itemView.findViewById<CardView>(R.id.historyRoot)

        /**
         * Leaves the city text unchanged when there is no fine legal id; the caller decides
         * visibility. The second formatter argument is true only for the Europe/Paris time zone.
         */
        private fun bindFineLegalId(fineLegalId: String?, timezone: String?) {
            fineLegalId?.let {
                // Fines in the Paris zone (French FPS) carry the city prefix.
                textViewCity?.text =
                    FineLegalIdFormatter("\n").format(fineLegalId, timezone == "Europe/Paris")
            }
        }

        /**
         * Fills the location row for parkings. For example, with zone code display on, pndNumber
         * 12, pndLabel "Centre", city "Lyon" and operator "OpX" shown, the text is the zone label,
         * " 12", a line break, then "Centre Lyon (OpX)". Rows with hidePos true or no label are
         * hidden.
         */
        private fun bindPndZone(history: SearchOderItemJson) {
            val pndLabel = history.pndLabel
            val hasPNDLabel = history.hidePos != true && pndLabel != null
            val showZoneCode = uiParams.isZoneCodeDisplay
            // The zone code ends in a line break, so the label starts on a second line; when zone
            // code display is off, the prefix is empty.
            val zoneCode = if (showZoneCode) getTranslatedString(R.string.general_zone_label) + " " + history.pndNumber + "\n" else ""

            if (hasPNDLabel) {
                // Get the city name, if any
                textViewCity?.text =
                    if (uiParams.isOperatorNameDisplayEnabled && history.operatorName.isNotNullOrBlank())
                        zoneCode + pndLabel + " " + (history.city?.let { it + " " } ?: "") + "(" + history.operatorName + ")"
                    else
                        zoneCode + pndLabel
            }
            // Set label visible according to availability
            textViewCity?.visibility =
                if (hasPNDLabel) View.VISIBLE else View.GONE

        }

        /**
         * Rebinds every part of a recycled row. Views that toggle get their visibility set in both
         * branches, so no state carries over from the item the holder showed before.
         */
        override fun updateUI(prevItem: SearchOderItemJson?, item: SearchOderItemJson?) {
            // Drawables and formatting need the activity; without it, the row is left as it was.
            val context = activity ?: return
            item ?: return
            //click listener
            historyRoot?.setOnClickListener {
                onClickAction?.invoke(item)
            }

            //ID
            ticketIdIcon?.let {
                applyTintColorOnImageView(
                    it,
                    uiParams.secondaryIcon100
                )
            }
            textViewId?.let { applyTextColor(it, uiParams.black100) }

            //FARES
            textViewFares?.let { applyTextColor(it, uiParams.black100) }

            //Car
            ticketCarIcon?.let { applyTintColorOnImageView(it, uiParams.secondaryIcon100) }
            textViewCar?.let { applyTextColor(it, uiParams.black100) }

            //Location
            ticketCityIcon?.let { applyTintColorOnImageView(it, uiParams.secondaryIcon100) }
            textViewCity?.let { applyTextColor(it, uiParams.black100) }



            //Note
            ticketNoteIcon?.let { applyTintColorOnImageView(it, uiParams.secondaryIcon100) }
            textViewNote?.let { applyTextColor(it, uiParams.black100) }
            ticketFineIcon?.let { applyTintColorOnImageView(it, uiParams.warning100) }
            noteCategoryIcon?.apply {
                applyTintColorOnImageView(this, uiParams.secondaryIcon100)
                visibility =
                    if (uiParams.isCategoryForAddNoteEnabled) View.VISIBLE
                    else View.GONE
            }
            // The category icon is looked up only when the feature flag has made it visible.
            if (noteCategoryIcon?.visibility == View.VISIBLE) {
                noteCategoryIcon?.setImageDrawable(resourceHelper.getNoteCategoryIcon(item.noteCategory))
            }

            /* Car */
            var car: Car? = item.carList.firstOrNull()

            val isVehicleActive = uiParams.isVehicleVisibilityEnabled

            if (isVehicleActive) {
                car?.let { car ->
                    textViewCar?.apply {
                        // For example, plate "AB-123" with label "Work" shows "AB-123-Work"; with
                        // an empty label, it shows "AB-123".
                        text = if (!car.label.isNullOrEmpty()) car.plate + "-" + car.label else car.plate
                    }
                }
                ticketCarIcon?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        resHelper.getVehicleIconId(car?.category)
                    )
                )
            }
            // If the vehicle is inactive, the car label is hidden but keeps its value.
            // INVISIBLE keeps the layout space, unlike GONE.
            textViewCar?.visibility = if (isVehicleActive) View.VISIBLE else View.INVISIBLE
            ticketCarIcon?.visibility = if (isVehicleActive) View.VISIBLE else View.INVISIBLE

            /* amount*/
            when {
                // && binds before ||, so the empty amount shows when (PRDB failed and its retry is
                // explicitly false) or (the order is terminated and is not ARRIVE). A terminated
                // ARRIVE order still shows its amount, and null flags never match.
                item.isPRDBFailure == true && item.isPRDBRetrySuccess == false || (item.isTerminated == true && item.productType != ProductType.ARRIVE) -> textViewFares?.text =
                    item.currency?.symbol.let {
                        // The currency symbol precedes the empty-amount text when one exists.
                        if (!it.isNullOrEmpty()) "$it ${getTranslatedString(R.string.empty_amount)}" else getTranslatedString(R.string.empty_amount)
                    }
                else -> item.amount?.let { amount ->
                    textViewFares?.text =
                        ParkeonUtils.getFreeOrAmountLabel(context, amount, item.currency)
                }
            }

            // Bind Fines
            // Location column
            if (item.cls == "fps") {
                // Fine
                bindFineLegalId(item.fineLegalId, item.timeZone)
                // Fines show their legal id in the location row, and the row is hidden when the id
                // is missing.
                textViewCity?.visibility =
                    if (item.fineLegalId != null) View.VISIBLE else View.GONE
                ticketFineIcon?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_fines_inactive_cover
                    )
                )
                // Fines replace the location pin with the fine-number icon; the fine badge is
                // shown only for fines.
                ticketCityIcon?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_fine_number_34
                    )
                )
                ticketFineIcon?.visibility = View.VISIBLE
            } else {
                // Parking
                bindPndZone(item)
                // Off-street places and PARKBEE and ARRIVE products get the garage icon; all other
                // places get the location pin.
                ticketCityIcon?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context, if (item.posClass == PosClassType.OFF_STREET ||
                            item.productType == ProductType.PARKBEE || item.productType == ProductType.ARRIVE
                        )
                            R.drawable.offstreet_garage_icon_cover
                        else R.drawable.ic_location_pink_cover
                    )
                )
                ticketFineIcon?.visibility = View.GONE
            }


            /* Note */
            val note = item.note
            // A note is shown only when transaction notes are enabled and the note is non-empty.
            val hasNote = uiParams.isTransactionNotesEnabled && !note.isNullOrEmpty()

            if (hasNote) {
                ticketNoteIcon?.setImageDrawable(
                    AppCompatResources.getDrawable(
                        context,
                        R.drawable.ic_note_new_cover
                    )
                )
                textViewNote?.text = item.note
            }
            textViewNote?.visibility = if (hasNote) View.VISIBLE else View.GONE
            ticketNoteIcon?.visibility = if (hasNote) View.VISIBLE else View.GONE


        }

        /**
         * A new lambda is built on each read. A short id is required. Fines are fetched by short
         * id and then open FineOrderDetailsFragment; ARRIVE orders open
         * HistoryArriveTicketDetails; all others open detailsFragmentClassName.
         */
        override val onClickAction: ((SearchOderItemJson?) -> Unit)?
            get() = { history ->
                history?.let { history ->
                    val shortId = history.shortId
                    shortId?.let { _ ->
                        if (history.cls == "fps") {
                            // The fine details screen needs the fetched fine, so navigation waits
                            // for the request, with the progress bar tied to the job.
                            lifecycleScope.launch {
                                val result =
                                    BaseRepository.safeApiCall {
                                        Rest.getFineResponse(shortId)
                                    }
                                when (result) {
                                    is HttpResult.Success -> {
                                        result.data
                                            ?.let {
                                                screenManager?.goToFragment(
                                                    FineOrderDetailsFragment::class.java.canonicalName,
                                                    FineOrderDetailsFragment.createArguments(it)
                                                )
                                            }
                                    }

                                    is HttpResult.Error -> {
                                        onUnSuccessResponse(result.parkeonApiError)
                                    }

                                }
                            }.manageProgressbarVisibility()
                        } else {
                            // ARRIVE orders must carry lastUpdate, or the non-null assertion
                            // throws.
                            if (history.productType == ProductType.ARRIVE) {
                                screenManager?.goToFragment(
                                    (HistoryArriveTicketDetails::class.java.canonicalName),
                                    HistoryArriveTicketDetails.createArguments(
                                        shortId,
                                        history.isTerminated ?: false, history.lastUpdate!!
                                    )
                                )
                            } else {

                                (activity as AbstractActivity?)
                                    ?.also {

                                        flowbirdRepository.accountRepository.getCurrentCustomer()
                                        (it.applicationContext as ApplicationParkeon?)?.sendGAEvent(
                                            getString(R.string.stats_category_feature),
                                            getString(R.string.stats_action_request),
                                            getString(R.string.stats_label_ticket_details)
                                        )
                                        trackEvent(getString(R.string.analytics_tag_park_history_list_select), null)
                                        // The arguments always come from
                                        // TicketDetailsFragment.createArguments, even when a
                                        // subclass changes detailsFragmentClassName; the order id
                                        // from toOrderDetails must be non-null.
                                        screenManager?.goToFragment(
                                            detailsFragmentClassName,
                                            TicketDetailsFragment.createArguments(
                                                history.toOrderDetails().orderId!!,
                                                OriginScreen.HISTORY
                                            ),
                                            false
                                        )

                                    }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Picks the empty text from getNoResultTextId, so the message differs between the default
     * filter and a custom one.
     */
    private fun showEmptyState() {
        parkingsBinding?.tvNoBookings?.apply {
            visibility = View.VISIBLE
            text = (getTranslatedString(getNoResultTextId()))
        }
    }


    /**
     * Counts whole days since endTime, truncated. For example, an end time 36 hours ago gives 1.
     */
    private fun daysSinceLastPark(endTime: String): Long {
        // The pattern expects ISO-style text with a literal Z suffix.
        val lastParkingTime = DateUtil.stringToLongDate(endTime, "yyyy-MM-dd'T'HH:mm:ss'Z'")
        val currentTime = System.currentTimeMillis()
        return TimeUnit.MILLISECONDS.toDays(currentTime - lastParkingTime)
    }

    /**
     * Sets three analytics user properties: the history total from the search object, the days
     * since the first loaded item ended, and the most frequent city among loaded rows.
     */
    private fun trackUserProperties(activity: AbstractActivity) {
        val list = pagingAdapter.currentList
        // The first loaded row is the one measured for days since the last park.
        val lastItem = list?.firstOrNull()
        val endTime = lastItem?.endTime
        val daysSinceLastPark = if (list != null && lastItem != null && endTime != null) {
            daysSinceLastPark(endTime)
        } else {
            null
        }

        activity.setAnalyticsUserProperty(
            activity.getString(R.string.analytics_tag_user_transactions),
            HistoryTicketSearchObject.totalSizeOfHistoryList.toString()
        )
        if (daysSinceLastPark != null) {
            activity.setAnalyticsUserProperty(
                activity.getString(R.string.analytics_tag_user_lastparkdays),
                daysSinceLastPark.toString()
            )
        }

        // On a tie, maxByOrNull keeps the first city reached. When the most frequent key is a null
        // city, no city property is set.
        pagingAdapter.currentList?.groupingBy { it.city }?.eachCount()
            ?.maxByOrNull { it.value }?.key
            ?.let { mostCity ->
                activity.setAnalyticsUserProperty(
                    activity.getString(R.string.analytics_tag_user_city),
                    mostCity
                )
            }
    }

    /**
     * Fetches full details of a non-fine order to get its current note.
     */
    private fun loadOrderDetails(orderId: String) {
        val job = lifecycleScope.launch {
            val result =
                BaseRepository.safeApiCall { Rest.getOrderDetails(orderId) }
            when (result) {
                is HttpResult.Success -> {
                    result.data?.let {
                        // The response's order id must be non-null, or the assertion throws.
                        updateOrderNote(
                            it.orderId!!,
                            it.note
                        )
                    }
                }

                is HttpResult.Error -> {
                    onUnSuccessResponse(result.parkeonApiError)
                }
            }
        }
        job.manageProgressbarVisibility()
    }

    /**
     * Updates the note of an order.
     * @param orderId The order identifier.
     * @param note    Order note.
     */
    private fun updateOrderNote(orderId: String, note: String?) {
        // Find the order and update its note
        findOrderById(orderId)?.apply {
            // The note is changed on the object the paged list already holds, so a diff would see
            // no change.
            this.note = note
            // A full rebind is used because the in-place change would not be detected otherwise.
            pagingAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Used for both the page size and the initial load hint.
         */
        const val DEFAULT_LIST_SIZE = 10

        // Asks the host screen to switch to the parking tab.
        @JvmStatic
        @JvmName("onBottomNavParkingClicked")
        fun navigateToParkingTab(view: View){
            // The JvmName gives Java callers the name onBottomNavParkingClicked; the notification
            // carries BottomNavData pointing at the parking destination.
            NotificationCenter.notify(
                5,
                NoTitleActivity.BottomNavData(R.id.parking)
            )
        }
    }


}
