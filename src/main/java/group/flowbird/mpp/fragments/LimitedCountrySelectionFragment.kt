/*
 * Shows a short list of countries from uiParams.topCountriesSelectorList, followed by a final
 * "other" row. Tapping a country returns it to the calling activity with RESULT_OK and finishes.
 * Tapping "other" opens FullCountrySelectionFragment, passing the phone-prefix flag that
 * onViewCreated reads from the arguments. The list is loaded in a coroutine that also drives the
 * progress bar.
 */
package group.flowbird.mpp.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.utils.ProgressBarJobUtils
import group.flowbird.mpp.utils.RecyclerItemDecoration
import kotlinx.coroutines.launch

class LimitedCountrySelectionFragment @JvmOverloads constructor(
  override val trackScreenNameResId: Int? = null
) : BaseSelectionFragment() {

  override var isWithPhonePrefix = false

  private fun loadCountryList() {
    val job = lifecycleScope.launch {
      val list = ArrayList<CountryHolder>()
      // Entries that getCountry cannot resolve are dropped, duplicates are removed and the rest
      // are sorted by name. The result is also kept in countryHolders.
      countryHolders = uiParams.topCountriesSelectorList.mapNotNull {
        getCountry(it) ?: return@mapNotNull null
      }.distinct().sortedBy { it.name }

      list.addAll(countryHolders)

      // The "other" row is a holder with only a name set, always appended last.
      CountryHolder().apply {
        name = getString(R.string.country_selector_limited_other_label)
        list.add(this)
      }

      adapter.setItems(list)
    }

    with(ProgressBarJobUtils) {
      job.manageProgressbarVisibility()
    }
  }

  /**
   * The getter builds a new lambda on each access. The clicked position is cast to CountryHolder.
   */
  override val onClickAction: (position: Int) -> Unit
    get() = {
      (adapter.getItemByIndex(it) as CountryHolder).let { selectedItem ->
        onItemClickAnalytics(selectedItem)
        val result = Intent()
        result.putExtra("com.parkeon-mpp.androidapp.country_label_bundle_key", selectedItem)
        // The result is set before finish so the calling activity receives the chosen country.
        activity?.setResult(Activity.RESULT_OK, result)
        activity?.finish()
      }
    }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    menu.clear()
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ViewHolder {
    return when (viewType) {
      // Rows of the country_other layout get the clickable "other" holder; all other types use the
      // base holder.
      R.layout.country_other -> ButtonOtherViewHolder(getView(parent, viewType))
      else -> super.onCreateViewHolder(parent, viewType)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The flag defaults to false when there are no arguments, and is only forwarded when opening
    // the full list.
    isWithPhonePrefix = arguments?.getBoolean("group.flowbird.mpp.country_picker_phone_prefixes_key") == true
    loadCountryList()
  }

  override fun getItemDecoration(context: Context): RecyclerItemDecoration? {
    // Returning null means the list uses no item decoration.
    return null
  }

  private fun openFullCountryList(view: View) {
    screenManager?.goToFragment(
      FullCountrySelectionFragment::class.java.canonicalName,
      FullCountrySelectionFragment.getArguments(withPhonePrefix = isWithPhonePrefix)
    )
  }

  inner class ButtonOtherViewHolder(itemView: View) : ViewHolder(itemView) {

    init {
      itemView.setOnClickListener { openFullCountryList(it) }
    }

    /**
     * Left empty because the row's content comes entirely from its layout.
     */
    override fun updateUI(position: Int) {
    }
  }

  companion object {
    /** The "other" row's click, dispatched through ActionClickListener: the full country list opens. */
    @JvmStatic
    fun onOtherButtonClick(fragment: LimitedCountrySelectionFragment, view: View) = fragment.openFullCountryList(view)
  }
}
