/*
 * Shows the cached park facilities of one country as a tappable list of city names, sorted by
 * name. The country code comes from the arguments that getArguments builds. onViewCreated hooks up
 * the toolbar and fills the adapter from the hosting DIActivity's parkFacilityProvider. A tap goes
 * from onClickAction through the adapter lookup to selectCity, which broadcasts the facility
 * through NotificationCenter and then closes the screen with a back press.
 */
package group.flowbird.mpp.activities

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.HeaderRecyclerViewBinding
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.translation.model.MTextView
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.RecyclerItemDecoration
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView

/**
 * Lists the cities (park facilities) of one country, from the facilities already cached; the
 * chosen one is sent to the zone entry (notification 68) and the screen closes.
 * @param trackScreenNameResId Track screen resource id
 */
class CityPickerFragment(
    override val trackScreenNameResId: Int? = null
) : AbstractRecyclerViewFragment<CityPickerFragment.CityItem>() {

    /** One listed city. */
    data class CityItem(val parkFacility: ParkFacility) : RecyclerItemEntity {
        /**
         * Uses data class equality, so two items count as unchanged exactly when their
         * ParkFacility values are equal.
         */
        override fun <T> contentsTheSame(newItem: T) = this == newItem
    }

    override val headerStringResId: Int = R.string.events_tab_default_city_screen_title

    /**
     * The cast holds because initViewBinding returns a HeaderRecyclerViewBinding.
     */
    private val headerBinding: HeaderRecyclerViewBinding
        get() = binding as HeaderRecyclerViewBinding

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): HeaderRecyclerViewBinding =
        HeaderRecyclerViewBinding.inflate(inflater, container, false)

    /**
     * Maps the tapped row back to its facility; if the adapter finds no item at that position, the
     * tap does nothing.
     */
    override val onClickAction: ((Int) -> Unit)? = { position ->
        adapter.getItemByIndex(position)?.parkFacility?.let(::selectCity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityHolder =
        CityHolder(LayoutInflater.from(parent.context).inflate(R.layout.city_picker_for_event_item, parent, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is read once from the cache and nothing reloads it, so the refresh gesture is
        // switched off.
        swipeRefresh?.isEnabled = false
        (activity as? AbstractActivity)?.setDefaultToolbar(headerBinding.toolbar.root)
        loadCities()
    }

    /**
     * Every row uses the same layout, so one constant type value serves all positions.
     */
    override fun getItemViewType(position: Int) = RecyclerView.NO_POSITION

    override fun getItemDecoration(context: Context) = RecyclerItemDecoration(
        itemDecorationPadding,
        bottomSize = resources.getDimension(R.dimen.divider_height),
        bottomColor = uiParams.black20
    )

    private fun loadCities() {
        val countryCode = arguments?.getString(KEY_COUNTRY_CODE)
        // Leaves the list as it is when the host is not a DIActivity or the provider yields no
        // list. The country check ignores case, so an argument of "fr" keeps a facility whose
        // country is "FR".
        val facilities = (activity as? DIActivity)?.parkFacilityProvider?.readParkFacilityList() ?: return
        // Without a country every cached city is offered.
        adapter.setItems(facilities
            .filter { countryCode == null || it.country.equals(countryCode, ignoreCase = true) }
            .sortedBy { it.name }
            .map(::CityItem))
    }

    private fun selectCity(parkFacility: ParkFacility) {
        // Listeners get the facility before the screen closes.
        NotificationCenter.notify(NotificationCenter.ON_CITY_SELECTED, parkFacility)
        activity?.onBackPressed()
    }

    inner class CityHolder(view: View) : ViewHolder(view) {
        private val title = view.findViewById<MTextView>(R.id.time_from_label)
        private val chevron = view.findViewById<ImageView>(R.id.chevron)

        init {
            applyTextColor(title, uiParams.black100)
            applyTintColorOnImageView(chevron, uiParams.black50)
        }

        override fun updateUI(position: Int) {
            // Negative positions, such as RecyclerView.NO_POSITION (-1), are skipped.
            if (position < 0) return
            adapter.getItemByIndex(position)?.parkFacility?.let { parkFacility ->
                itemView.setBackgroundColor(uiParams.white100)
                title.text = parkFacility.name
            }
        }
    }

    companion object {
        private const val KEY_COUNTRY_CODE = "group.flowbird.mpp.city_picker_country_code"

        /**
         * A null country code is stored as null, which makes loadCities offer every cached city.
         */
        @JvmStatic
        fun getArguments(countryCode: String?): Bundle = bundleOf(KEY_COUNTRY_CODE to countryCode)
    }
}
