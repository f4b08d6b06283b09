/*
 * Builds the list of social network entries shown by the static list base fragment.
 */
package group.flowbird.mpp.fragments.account

import group.flowbird.mpp.R
import group.flowbird.mpp.fragments.BaseStaticListFragment
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.pojo.Country

class SocialNetworks(
    override val trackScreenNameResId: Int? = null
) : BaseStaticListFragment() {
    override val headerStringResId: Int = R.string.my_account_social_networks_title

    /**
     * The list holds a single Facebook entry when Facebook login is enabled and is empty
     * otherwise. Tapping the entry asks the screen manager, if there is one, to open
     * AccountFacebookFragment by its canonical class name.
     */
    override fun initList(country: Country?): ArrayList<ListItemModel> {
        val items = ArrayList<ListItemModel>()
        if (uiParams.isFacebookLoginEnabled) {
            items.add(
                StaticListItemModel(
                    R.drawable.ic_facebook,
                    R.string.my_account_social_networks_facebook_title,
                    { screenManager?.goToFragment(AccountFacebookFragment::class.java.canonicalName) },
                    uiParams.primaryIcon100
                )
            )
        }
        return items
    }
}
