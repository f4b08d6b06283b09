/*
 * Builds a filter form for the parking history and keeps it in step with the shared
 * HistoryTicketSearchObject. onViewCreated first sets up the period, date, note and
 * document-number fields from that object's stored values, then loadSearchFields fetches the
 * vehicle, city and payment-account lists in a coroutine and fills those pickers when the call
 * ends. Pressing search copies every picker's value back into HistoryTicketSearchObject and goes
 * back. The toolbar reset clears the object and rebuilds the form. Both paths post
 * ON_APPLY_HISTORY_FILTER_PARAMS through NotificationCenter so listeners can rerun the history
 * query.
 */
package group.flowbird.mpp.fragments.tickets.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.MainActivity
import group.flowbird.mpp.databinding.FragmentHistoryTicketSearchBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.pojo.searchFields.Car
import group.flowbird.mpp.model.pojo.searchFields.ParkFacility
import group.flowbird.mpp.model.pojo.searchFields.PaymentAccount
import group.flowbird.mpp.model.pojo.searchFields.SearchFields
import group.flowbird.mpp.repository.BaseRepository
import group.flowbird.mpp.rest.HttpResult
import group.flowbird.mpp.rest.Rest
import group.flowbird.mpp.ticketSearch.DatePickInputField
import group.flowbird.mpp.ticketSearch.OrderKind
import group.flowbird.mpp.ticketSearch.Period
import group.flowbird.mpp.translation.model.DynamicViewUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ProgressBarJobUtils.manageProgressbarVisibility
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getLastDayOfPreviousMonth
import group.flowbird.mpp.utils.getStartDayOfPreviousMonth
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.HistoryTicketSearchFragmentSetter
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlinx.coroutines.launch

/**
 * Subclasses may pass a different analytics screen resource; initBusinessObjectsPickers is open so
 * they can change how the pickers are filled.
 */
