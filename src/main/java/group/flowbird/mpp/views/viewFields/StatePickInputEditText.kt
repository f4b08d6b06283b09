/*
 * Picker field listing the states of one country, with one state preselected. The country code is
 * resolved lazily from the favourite country in the account repository the first time it is read.
 * For that reason each constructor injects the repository before calling selectDefaultState.
 * Setting the country code reloads the list and reselects. States are listed and written into the
 * field through their toString.
 */
package group.flowbird.mpp.views.viewFields

import android.content.Context
import android.util.AttributeSet
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.di.FlowbirdRepository
import group.flowbird.mpp.enumeration.States
import group.flowbird.mpp.utils.ParkeonUtils
import javax.inject.Inject

class StatePickInputEditText : BasePickInputEditText<States> {
    @Inject
    lateinit var flowbirdRepository: FlowbirdRepository

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Injection must come first because selectDefaultState reads countryCode, which may read
        // flowbirdRepository. If rootComponent is null, that lateinit read throws.
        ApplicationParkeon.rootComponent?.inject(this)
        selectDefaultState()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        ApplicationParkeon.rootComponent?.inject(this)
        selectDefaultState()
    }

    /**
     * Only a non-null lookup result is cached, so a null favourite country is looked up again on
     * every read.
     */
    var countryCode: String? = null
        get() {
            if (field == null) {
                field = ParkeonUtils.getFavouriteCountryCode(flowbirdRepository.accountRepository, uiParams)
            }
            return field
        }
        set(value) {
            field = value
            selectDefaultState()
        }

    private fun setStatesForCountry(countryCode: String) {
        listOfSelection = States.getListStatesByCountry(countryCode)
    }

    // The configured default state only applies to US country codes; otherwise the first state is selected
    private fun selectDefaultState() {
        // Without a country code, the list and the selection stay as they were.
        countryCode?.let { countryCode ->
            setStatesForCountry(countryCode)
            val defaultState = uiParams.defaultUSState?.let { States.valueOfTitle(it) }
            // Example: with a configured default state but a non-US country code, the first state
            // of that country is selected instead. An empty list gives a null selection.
            selectedValue = if (defaultState != null && ParkeonUtils.isUSCountryCode(countryCode)) {
                defaultState
            } else {
                listOfSelection!!.firstOrNull()
            }
        }
    }

    /**
     * False when no country code can be resolved.
     */
    val isStatesAvailable: Boolean
        get() = countryCode?.let { States.isStatesAvailable(it) } ?: false

    override fun getListOfTitles(values: Array<States>): Array<String?> {
        val stringList: MutableList<String?> = ArrayList()
        values.forEach { element -> stringList.add(element.toString()) }
        return stringList.toTypedArray()
    }

    override fun setSelectedText(value: States?) {
        setText(value?.toString())
    }
}
