/*
 * Picks a company size from two parallel string-array resources, one of keys and one of display
 * names. It builds an ordered map from key to name and offers the names in the dialog. The
 * selected value is a display name, so getSelectedValueForBO maps it back to its key, and
 * setSelectedValueByKey goes from a key to its name.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.util.AttributeSet

import group.flowbird.mpp.R

import java.util.LinkedHashMap

class CompanySizePicker : BasePickInputEditText<String> {

    private val namesByKey: MutableMap<String, String> = LinkedHashMap()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        loadCompanySizes()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        loadCompanySizes()
    }

    private fun loadCompanySizes() {
        val res = context.resources
        val companySizeKeys: Array<String> =
            res.getStringArray(R.array.companies_size_values)
        val companySizeNames: Array<String> =
            res.getStringArray(R.array.companies_size_names)
        var index = 0

        // Pairs entries by position, so the names array must be at least as long as the keys
        // array. A repeated key keeps its first position but takes the later name.
        for (key in companySizeKeys) {
            val value = companySizeNames[index]
            namesByKey[key] = value
            index++
        }
        listOfSelection = namesByKey.values.toTypedArray()
    }

    fun getSelectedValueForBO(): String {
        selectedValue?.let { selectedKey ->
            for ((key, value) in namesByKey) {
                if (selectedKey == value) {
                    return key
                }
            }
        }
        // Used when nothing is selected or no name matches. On an empty map, first() throws
        // NoSuchElementException.
        return namesByKey.keys.first()
    }

    fun setSelectedValueByKey(key: String?) {
        // A null or unknown key sets null and clears the text.
        selectedValue = namesByKey[key]
    }

    override fun setSelectedText(value: String?) {
        setText(value)
    }

    override fun getListOfTitles(values: Array<String>): Array<String?> {
        // Ignores values and returns the map's names, which match listOfSelection because both
        // come from this map.
        return namesByKey.values.toTypedArray()
    }
}
