package group.flowbird.mpp.fragments.more

import group.flowbird.mpp.R
import group.flowbird.mpp.holders.ListItemModel
import group.flowbird.mpp.holders.StaticListItemModel
import group.flowbird.mpp.model.pojo.Country

/**
 * The tracking screen-name id is passed to the constructor and defaults to null.
 */
open class LegalReferencesListFragment(override val trackScreenNameResId : Int? = null) : WebViewStaticListFragment() {
    
    override val headerStringResId: Int = R.string.legal_references_tab_title

    override fun initList(country : Country?): ArrayList<ListItemModel> {
        val list = ArrayList<ListItemModel>()
        // With no signed-in customer the list stays empty, whatever the country holds.
        val currentCustomer = flowbirdRepository.accountRepository.currentCustomer
        if (currentCustomer != null) {
            // Terms use getEulaUrl. With a null country or an empty country value, the row can
            // still appear through the translated fallback resource.
            getEulaUrl(country)?.let {
                list.add(StaticListItemModel(
                        R.drawable.ic_more_terms_and_conditions,
                    R.string.general_legals,
                        {onUrlClick(it)},
                        uiParams.primaryIcon100,
                        true))
            }
            // This entry is added whenever the country gives a non-empty value.
            country?.legalReferencies?.takeIf{ it.isNotEmpty() }?.let {
                list.add(StaticListItemModel(
                        R.drawable.ic_privacy_notice,
                    R.string.legal_references_tab_title,
                        {onUrlClick(it)},
                        uiParams.primaryIcon100,
                        true))
            }
            // The privacy row follows the same fallback rule through getPrivacyUrl.
            getPrivacyUrl(country)?.let {
                list.add(StaticListItemModel(
                        R.drawable.ic_data_protection_24,
                    R.string.my_account_more_legal_references_privacy_notice_item_text,
                        { onUrlClick(it) },
                        uiParams.primaryIcon100,
                        true))
            }
            country?.disclaimer?.takeIf{ it.isNotEmpty() }?.let {
                list.add(StaticListItemModel(
                        R.drawable.ic_warning,
                    R.string.my_account_more_legal_references_disclaimer_item_text,
                        { onUrlClick(it) },
                        uiParams.primaryIcon100,
                        true))
            }
            country?.copyright?.takeIf{ it.isNotEmpty() }?.let {
                list.add(StaticListItemModel(
                        R.drawable.ic_copy_right,
                    R.string.my_account_more_legal_references_copyright_item_text,
                        { onUrlClick(it) },
                        uiParams.primaryIcon100,
                        true))
            }
        }
        return list
    }
}
