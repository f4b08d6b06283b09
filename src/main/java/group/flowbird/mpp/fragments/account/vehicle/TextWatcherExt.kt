/*
 * Attaches to an EditText a TextWatcher that, on each non-blank change, sets the category picker
 * to the category getUSMatchedCategoryByPlate finds for the plate among the given categories. The
 * watcher is registered on the receiver and also returned.
 */
package group.flowbird.mpp.fragments.account.vehicle

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.views.viewFields.VehicleCategoryPickInputEditText

fun EditText.setUSMatcherTextWatcher(categoryPicker: VehicleCategoryPickInputEditText, categories: List<VehicleCategory>): TextWatcher =
     object : TextWatcher {
         override fun afterTextChanged(s: Editable?) {}

         override fun beforeTextChanged(
             s: CharSequence?,
             start: Int,
             count: Int,
             after: Int
         ) {
         }

         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
             // Null or blank text leaves the current category unchanged.
             if (s.isNotNullOrBlank()) {
                 categoryPicker.selectedValue =
                     VehicleCategory.getUSMatchedCategoryByPlate(
                         context,
                         s.toString(),
                         categories
                     )
             }
         }
     }.also { addTextChangedListener(it) }
