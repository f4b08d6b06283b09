/*
 * Lists the venues of the current events city in a two-column grid and opens the event list of a
 * tapped venue. loadVenues resolves a park facility id, either the build's hard-coded one or one
 * derived from the city id stored under "events_default_city_id". It fetches the venues in a
 * coroutine and replaces the adapter's items on success. It runs on view creation under a
 * NoTitleActivity, on swipe refresh, and on each ON_EVENT_CITY_CHANGED notification. Each
 * VenuesHolder draws one venue with its image and a composed address line.
 */
package group.flowbird.mpp.fragments.events

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.ListFragmentBinding
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.pojo.events.Venue
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.utils.parkeonSharedPreference
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import kotlinx.coroutines.launch

class VenuesListFragment(override val trackScreenNameResId: Int? = null) : AbstractRecyclerViewFragment<Venue>() {
    /**
     * Inner so that it can read the fragment's uiParams, adapter and activity.
     */
    inner class VenuesHolder(view: View) : ViewHolder(view) {
        private val image = view.findViewById<AppCompatImageView>(R.id.image)
        private val title = view.findViewById<MTextView>(R.id.title)
        private val subTitle = view.findViewById<MTextView>(R.id.subTitle)

        /**
         * Colors are set once per holder, not on every bind.
         */
        init {
            title.applyTextColor(uiParams.black100)
            subTitle.applyTextColor(uiParams.black50)
        }

        override fun updateUI(position: Int) {
            // Negative positions, such as RecyclerView.NO_POSITION, are skipped. Binding also
            // stops when the fragment has no activity.
            if (position >= 0) {
                val model = adapter.getItemByIndex(position)
                val baseActivity = activity as AbstractActivity? ?: return
                model?.let {
                    // Glide's into returns a target, so imageTarget is null only when the venue
                    // has no image URL. That case shows the launcher icon, which also replaces any
                    // image left over from a recycled holder.
                    val imageTarget = model.image?.let { imageUrl ->
                        Glide.with(baseActivity)
                            .load(imageUrl)
                            .placeholder(NoTitleActivity.getImagePlaceholder(baseActivity,uiParams.primary100))
                            .fitCenter()
                            .into(image)
                    }
                    if (imageTarget == null) image.setImageDrawable(
                        AppCompatResources.getDrawable(baseActivity, R.mipmap.ic_launcher)
                    )
                    title.text = model.name
                    // Joins the non-empty parts with ", ". The postal code follows the region
                    // after a space and is dropped when the region is empty. Example: address "1
                    // Main St", city "Lyon", region "ARA", postal code "69001" and country "FR"
                    // give "1 Main St, Lyon, ARA 69001, FR"; a venue with only a city gives
                    // "Lyon".
                    val subTitleText = StringBuilder()
                    if (!model.address.isNullOrEmpty()) {
                        subTitleText.append(model.address)
                    }
                    if (!model.city.isNullOrEmpty()) {
                        if (subTitleText.isNotEmpty()) subTitleText.append(", ")
                        model.city.let { city ->
                            subTitleText.append(city)
                        }
                    }
                    if (!model.region.isNullOrEmpty()) {
                        if (subTitleText.isNotEmpty()) subTitleText.append(", ")
                        model.region.let { region ->
                            subTitleText.append(region)
                        }
                        if (!model.postalCode.isNullOrEmpty()) {
                            model.postalCode.let { postcode ->
                                subTitleText.append(" $postcode")
                            }
                        }
                    }
                    if (!model.country.isNullOrEmpty()) {
                        if (subTitleText.isNotEmpty()) subTitleText.append(", ")
                        model.country.let { country ->
                            subTitleText.append(country)
                        }
                    }
                    subTitle.text = subTitleText.toString()
                }
            }
        }
    }

    /**
     * Every row uses venues_item and viewType is not consulted, which matches the single type from
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VenuesHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.venues_item, parent, false)
    )

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ListFragmentBinding.inflate(inflater, container, false)
    override fun getItemViewType(position: Int) = -1

    override val recyclerBGColor: Int? get() {
        return null
    }

    /**
     * The getter returns a new lambda on each read. A tap passes the venue's id and name to
     * EventsByVenueListFragment; an index without an item does nothing.
     */
    override val onClickAction: (Int) -> Unit get() = {
        adapter.getItemByIndex(it)?.let { venue ->
            val venueId = venue.id
            val fragmentClass = EventsByVenueListFragment::class.java
            screenManager?.goToFragment(fragmentClass.canonicalName, BaseEventList.createArguments(venueId,venue.name), false)
        }
    }

    /**
     * No decoration; spacing comes from the grid padding set in onViewCreated.
     */
    override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
        return null
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)
        when (id) {
            NotificationCenter.ON_EVENT_CITY_CHANGED -> {
                loadVenues()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh listener is set for any host, but the grid setup and first load run only
        // under a NoTitleActivity.
        swipeRefresh?.setOnRefreshListener { loadVenues() }
        (activity as? NoTitleActivity)?.let {
            val padding = it.resources.getDimensionPixelSize(R.dimen.default_margin_small)
            recyclerView.setPadding(padding, 0, padding, padding)
            // With clipToPadding off, rows scroll through the padding instead of being cut at it.
            recyclerView.clipToPadding = false
            recyclerView.setLayoutManager(GridLayoutManager(it, 2))
            loadVenues()
        }
    }

    private fun setRefreshing(isRefreshing: Boolean) {
        swipeRefresh?.isRefreshing = isRefreshing
    }

    private fun loadVenues() {
        setRefreshing(true)
        // A hard-coded facility overrides the stored city entirely.
        val parkFacilityId = if (BuildConfig.HARDCODED_PARK_FACILITY != null) {
            BuildConfig.HARDCODED_PARK_FACILITY.toString()
        } else {
            ParkeonUtils.getParkFacilityIdFromUrl(
                context?.parkeonSharedPreference?.getString(
                    "events_default_city_id",
                    ""
                )!!
            )
        }
        // lifecycleScope is the fragment's, so the call is cancelled when the fragment is
        // destroyed, not when its view is. Only the success branch calls setRefreshing(false);
        // errors go to onUnSuccessResponse.
        lifecycleScope.launch {
            when (val response = BaseRepository.safeApiCall { Rest.getListOfVenues(parkFacilityId) }) {
                is HttpResult.Success -> {
                    setRefreshing(false)
                    adapter.setItems(response.data)
                }
                is HttpResult.Error -> {
                    onUnSuccessResponse(response.parkeonApiError)
                }
            }
        }
    }

    companion object {
        /** Reloads the venues, as the swipe refresh does. */
        @JvmStatic
        fun onRetryRefresh(fragment: VenuesListFragment) = fragment.loadVenues()
    }
}
