/*
 * Sets the action bar title, reads from its arguments whether phone prefixes are wanted, and fills
 * the adapter when the view is created. The list comes from the ISO country codes, dropping any
 * that getCountry returns null for, and is regrouped under letter sections. A click on a row that
 * is not a section reports analytics and then returns that holder as the result.
 */
package group.flowbird.mpp.fragments

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.appcompat.app.AppCompatActivity
import group.flowbird.mpp.R
import group.flowbird.mpp.holders.CountryHolder
import java.util.Locale

/**
 * Every country, alphabetically under letter sections; the list the short picker's "other" entry
 * opens.
 */
open class FullCountrySelectionFragment @JvmOverloads constructor(
    override val trackScreenNameResId: Int? = null
) : BaseSelectionFragment() {

    /**
     * Section rows are skipped, and an index the adapter has no item for gives null, so such
     * clicks do nothing.
     */
    override val onClickAction: (position: Int) -> Unit
        get() = { position ->
            adapter.getItemByIndex(position)?.takeUnless { it.isSection }?.let {
                onItemClickAnalytics(it)
                returnResult(it)
            }
        }

    protected open fun initList() {
        countryHolders = Locale.getISOCountries().mapNotNull { getCountry(it) }
        adapter.setItems(createListWithHeaders(countryHolders))
    }

    /**
     * Sorts the items by name and puts a section with the first letter before each letter's run.
     */
    protected fun createListWithHeaders(items: List<CountryHolder>): List<CountryHolder> {
        val list = ArrayList<CountryHolder>()
        // groupBy keeps its keys in the order it first meets them, so the sections follow the
        // sorted order. For example, Belgium, Brazil, Chad gives B, Belgium, Brazil, C, Chad.
        items.sorted().groupBy { it.name.take(1).uppercase(Locale.getDefault()) }.forEach { (letter, group) ->
            list.add(CountryHolder().apply { customName = letter; isSection = true })
            list.addAll(group)
        }
        return list
    }

    protected fun setTitleToActivity(title: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing key both read as false.
        isWithPhonePrefix = arguments?.getBoolean(PHONE_PREFIXES_KEY) == true
        setTitleToActivity(getTranslatedString(R.string.my_account_information_choose_country))
        initList()
    }

    companion object {
        private const val PHONE_PREFIXES_KEY = "group.flowbird.mpp.country_picker_phone_prefixes_key"

        fun getArguments(withPhonePrefix: Boolean): Bundle = bundleOf(PHONE_PREFIXES_KEY to withPhonePrefix)
    }
}
