/*
 * Reuses the full country selection screen to list languages instead of countries. Each entry of
 * R.array.user_languages is split on "-" into a language and an optional region Locale. The chosen
 * holder is returned under the language key.
 */
package group.flowbird.mpp.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.R
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.utils.ProgressBarJobUtils
import java.util.Locale

class LanguageSelectionFragment @JvmOverloads constructor(
) : FullCountrySelectionFragment() {

  override fun initList() {
    // Runs once the fragment is started. If the array cannot be read, the list stays empty.
    val job = lifecycleScope.launchWhenStarted {
      val list = ArrayList<CountryHolder>()
      val languages = try {
        resources.getStringArray(
          R.array.user_languages
        ).toList()
      } catch (e: Exception) {
        null
      }
      languages?.forEach {
        val split = it.split("-")
        if (split.isNotEmpty()) {
          list.add(
            CountryHolder().apply {
              // Example: "fr-FR" gives Locale("fr", "FR"), while "de" gives Locale("de").
              locale = if (split.size > 1) {
                Locale(split[0], split[1])
              } else {
                Locale(split[0])
              }
              isLanguage = true
            })
        }
      }
      adapter.setItems(createListWithHeaders(list))
    }

    // Ties the progress bar's visibility to the loading job.
    with(ProgressBarJobUtils) {
      job.manageProgressbarVisibility()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setTitleToActivity(getTranslatedString(R.string.cgu_label_select_lang))
  }

  override fun setResultData(intent: Intent, item: CountryHolder): Intent {
    return intent.apply {
      putExtra("com.parkeon-mpp.androidapp.language_label_bundle_key", item)
    }
  }
}
