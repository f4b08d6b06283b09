package group.flowbird.mpp.fragments.account

import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.BaseStaticListFragment
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.pojo.Country

/**
 * Base of the account overview list: holds the rows that the overview shares with no other static
 * list, such as the preferences entry. The overview adds its own rows in initList.
 */
abstract class SpecificAccountListFragment : BaseStaticListFragment() {

    /**
     * Opens the account's preferences, whose first entry is the parking notification settings.
     */
    protected val notificationItem: StaticListItemModel
        get() = StaticListItemModel(
            R.drawable.ic_account_preferences_34,
            R.string.my_account_preferences_title_text,
            { screenManager?.goToFragment(PreferenceListFragment::class.java.canonicalName) },
            uiParams.primaryIcon100
        )

    override fun initList(country: Country?): ArrayList<ListItemModel> = ArrayList()
}
