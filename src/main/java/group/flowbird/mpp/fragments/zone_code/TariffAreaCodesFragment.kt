/*
 * Shows a searchable list of tariff area points of sale for the user to pick from. loadAreas
 * fetches the full list into posList. Every edit of the search field runs filter, which narrows
 * posList to entries whose posNumber equals the query. When nothing matches, searchPos asks the
 * server after a delay and puts its answer in the adapter. searchJob holds the one pending server
 * search, so each new query or cleared field cancels it first. Tapping a row closes the screen and
 * broadcasts the chosen Pos through NotificationCenter.
 */
package group.flowbird.mpp.fragments.zone_code

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope

import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.ParkingTariffAreaCodesBinding
import group.flowbird.mpp.dialogs.WebPosDetailsDialog
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.models.BaseGoogleMapObject
import group.flowbird.mpp.model.pojo.map.PosesAndGroupsResult
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.whitebranding.ui.common.activities.getUiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.TariffAreaCodesFragmentSetter

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TariffAreaCodesFragment @JvmOverloads constructor(override val trackScreenNameResId: Int? = null) : AbstractRecyclerViewFragment<BaseGoogleMapObject>() {

    override val headerStringResId: Int = R.string.parkings_create_ticket_localized_areas_choice_title

    /**
     * Only one server search is pending at a time: searchPos and cancelSearch cancel the previous
     * job before doing anything else.
     */
    private var searchJob: Job? = null

    /**
     * Full list from the last successful loadAreas. filter always starts from this list, never
     * from the adapter's current items, so clearing the query brings back every area.
     */
    private val posList: ArrayList<Pos> = ArrayList()
    override fun getItemViewType(position: Int): Int = -1

    /**
     * Rows are recycled, so updateUI sets both states of the chevron every time instead of relying
     * on the view's previous state.
     */
    private inner class TariffAreaCodeViewHolder(view: View) : ViewHolder(view) {
        private val nameView: TextView =
            view.findViewById(R.id.tariffAreaCodsName)
        private val chevronView: ImageView =
            view.findViewById(R.id.chevron)

        override fun updateUI(position: Int) {
            val item = adapter.getItemByIndex(position)

            // Server search results are shown through this holder too; a row whose item is not a
            // Pos is left as it was.
            if (item == null || item !is Pos) return

            val context = itemView.context as MainActivity? ?: return
            chevronView.setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    if (item.details.isNullOrBlank()) R.drawable.ic_arrow_right else R.drawable.ic_action_info
                )
            )
            chevronView.imageTintList = ColorStateList.valueOf(context.getUiParams().black50)

            val outValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)

            // With details, the chevron becomes a borderless ripple button that opens
            // WebPosDetailsDialog. Without them, the listener and background are cleared so a
            // recycled row does not keep the previous item's click.
            if (!item.details.isNullOrBlank()) {
                chevronView.setBackgroundResource(outValue.resourceId)
                chevronView.setOnClickListener { openDetails(item, context, it) }
            } else {
                chevronView.setOnClickListener(null)
                chevronView.setBackgroundResource(0)
            }
            // For example, posNumber 12 and label Centre show as "12 Centre".
            nameView.text = "${item.posNumber}" + " " + "${item.label}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = layoutInflater.inflate(
            R.layout.tarriff_area_codes_list_item,
            parent,
            false
        )
        return TariffAreaCodeViewHolder(view)
    }

    /**
     * Both overloads give the same divider: inset by list_padding_start, divider_height thick, in
     * the branding's black20 colour.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration = getItemDecoration()
    fun getItemDecoration(): RecyclerItemDecoration {
        return RecyclerItemDecoration(
            resources.getDimension(R.dimen.list_padding_start),
            0f,
            resources.getDimension(R.dimen.divider_height).toFloat(),
            uiParams.black20
        )
    }

    private fun getParkingBinding(): ParkingTariffAreaCodesBinding {
        return binding as ParkingTariffAreaCodesBinding
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ParkingTariffAreaCodesBinding {
        return ParkingTariffAreaCodesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Branding parameters are applied to the views before the toolbar and listeners are set
        // up.
        TariffAreaCodesFragmentSetter().setParams(binding, uiParams)
        val parkingSelectZoneBinding = getParkingBinding()
        val noTitleActivity: NoTitleActivity? = activity as NoTitleActivity?
        if (noTitleActivity != null) {
            val toolbarBinding = parkingSelectZoneBinding.toolbar
            noTitleActivity.setDefaultToolbar(toolbarBinding.root)
        }


        // Pull to refresh and the first display both fetch the complete list again.
        parkingSelectZoneBinding.swipeRefresh.setOnRefreshListener { loadAreas() }
        loadAreas()
        parkingSelectZoneBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit, deletions included, so an emptied field goes through the empty
            // branch of filter.
            override fun afterTextChanged(text: Editable?) {
                val query: String = text.toString()
                filter(query)
            }

        })
    }

    fun filter(query: CharSequence?) {
        val items = ArrayList<BaseGoogleMapObject>()
        // An empty query shows the whole list and cancels any pending server search, so a late
        // answer cannot overwrite the full list.
        if (query.isNullOrEmpty()) {
            items.addAll(posList)
            cancelSearch()
        } else {
            val posFilteredList = ArrayList<Pos>()
            for (item in posList) {
                if (item.posNumber == query)
                    posFilteredList.add(item)
            }
            // No local match: look the number up on the server instead
            if (posFilteredList.isEmpty()) {
                searchPos(query)
            } else {
                cancelSearch()
            }
            // When nothing matched locally, the adapter is emptied at once and stays empty until
            // the server answer arrives.
            items.addAll(posFilteredList)
        }
        adapter.setItems(items)
    }

    private fun searchPos(query: CharSequence?): Unit {
        searchJob?.cancel()
        // A blank query, such as only spaces, starts no request, though the old job was already
        // cancelled above. The call also returns without a request when the customer has no
        // default park facility or no number can be taken from it.
        query.toString().takeIf { it.isNotBlank() }?.let { queryNotBlank ->
            val defaultParkFacilityId: String = flowbirdRepository.accountRepository.getCurrentCustomer()?.person?.defaultParkFacilityId ?: return
            val id = ParkFacilityIdGrabber(defaultParkFacilityId).grabParkFacilityIdNumber()?.toInt() ?: return
            // Example: typing 12 and then 123 within 1500 ms cancels the first job during its
            // delay, so only 123 is sent.
            searchJob = lifecycleScope.launch{
                setRefreshing(true)
                // Wait for typing to settle before querying the server
                delay(REQUEST_DELAY_MS)
                val httpResult = BaseRepository.safeApiCall {
                    val language: String = (requireContext().applicationContext as ApplicationParkeon).language
                    Rest.getPos(id, queryNotBlank, language)
                }
                when (httpResult) {
                    is HttpResult.Error -> {
                        // Errors go to onUnSuccessResponse, and the spinner is stopped on both
                        // result branches.
                        onUnSuccessResponse(httpResult.parkeonApiError)
                        setRefreshing(false)
                    }

                    is HttpResult.Success -> {
                        // The ?: applies to the result of let, so when the server returns no data
                        // the empty-areas message shows and the list stays empty.
                        httpResult.data?.let { data ->
                            data as PosesAndGroupsResult
                            adapter.setItems(data.poses)
                        } ?:
                        displayMessage(R.string.parkings_create_ticket_areas_choice_empty_label)
                        setRefreshing(false)
                    }
                }
            }
        }

    }

    private fun setRefreshing(isRefreshing: Boolean) {
        // The safe call makes this a no-op while swipeRefresh is null.
        swipeRefresh?.isRefreshing = isRefreshing
    }

    companion object {
        const val REQUEST_DELAY_MS = 1500L

        /** The swipe to refresh, dispatched through CallbackDispatcher: the areas load again. */
        @JvmStatic
        fun onSwipeRefresh(fragment: TariffAreaCodesFragment) = fragment.loadAreas()
    }

    private fun loadAreas() {
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment is destroyed.
        this.lifecycleScope.launch {
            setRefreshing(true)
            val httpResult = BaseRepository.safeApiCall {
                val rest = Rest
                // The park facility comes from the build configuration here, while searchPos uses
                // the customer's default park facility.
                val parkFacilityId: Int = BuildConfig.HARDCODED_PARK_FACILITY.toInt()
                val language: String? = (context?.applicationContext as ApplicationParkeon?)?.language
                rest.getPosesByClass(parkFacilityId, "tariffArea", language)
            }
            // The spinner is stopped before the result is handled, so it stops for both success
            // and error.
            setRefreshing(false)

            when (httpResult) {
                is HttpResult.Success -> {
                    (httpResult.data as MutableList<Pos>?)?.let { poses ->
                        posList.clear()
                        posList.addAll(poses)
                        // The current search text is applied again so a reload keeps the user's
                        // filter. If the binding is not this type, the safe cast gives null and
                        // filter shows the whole list.
                        filter((binding as? ParkingTariffAreaCodesBinding)?.searchEditText?.text)
                    }
                }

                is HttpResult.Error -> onUnSuccessResponse(httpResult.parkeonApiError)
            }
        }
    }

    private fun openDetails(item: BaseGoogleMapObject, activity: MainActivity, v: View?) {
        // The dialog is shown on the activity's fragment manager, tagged with its own class name.
        WebPosDetailsDialog(item as Pos, true).show(activity.supportFragmentManager, WebPosDetailsDialog::class.java.name)

    }
    /**
     * Called when the query is empty or local matches make a server search unnecessary.
     */
    private fun cancelSearch() {
        searchJob?.cancel()
        setRefreshing(false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Removes every menu item, so this screen shows no options.
        menu.clear()
    }

    /**
     * The screen is left first, and then listeners receive the picked Pos; taps on items that are
     * not a Pos do nothing.
     */
    override val onClickAction: (Int) -> Unit = { position ->
        val item = adapter.getItemByIndex(position) as BaseGoogleMapObject?
        if (item != null && item is Pos) {
            activity?.onBackPressed()
            NotificationCenter.notify(NotificationCenter.ON_SEARCHED_POS_PICKED, item)
        }
    }


}