abstract class BaseHistoryTicketSearchFragment(override val trackScreenNameResId: Int = R.string.firebase_analytics_screen_user_profile_history_parking_session_screen) :
    HeaderAbstractFragment() {
    /**
     * The cast is only valid once initViewBinding has inflated the view, so this must not be read
     * before view creation or after the view is gone.
     */
    protected val typedBinding: FragmentHistoryTicketSearchBinding
        get() = binding as FragmentHistoryTicketSearchBinding

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentHistoryTicketSearchBinding {
        return FragmentHistoryTicketSearchBinding.inflate(inflater, container, false)
    }

    /*================================ header ==========================================*/
    override val headerStringResId: Int
        get() = R.string.parkings_history_search_label

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first drops anything the superclass or other menu contributors added, leaving
        // only the reset item from history_search_menu.
        menu.clear()
        inflater.inflate(R.menu.history_search_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Reset clears the shared object before the fields are rebuilt, so initPickFields and
        // populatePickersFromFields read the cleared selections. If the search fields have not
        // loaded yet, the picker lists are left as they are.
        if (item.itemId == R.id.menuItemReset) {
            HistoryTicketSearchObject.reset()
            initPickFields()
            populatePickersFromFields()
            notifyFilterChanged()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val menuItem = menu.findItem(R.id.menuItemReset)
        menuItem?.let {
            menuItem.isVisible = true
            // The menu item must use a TextView as its action view, or this cast throws. A custom
            // action view does not pass its clicks on to onOptionsItemSelected, so the listener
            // below forwards them by hand.
            val textViewPay = menuItem.actionView as TextView
            textViewPay.applyTextColor(uiParams.navBarActionColor)
            textViewPay.text = menuItem.title
            activity?.let {
                textViewPay.setPadding(0, 0, it.resources.getDimension(R.dimen.default_margin).toInt(), 0)
            }
            textViewPay.setOnClickListener { onOptionsItemSelected(menuItem) }
        }
    }

    /*================================ header ==========================================*/

    private var searchFields: SearchFields? = null

    private fun notifyFilterChanged() {
        NotificationCenter.notify(NotificationCenter.ON_APPLY_HISTORY_FILTER_PARAMS)
    }

    /**
     * Does nothing until loadSearchFields has stored a successful response. The lists come from
     * the server data, and the selections come from the last applied filter.
     */
    private fun populatePickersFromFields() {
        searchFields?.let {
            initBusinessObjectsPickers(
                it.data.car,
                HistoryTicketSearchObject.selectedCar,
                it.data.parkFacility,
                HistoryTicketSearchObject.selectedParkFacility,
                it.data.paymentAccount,
                HistoryTicketSearchObject.selectedPaymentAccount,
                HistoryTicketSearchObject.selectedOrderKind,
            )
        }
    }

    open fun initBusinessObjectsPickers(
        cars: List<Car>,
        selectedCar: Car?,
        parkFacilities: List<ParkFacility>,
        selectedParkFacility: ParkFacility?,
        paymentAccounts: List<PaymentAccount>?,
        selectedPaymentAccount: PaymentAccount?,
        selectedKind: OrderKind?,
    ) {
        // cars
        val vehiclePickField = typedBinding.vehiclePickField
        // A null flag counts as disabled. In that case the car list, its selection and
        // HistoryTicketSearchObject.cars are left untouched, and the field is only hidden.
        val enableCarPicker = uiParams.isVehicleVisibilityEnabled == true
        if (enableCarPicker) {
            vehiclePickField
                .apply {
            businessObjects = ArrayList(cars)
            HistoryTicketSearchObject.cars = businessObjects

            this.selectedValue = selectedCar
        }
    }
        vehiclePickField
            .apply {
            visibility = if (enableCarPicker) View.VISIBLE else View.GONE
        }
        // card/payment account
        typedBinding.cardPickField
            .apply {
            // A null account list gives an empty picker instead of failing.
            businessObjects = ArrayList(paymentAccounts ?: ArrayList())

            // mask the card numbers, except for servipark accounts
            businessObjects.forEach {
                // Masks the PAN in place on the account objects shared with searchFields, so a
                // later call (for example after reset) passes the already masked value to
                // getMaskedPan. When getMaskedPan returns null, the existing value is kept.
                if (it?.maskedPANNumber.isNotNullOrEmpty()) {
                    if (it?.paymentMethod != "servipark") {
                        it!!.maskedPANNumber = DynamicViewUtils.getMaskedPan(it.maskedPANNumber) ?: it.maskedPANNumber
                    }
                }
            }
            HistoryTicketSearchObject.paymentAccounts = businessObjects

            this.selectedValue = selectedPaymentAccount
        }
        typedBinding.kindPickField
            .apply {
            // TICKET is always offered. FINE is added only when isFpsActive() holds.
            val kinds = arrayListOf<OrderKind?>(OrderKind.TICKET)
            if (isFpsActive()) {
                kinds.add(OrderKind.FINE)
            }
            businessObjects = kinds

            this.selectedValue = selectedKind
        }
        // city
        typedBinding.cityPickField
            .apply {
            businessObjects = ArrayList(parkFacilities)
            HistoryTicketSearchObject.parkFacilities = businessObjects

            this.selectedValue = selectedParkFacility
        }
        // Whenever the build defines a hardcoded park facility, the city picker is hidden, but its
        // list and selection are still filled above.
        if (BuildConfig.HARDCODED_PARK_FACILITY != null) {
            typedBinding.cityPickField.visibility = View.GONE
        } else {
            typedBinding.cityPickField.visibility = View.VISIBLE
        }
    }

    private fun initFromToInputFields(
        fromTime: OffsetDateTime? = null,
        toTime: OffsetDateTime? = null,
        period: Period?,
    ) {
        val customPeriod = Period.CUSTOM
        // The manual from/to fields are shown for a CUSTOM period, or always when the
        // predefined-period feature is off.
        val showFromToInputFields = period == Period.CUSTOM || !uiParams.isTicketSearchPredefinedPeriodFeature

        val selectedPark = parkFacilityProvider.getParkFacilityByFavouriteCountry(flowbirdRepository)

        // Dates use the favourite-country park facility's timezone and fall back to the device
        // zone. ZoneId.of throws on a malformed timezone id.
        val zoneId = selectedPark?.timezone?.let { timezone -> ZoneId.of(timezone) } ?: ZoneId.systemDefault()
        typedBinding.fromDateInputField.apply {
            if (showFromToInputFields) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            datePickMode = DatePickInputField.DatePickMode.START_OF_DAY
            // The stored from date is reused only when the last applied period was CUSTOM or the
            // period picker is hidden. Otherwise a date computed for a predefined period would
            // show up as a manual choice.
            selectedValue = fromTime ?: HistoryTicketSearchObject.fromDate.takeIf {
                HistoryTicketSearchObject.period == customPeriod || typedBinding.periodInputField.visibility == View.GONE
            }
            // The upper bound falls back from the given end, to the stored end, to now in the
            // chosen zone.
            maxDate = toTime ?: HistoryTicketSearchObject.toDate ?: getCurrentTime(zoneId)
            // Each field narrows the other's bound when it changes, so the chosen start can never
            // pass the end, nor the end come before the start.
            onTimeChanged = {
                typedBinding.toDateInputField.apply {
                    minDate = it
                }
            }
        }
        typedBinding.toDateInputField.apply {
            if (showFromToInputFields) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            datePickMode = DatePickInputField.DatePickMode.END_OF_DAY
            // Unlike the from field, the stored end date is reused only when the period picker is
            // hidden, not merely because the last period was CUSTOM.
            selectedValue = toTime ?: HistoryTicketSearchObject.toDate.takeIf { typedBinding.periodInputField.visibility == View.GONE }
            onTimeChanged = {
                typedBinding.fromDateInputField.apply {
                    maxDate = it
                }
            }
            // With no start given or stored, the minimum end becomes now. The end therefore cannot
            // be picked in the past until a start date exists.
            minDate = fromTime
                ?: HistoryTicketSearchObject.fromDate ?: getCurrentTime(
                    zoneId,
                )
        }
    }

    private fun initPickFields() {
        val binding = typedBinding
        binding.periodInputField.apply {
            if (uiParams.isTicketSearchPredefinedPeriodFeature) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            if (uiParams.isTicketSearchPredefinedPeriodFeature) {
                businessObjects = arrayListOf(
                    Period.LAST_WEEK,
                    Period.LAST_MONTH,
                    Period.LAST_3_MONTH,
                    Period.CUSTOM,
                )
                // Works out the range start for the picked period. For example, LAST_WEEK picked
                // at 10:00 on the 15th gives 10:00 on the 8th. The month options call the
                // previous-month helper with a count of 1 or 3.
                setOnPickListener {
                    var datetime: OffsetDateTime? = null
                    val selectedPark = parkFacilityProvider.getParkFacilityByFavouriteCountry(flowbirdRepository)
                    val zoneId = selectedPark?.timezone?.let { timezone ->
                        ZoneId.of(timezone)
                    } ?: ZoneId.systemDefault()
                    when (it) {
                        Period.LAST_WEEK -> datetime = getCurrentTime(zoneId).minusWeeks(1)
                        Period.LAST_MONTH -> datetime = getStartDayOfPreviousMonth(zoneId, 1)
                        Period.LAST_3_MONTH -> datetime = getStartDayOfPreviousMonth(zoneId, 3)
                        Period.CUSTOM -> {}
                        // Clearing the period also drops the stored dates, so the fields below
                        // start empty.
                        null -> {
                            HistoryTicketSearchObject.fromDate = null
                            HistoryTicketSearchObject.toDate = null
                        }
                        // The invoice periods are not offered in this picker.
                        else -> {}
                    }
                    // CUSTOM leaves datetime null. That empties the from field, so
                    // initFromToInputFields falls back to the stored from date.
                    typedBinding.fromDateInputField.selectedValue = datetime
                    // This reads the period saved at the last apply, not the one just picked. The
                    // check lets CUSTOM avoid inheriting an end date that a month-based period set
                    // to the end of the previous month.
                    val isLastMonthOrThreeMonth = HistoryTicketSearchObject.period == Period.LAST_MONTH || HistoryTicketSearchObject.period == Period.LAST_3_MONTH
                    initFromToInputFields(
                        fromTime = typedBinding.fromDateInputField.selectedValue,
                        toTime = when (it) {
                            // LAST_MONTH and LAST_3_MONTH end at the last day of the previous
                            // month. LAST_WEEK and a cleared period end now. CUSTOM keeps the
                            // stored end unless a month-based period was last applied, and
                            // otherwise ends now.
                            Period.LAST_MONTH, Period.LAST_3_MONTH -> getLastDayOfPreviousMonth(zoneId)
                            Period.CUSTOM -> HistoryTicketSearchObject.toDate.takeIf { !isLastMonthOrThreeMonth }
                                ?: getCurrentTime(
                                    zoneId,
                                )
                            else -> getCurrentTime(zoneId)
                        },
                        period = it,
                    )
                }
                // Restores the last applied period after the options and listener are in place.
                selectedValue = HistoryTicketSearchObject.period
            }
        }
        //for initially
        if (!uiParams.isTicketSearchPredefinedPeriodFeature) {
            // With the predefined-period feature off, the period picker is hidden and never
            // picked, so the date fields are set up once here with a null period, which shows
            // them. With the feature on, the date fields are set up from the pick listener.
            initFromToInputFields(period = typedBinding.periodInputField.selectedValue)
        }
        typedBinding.noteCategoryPicker.apply {
            visibility = if (uiParams.isCategoryForAddNoteEnabled) View.VISIBLE else View.GONE
            // The options and saved category are loaded only when the picker is shown.
            if (this.visibility == View.VISIBLE) {
                businessObjects = arrayListOf(NoteCategory.PRIVATE, NoteCategory.SERVICE)
                selectedValue = HistoryTicketSearchObject.noteCategory
            }
        }
        typedBinding.documentNumberInputField.apply {
            // The field is shown only for post-payment, but the saved document number is restored
            // into it either way.
            visibility = if (isPostPayment()) View.VISIBLE else View.GONE
            editText?.setText(HistoryTicketSearchObject.documentNumber)
        }
    }

    private fun applySearchAndGoBack() {
        val binding = typedBinding
        //save
        HistoryTicketSearchObject.period = binding.periodInputField.selectedValue
        // Dates are saved only when a period is chosen or the period picker is hidden. With the
        // picker shown and empty, the previously stored dates stay.
        if (binding.periodInputField.selectedValue != null || binding.periodInputField.visibility == View.GONE) {
            HistoryTicketSearchObject.fromDate = binding.fromDateInputField.selectedValue
            HistoryTicketSearchObject.toDate = binding.toDateInputField.selectedValue
        }
        HistoryTicketSearchObject.selectedCar = binding.vehiclePickField.selectedValue
        HistoryTicketSearchObject.selectedParkFacility = binding.cityPickField.selectedValue
        HistoryTicketSearchObject.selectedPaymentAccount = binding.cardPickField.selectedValue
        HistoryTicketSearchObject.selectedOrderKind = binding.kindPickField.selectedValue
        HistoryTicketSearchObject.noteCategory = binding.noteCategoryPicker.selectedValue
        // An empty field stores an empty string rather than null, so an earlier number is
        // overwritten.
        binding.documentNumberInputField.editText?.text?.let {
            HistoryTicketSearchObject.documentNumber = it.toString()
        }

        notifyFilterChanged()
        // The notification goes out before leaving, so the previous screen can reload with the new
        // filter.
        activity?.onBackPressed()
    }

    private fun loadSearchFields() {
        // Without a logged-in customer, nothing is fetched and the vehicle, city and account
        // pickers stay unfilled.
        val login = flowbirdRepository.accountRepository.getCurrentCustomer()?.login ?: return
        lifecycleScope.launch {
            val result = BaseRepository.safeApiCall {
                Rest.getTicketSearchFields(login)
            }
            when (result) {
                is HttpResult.Success -> {
                    searchFields = result.data
                }
                is HttpResult.Error -> {
                    onUnSuccessResponse(result.parkeonApiError)
                }
            }
            // Runs after both outcomes. After an error, searchFields keeps its earlier value,
            // which is null on first load, so the pickers are only filled once a success has
            // arrived.
            populatePickersFromFields()
        }.manageProgressbarVisibility()
    }

    private fun updateCardPickVisibility() {
        flowbirdRepository.accountRepository.getCurrentCustomer()?.let {
            typedBinding.cardPickField.apply {
                // Employees and post-payment customers never see the card picker. With no current
                // customer, the layout's visibility is left unchanged.
                visibility = if (it.isEmployee || isPostPayment()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    private fun updateKindPickVisibility() {
        flowbirdRepository.accountRepository.getCurrentCustomer()?.let { currentCustomer ->
            currentCustomer.favouriteCountryCode?.let { countryCode ->
                typedBinding.kindPickField.apply {
                    // Shown only when the deployment country for the customer's favourite country
                    // code has fpsActive true. Without a customer or country code, visibility is
                    // not touched.
                    visibility = if (TrademarkSingleton.getDeploymentCountry(countryCode)?.fpsActive == true) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity?)?.setDefaultToolbar(typedBinding.toolbar.root)
        // The local fields are set up and their visibility settled before the server-driven lists
        // arrive, so the form is usable while the request is running.
        initPickFields()
        updateCardPickVisibility()
        updateKindPickVisibility()
        typedBinding.searchButton.setOnClickListener {
            applySearchAndGoBack()
        }
        // Applies the branding parameters to the binding after the fields have been configured.
        HistoryTicketSearchFragmentSetter().setParams(binding, uiParams)

        // Started last, so populatePickersFromFields runs against fields that are already set up.
        loadSearchFields()
    }

    /**
     * Static entry points that let callers outside the class reach the private apply action and
     * the menu forwarding.
     */
    companion object {
        /** The search button applies the filters and goes back. */
        @JvmStatic
        fun onApplyButtonClick(fragment: BaseHistoryTicketSearchFragment, view: View) = fragment.applySearchAndGoBack()

        /** The toolbar action view forwards its clicks to its menu item. */
        @JvmStatic
        fun onMenuItemClick(fragment: BaseHistoryTicketSearchFragment, menuItem: MenuItem, view: View) = fragment.onOptionsItemSelected(menuItem)
    }
}
