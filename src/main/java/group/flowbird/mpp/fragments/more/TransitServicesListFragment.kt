/*
 * Lists the transit services that the country offers, one row per service field that is present.
 * Each row opens its URL through onUrlClick.
 */
package group.flowbird.mpp.fragments.more

import group.flowbird.mpp.R
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.pojo.Country

class TransitServicesListFragment(override val trackScreenNameResId: Int? = null) : WebViewStaticListFragment() {
    
    override val headerStringResId: Int = R.string.menu_more_transit_transit_services_label

    override fun initList(country: Country?): ArrayList<ListItemModel> {
        val list = ArrayList<ListItemModel>()
        // Only a null value skips a row here. Unlike the legal list, empty strings are not
        // filtered and no signed-in customer is required. For example, a country with only a ferry
        // value yields one row.
        country?.ecatBusService?.let {
            list.add(StaticListItemModel(
                    R.drawable.ic_ecat_bus,
                    R.string.label_buses_checkbox,
                {onUrlClick(it)},
                    uiParams.primaryIcon100,
                    true))
        }
        country?.bayCruisesFerry?.let {
            list.add(StaticListItemModel(
                    R.drawable.ic_ferry,
                R.string.menu_more_transit_bay_cruises_label,
                { onUrlClick(it) },
                    uiParams.primaryIcon100,
                true))
        }
        country?.birdScooter?.let {
            list.add(StaticListItemModel(
                    R.drawable.ic_bird_scooter,
                R.string.menu_more_transit_services_bird_scooter,
                { onUrlClick(it) },
                    uiParams.primaryIcon100,
                true))
        }
        return list
    }
}
