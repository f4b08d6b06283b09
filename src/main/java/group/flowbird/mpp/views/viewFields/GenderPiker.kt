/*
 * Turns two parallel string arrays into a picker. Each constructor pairs gender_values with
 * gender_names in a LinkedHashMap, and the picker lists the names in resource order.
 * setSelectedValueByKey maps a stored value to its shown name, and getSelectedValueForBO maps the
 * selected name back. The last pair in resource order serves as the default.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.R
import java.util.LinkedHashMap

class GenderPiker : BasePickInputEditText<String> {

    /**
     * gender_names needs at least as many entries as gender_values, or the indexed lookup in the
     * constructors throws.
     */
    private lateinit var values: Array<String>
    /**
     * Insertion order follows the arrays, so last() gives the final resource entry. A repeated
     * value overwrites its name but keeps its first position.
     */
    private val namesByValue = LinkedHashMap<String, String>()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val resources = context.resources
        values = resources.getStringArray(R.array.gender_values)
        val names = resources.getStringArray(R.array.gender_names)
        values.forEachIndexed { index, s ->
            namesByValue[s] = names[index]
        }
        listOfSelection = namesByValue.values.toTypedArray()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val resources = context.resources
        values = resources.getStringArray(R.array.gender_values)
        val names = resources.getStringArray(R.array.gender_names)
        values.forEachIndexed { index, s ->
            namesByValue[s] = names[index]
        }
        listOfSelection = namesByValue.values.toTypedArray()
    }

    /**
     * Ignores its argument and always returns every name in resource order.
     */
    override fun getListOfTitles(values: Array<String>): Array<String?> {
        return namesByValue.values.toTypedArray()
    }

    override fun setSelectedText(value: String?) {
        setText(value)
    }

    fun setSelectedValueByKey(key: String?) {
        // The key is lowercased for both the check and the lookup, so "X" finds a stored "x". A
        // null or unknown key selects the default name.
        val gender = if (key != null && values.contains(key.lowercase())) {
            namesByValue[key.lowercase()]
        } else {
            getDefaultValue()
        }
        selectedValue = gender
    }

    /**
     * Reverse lookup from the shown name to its value, where the first match wins. With no
     * selection or no match, it returns the value paired with getDefaultValue().
     */
    fun getSelectedValueForBO(): String {
        selectedValue?.let { name ->
            namesByValue.forEach {
                if (name == it.value) {
                    return it.key
                }
            }
        }
        return namesByValue.keys.last()
    }

    /**
     * Throws NoSuchElementException if the arrays are empty.
     */
    fun getDefaultValue(): String {
        return namesByValue.values.last()
    }

    // Kotlin callers read both as properties.
    @get:JvmName("selectedValueForBO")
    val selectedValueForBO: String
        get() = getSelectedValueForBO()

    @get:JvmName("defaultValue")
    val defaultValue: String
        get() = getDefaultValue()
}
