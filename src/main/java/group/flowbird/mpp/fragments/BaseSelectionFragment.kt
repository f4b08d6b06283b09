/*
 * Shows countries or languages as a sectioned list. The picked CountryHolder goes back to the
 * calling activity as an OK result, and then the activity finishes. Layout ids serve as view
 * types: getItemViewType picks header, other or country, and onCreateViewHolder inflates the
 * header layout for sections and the country cell for everything else. When isWithPhonePrefix is
 * set, country rows show the dialling prefix from libphonenumber beside the name.
 */
package group.flowbird.mpp.fragments

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.google.i18n.phonenumbers.PhoneNumberUtil
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.CountryCellBinding
import group.flowbird.mpp.databinding.CountryHeaderBinding
import group.flowbird.mpp.databinding.CountryPickerFragmentBinding
import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.utils.RecyclerItemDecoration
import java.util.Locale

/**
 * A picker of countries (or languages): section headers, one row a country with its phone prefix
 * when asked for, and the chosen one handed back to the calling activity.
 */
abstract class BaseSelectionFragment : AbstractRecyclerViewFragment<CountryHolder>() {

    /**
     * Open so subclasses can turn on the prefix column. It is read on each bind, so a change shows
     * on the next redraw.
     */
    open var isWithPhonePrefix = false

    protected var countryHolders: List<CountryHolder> = emptyList()

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        CountryPickerFragmentBinding.inflate(inflater, container, false)

    /**
     * The country of an ISO 3166 code, or null when the code names none.
     */
    protected fun getCountry(code: String): CountryHolder? {
        // Trimmed and upper-cased with the root locale, so " fr " becomes "FR" whatever the device
        // language.
        val isoCode = code.trim().uppercase(Locale.ROOT)
        // Only two-letter codes in Java's ISO country list pass, so "FR" works while "XX" or "FRA"
        // gives null.
        if (isoCode !in Locale.getISOCountries()) return null
        // The locale carries only the country, with an empty language.
        return CountryHolder().apply { locale = Locale("", isoCode) }
    }

    protected fun onItemClickAnalytics(item: CountryHolder) {
        trackEvent(getString(R.string.stats_category_feature), getString(R.string.stats_action_select), item.isoLocale, null)
    }

    /**
     * Hands the chosen item back to the calling activity and closes it.
     */
    protected open fun setResultData(intent: Intent, item: CountryHolder): Intent =
        intent.putExtra("com.parkeon-mpp.androidapp.country_label_bundle_key", item)

    protected fun returnResult(item: CountryHolder) {
        // Sends the intent built by setResultData back with RESULT_OK, then finishes the activity.
        // Subclasses change the extras by overriding setResultData.
        activity?.setResult(Activity.RESULT_OK, setResultData(Intent(), item))
        activity?.finish()
    }

    protected fun getView(parent: ViewGroup, @LayoutRes layoutResId: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)

    /**
     * Layout ids double as view types: sections, the entry without a country ("other") and
     * countries.
     */
    override fun getItemViewType(position: Int): Int {
        val item = adapter.getItemByIndex(position)
        return when {
            item?.isSection == true -> R.layout.country_header
            // An item with neither a locale nor an ISO code is the "other" entry. A null item also
            // lands here, since both checks are null-safe.
            item?.locale == null && item?.isoLocale.isNullOrEmpty() -> R.layout.country_other
            else -> R.layout.country_cell
        }
    }

    /**
     * country_other has no holder of its own. It falls to the else branch and is inflated with the
     * country cell layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when (viewType) {
        R.layout.country_header -> SectionViewHolder(getView(parent, viewType))
        else -> CountryViewHolder(getView(parent, R.layout.country_cell))
    }

    override fun getItemDecoration(context: Context): RecyclerItemDecoration? = null

    inner class SectionViewHolder(itemView: View) : ViewHolder(itemView) {
        private val binding = CountryHeaderBinding.bind(itemView)

        override fun updateUI(position: Int) {
            // A section row shows its item's name as the heading.
            binding.countryCellSeparator.text = adapter.getItemByIndex(position)?.name
        }
    }

    inner class CountryViewHolder(itemView: View) : ViewHolder(itemView) {
        private val binding = CountryCellBinding.bind(itemView)

        override fun updateUI(position: Int) {
            val item = adapter.getItemByIndex(position) ?: return
            binding.countryCellFirstText.text = item.name
            // No prefix for languages, for empty ISO codes, or when the prefix column is off.
            val prefix = if (isWithPhonePrefix && !item.isLanguage && item.isoLocale.isNotEmpty()) {
                // getCountryCodeForRegion gives 0 for a region it does not know, which becomes no
                // prefix. For "FR" it gives 33, shown as "+33".
                PhoneNumberUtil.getInstance().getCountryCodeForRegion(item.isoLocale).takeIf { it != 0 }?.let { "+$it" }
            } else null
            binding.countryCellSecondText.text = prefix ?: ""
            // The second text is hidden when there is no prefix and shown otherwise.
            binding.countryCellSecondText.visibility = if (prefix == null) View.GONE else View.VISIBLE
        }
    }

    companion object {
        @JvmStatic
        fun onCountryDialogClick(fragment: BaseSelectionFragment, country: CountryHolder, dialog: DialogInterface, which: Int) {
            // The dialog is dismissed before returnResult finishes the activity.
            dialog.dismiss()
            fragment.returnResult(country)
        }

        @JvmStatic
        fun onDialogClick(fragment: BaseSelectionFragment, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
