/*
 * Lets the user find a parking point of sale by typing a zone. Most accounts enter a numeric code
 * inside a chosen city, while Dutch and Belgian post-payment accounts enter free zone text. The
 * country comes back from a launched selection activity. The city comes from a picker screen whose
 * choice arrives as an ON_CITY_SELECTED notification, which stores parkFacility and unlocks the
 * zone field. Submitting asks the view model for a match, and its LiveData results are observed
 * here: a hit is broadcast as ON_SEARCHED_POS_PICKED and a miss opens a not-found dialog. The
 * location row counts as selected whenever its text differs from the placeholder label.
 */
package group.flowbird.mpp.fragments.zone_code

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.BuildConfig
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.CityPickerFragment
import group.flowbird.mpp.activities.CountrySelectionActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.ManualZoneEnterFragmentBinding
import group.flowbird.mpp.fragments.account.HeaderAbstractFragment
import group.flowbird.mpp.holders.CountryHolder
import group.flowbird.mpp.listeners.ScreenManager
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.customer.CustomerModel
import group.flowbird.mpp.model.pojo.map.ParkFacility
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.utils.NotificationCenter
import group.flowbird.mpp.utils.ParkFacilityIdGrabber
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.viewModel.zone_code.ManualZoneEnterViewModel
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.fragment.ManualZoneEnterFragmentSetter
import java.util.Locale

class ManualZoneEnterFragment @JvmOverloads constructor(

    override val trackScreenNameResId: Int? = R.string.analytics_tag_park_overview_search_parking_zone
) : HeaderAbstractFragment() {

    override val headerStringResId: Int = R.string.parkings_create_ticket_areas_choice_title

    /**
     * Set only by the ON_CITY_SELECTED notification; it supplies the facility id for code
     * searches.
     */
    private var parkFacility: ParkFacility? = null
    /**
     * Set through setCountry, either from the customer's favourite country in initViews or from
     * the country selection result.
     */
    private var countryCode: String? = null

    /**
     * Read once, when the fragment instance is built, so later account changes are not seen here.
     */
    private val customerModel: CustomerModel? = flowbirdRepository.accountRepository.currentCustomer

    /**
     * Scoped to this fragment and built by the base class's viewModelFactory.
     */
    private val zoneViewModel by viewModels<ManualZoneEnterViewModel> { viewModelFactory }

    /**
     * Only valid while the view exists, and relies on initViewBinding returning this binding type.
     */
    private val manualZoneEnterBinding: ManualZoneEnterFragmentBinding
        get() = binding as ManualZoneEnterFragmentBinding

    /**
     * Must run before any search is started, and it is bound to the view lifecycle so no callback
     * reaches a destroyed view.
     */
    private fun observeViewModel() {
        // Text-search results: only the first point of sale is broadcast, and a null or empty list
        // counts as not found.
        zoneViewModel.posByCountryLiveData.observe(viewLifecycleOwner) { poses ->
            if (!poses.isNullOrEmpty()) {
                NotificationCenter.notify(NotificationCenter.ON_SEARCHED_POS_PICKED, poses.firstOrNull())
            } else {
                showZoneNotFoundDialog()
            }
        }
        // Code-search results: both a null list and an empty one (firstOrNull gives null) show the
        // not-found dialog.
        zoneViewModel.posLiveData.observe(viewLifecycleOwner) { poses ->
            val pos = poses?.firstOrNull()
            if (poses != null && pos != null) {
                NotificationCenter.notify(NotificationCenter.ON_SEARCHED_POS_PICKED, pos)
            } else {
                showZoneNotFoundDialog()
            }
        }

        // A failed code search is reported as "not found", not as a generic error.
        zoneViewModel.callPosError.observe(viewLifecycleOwner) { error ->
            showZoneNotFoundDialog()
        }

        // Other call failures are left to the base class's error handling.
        zoneViewModel.callError.observe(viewLifecycleOwner) { error ->
            super.onUnSuccessResponse(error!!)
        }
    }

    /**
     * Computes the favourite country before checking that the fragment is attached, and returns
     * true only when it is attached, the account is post-payment and the favourite is "BE".
     */
    private fun isBelgiumPostPayment(): Boolean {
        val favouriteCountryCode: String? =
            ParkeonUtils.getFavouriteCountryCode(
                flowbirdRepository.accountRepository,
                uiParams
            )
        return activity != null && MigrationUtils.isPostPaymentCountry(
            uiParams,
            flowbirdRepository
        ) && favouriteCountryCode == "BE"
    }

    /**
     * Same test as isBelgiumPostPayment but also accepting "NL"; it chooses text search over city
     * plus code.
     */
    private fun isDutchOrBelgiumPostPayment(): Boolean {
        val favouriteCountryCode: String? =
            ParkeonUtils.getFavouriteCountryCode(
                flowbirdRepository.accountRepository,
                uiParams
            )
        return activity != null && MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository) &&
                (favouriteCountryCode == "NL" ||
                        favouriteCountryCode == "BE")
    }

    /**
     * Compares against the translated placeholder that resetLocationItem writes. A city whose name
     * equals that label would therefore read as unselected.
     */
    private fun hasLocationSelected(): Boolean {
        return manualZoneEnterBinding.locationZoneItem.getText() != getTranslatedString(R.string.parking_location_label)
    }

    /**
     * With a warning, the right icon becomes a tinted warning that explains the missing city when
     * tapped. Without one, the arrow returns and the click handler is removed so the dialog can no
     * longer open.
     */
    private fun setLocationItemState(showWarning: Boolean) {
        val parkeonLineLayout = manualZoneEnterBinding.locationZoneItem
        if (showWarning) {
            parkeonLineLayout.setRightImage(R.drawable.ic_warning)
            applyTintColorOnImageView(parkeonLineLayout.rightImageView, uiParams.error100)
            parkeonLineLayout.rightImageView.setOnClickListener { showEmptyCityDialog() }
        } else {
            parkeonLineLayout.setRightImage(R.drawable.ic_arrow_right_cover)
            applyTintColorOnImageView(parkeonLineLayout.rightImageView, uiParams.black50)
            applyTintColorOnImageView(parkeonLineLayout.leftImageView, uiParams.black50)
            parkeonLineLayout.rightImageView.setOnClickListener(null)
        }
    }

    /**
     * Puts the placeholder back, which makes hasLocationSelected false until a city is picked
     * again.
     */
    private fun resetLocationItem() {
        val parkeonLineLayout = manualZoneEnterBinding.locationZoneItem
        parkeonLineLayout.setText(getTranslatedString(R.string.parking_location_label))
        parkeonLineLayout.setTextColor(uiParams.black50)
    }

    private fun submitZoneCode() {
        // Dutch and Belgian post-payment customers search by zone text only
        if (isDutchOrBelgiumPostPayment()) {
            searchZoneByText()
        } else {
            // Without a city the search cannot run, so only the warning icon is shown.
            if (!hasLocationSelected()) {
                setLocationItemState(true)
            } else {
                setLocationItemState(false)
                // An empty field with a city chosen confirms the city alone: the facility is
                // broadcast and the screen closes.
                if (manualZoneEnterBinding.zoneCodeEditText.text != null && manualZoneEnterBinding.zoneCodeEditText.length() != 0) {
                    searchZoneByCode()
                } else {
                    if (parkFacility != null) {
                        NotificationCenter.notify(
                            42,
                            parkFacility
                        )
                        if (activity != null) {
                            activity!!.onBackPressed()
                        }
                    }
                }
            }
        }
    }

    /**
     * For example, "0042" becomes 42, while empty text gives null and the method returns without
     * calling the view model.
     */
    private fun searchZoneByCode() {
        // The field takes digits only. The 8-character filter keeps the value within Int range,
        // for example 99999999.
        val zoneNumber = manualZoneEnterBinding.zoneCodeEditText.text.toString().toIntOrNull() ?: return
        // Nothing happens unless a city with an id has been chosen, or if the id yields no
        // facility number.
        if (parkFacility != null && parkFacility!!.id != null) {
            val zoneFacility =
                ParkFacilityIdGrabber(parkFacility!!.id!!).grabParkFacilityIdNumber()
                    ?.toInt() ?: return

            zoneViewModel.getPos(
                zoneFacility,
                zoneNumber,
                (context?.applicationContext as? ApplicationParkeon)?.language
            )
        }
    }

    /**
     * The text is trimmed, so input made only of spaces sends nothing and records no analytics
     * event.
     */
    private fun searchZoneByText() {
        val zoneText = manualZoneEnterBinding.zoneCodeEditText.text?.toString()?.trim()
        val countryCode: String? = ParkeonUtils.getFavouriteCountryCode(
            flowbirdRepository.accountRepository,
            uiParams
        )
        if (isNotNullOrEmpty(zoneText)) {
            val analyticsTag = getString(R.string.analytics_tag_search_enter_zone_number)
            trackEvent(analyticsTag, null)
            zoneViewModel.getPosByCountry(
                zoneText ?: "",
                countryCode
            )
        }
    }

    /**
     * Passes the current country code so the picker can show that country's cities; nothing opens
     * without a screen manager.
     */
    private fun openCityPicker() {
        val screenManager: ScreenManager? = this.screenManager
        if (screenManager != null) {
            val className: String? =
                CityPickerFragment::class.java.canonicalName
            val arguments: Bundle? =
                CityPickerFragment.getArguments(this.countryCode)
            screenManager.goToFragment(className, arguments)
        }
    }

    /**
     * The boolean flags are passed to the selection activity unchanged, along with the trademark's
     * deployment country list.
     */
    private fun launchCountrySelection() {
        val deploymentCountries: List<String>? =
            TrademarkSingleton.getTrademark()?.deploymentCountriesCodesList
        val intent = CountrySelectionActivity.getIntent(
            requireContext(),
            false,
            false,
            false,
            deploymentCountries as ArrayList<String>,
            false
        )
        countryResultLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    private val countryResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult ->
                if (result.resultCode != Activity.RESULT_OK) {
                    return@ActivityResultCallback
                }

                val data = result.data
                val serializable =
                    data?.getSerializableExtra("com.parkeon-mpp.androidapp.country_label_bundle_key")

                if (serializable != null && serializable is CountryHolder) {
                    val holder = serializable
                    // Switching to a different country drops the chosen city. It resets the row to
                    // its placeholder, and updateZoneCodeEnabled then disables and clears the code
                    // field.
                    if (holder.isoLocale != countryCode) {
                        resetLocationItem()
                        updateZoneCodeEnabled()
                    }
                    setCountry(holder.isoLocale)
                }
                // Any OK result clears the warning icon, even when the extra is missing.
                setLocationItemState(false)
            }
        )

    /**
     * Does nothing while detached. The view model is observed before this runs, so results from
     * searches started here have a listener.
     */
    private fun initViews() {
        if (activity == null) {
            return
        }
        val binding = manualZoneEnterBinding
        val zoneCodeEditText = binding.zoneCodeEditText

        if (isBelgiumPostPayment()) {
            // Alphanumeric zone codes, without suggestions
            zoneCodeEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        }

        // The country row is shown only when favourite-country selection is on and the account is
        // not post-payment.
        if (uiParams.isFavouriteCountrySelection &&
            !MigrationUtils.isPostPaymentCountry(uiParams, flowbirdRepository)
        ) {
            binding.countryZoneItem.setVisibility(View.VISIBLE)
            // Clearing the tint lets the flag image keep its own colours.
            ImageViewCompat.setImageTintList(binding.countryZoneItem.leftImageView, null)
            binding.countryZoneItem.setRightImage(R.drawable.ic_arrow_right_cover)
            binding.countryZoneItem.setOnClickListener { launchCountrySelection() }
        } else {
            binding.countryZoneItem.setVisibility(View.GONE)
        }

        // The city row exists only without a build-fixed facility and outside Dutch or Belgian
        // post-payment. Otherwise the keyboard's Enter key or Done action runs a text search
        // directly.
        if (BuildConfig.HARDCODED_PARK_FACILITY == null && !isDutchOrBelgiumPostPayment()) {
            binding.locationZoneItem.setVisibility(View.VISIBLE)
            binding.locationZoneItem.leftImageView.setImageDrawable(null)
            setLocationItemState(false)
            resetLocationItem()
            binding.locationZoneItem.setOnClickListener { openCityPicker() }
        } else {
            binding.locationZoneItem.setVisibility(View.GONE)
            binding.zoneCodeEditText.requestFocus()
            binding.zoneCodeEditText.setOnEditorActionListener(OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) || actionId == EditorInfo.IME_ACTION_DONE) {
                    searchZoneByText()
                }
                // Returning false lets the keyboard still apply its default handling after the
                // search starts.
                false
            })
        }
        // setFilters replaces any filters from the layout, so the length limit is the only one.
        binding.zoneCodeEditText.setFilters(
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    MAX_ZONE_LENGTH
                )
            )
        )

        binding.zoneCodeInfo.setOnClickListener {
            val analyticsTag = getString(R.string.analytics_tag_event_park_overview_search_parking_zone_info)
            trackEvent(analyticsTag, null)
            hideSoftKeyboard()
            showZoneHelpDialog()
        }

        val zoneButton = binding.floatingBottomButton.root
        applyColorOnButton(zoneButton, uiParams.primary100)
        zoneButton.text = getTranslatedString(R.string.general_confirm)
        zoneButton.setOnClickListener { trackAndSubmitZoneCode() }

        // Preselects the customer's favourite country, if there is a customer.
        val currentCustomer = customerModel
        if (currentCustomer != null) {
            setCountry(currentCustomer.favouriteCountryCode)
        }

        // Runs last, after the location row has been reset, so the code field starts disabled
        // until a city is chosen.
        updateZoneCodeEnabled()
    }

    private fun trackAndSubmitZoneCode() {
        val analyticsTag = getString(R.string.analytics_tag_event_park_overview_search_parking_zone_submit)
        trackEvent(analyticsTag, null)
        submitZoneCode()
    }

    private fun showZoneHelpDialog() {
        showAlertDialog(null, R.string.search_help_zonenumber, false, DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })
    }

    private fun showEmptyCityDialog() {
        showAlertDialog(
            null,
            R.string.parkings_create_ticket_areas_choice_empty_city_message_text,
            false,
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
        )
    }

    private fun showZoneNotFoundDialog() {
        // The message depends on whether purchases allow changing the zone.
        val message = if (uiParams.isPurchaseChangeZoneEnabled) {
            R.string.error_zone_not_found_message
        } else {
            R.string.parkings_create_ticket_areas_choice_empty_label
        }
        showAlertDialog(
            R.string.error_zone_not_found_title,
            message,
            false,
            DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
        )
    }

    /**
     * A null code is stored but leaves the row's flag and name as they were.
     */
    private fun setCountry(countryCode: String?) {
        this.countryCode = countryCode

        if (countryCode != null) {
            val binding = manualZoneEnterBinding
            val flagDrawable: Drawable? = ParkeonUtils.getFlagDrawable(context, countryCode)
            binding.countryZoneItem.setLeftImage(flagDrawable)
            // For example, "FR" shows as France, in the device's display language.
            val locale = Locale("", countryCode)
            binding.countryZoneItem.setText(locale.getDisplayCountry())
        }
    }

    private fun updateZoneCodeEnabled() {
        if (!isDutchOrBelgiumPostPayment()) { // Dutch and Belgian post-paid keep the field as is
            val enable: Boolean = hasLocationSelected()
            val zoneCodeEditText = manualZoneEnterBinding.zoneCodeEditText
            // The field accepts input only when a city is chosen. Disabling it also clears its
            // text, so stale codes are never submitted.
            zoneCodeEditText.isEnabled = enable
            if (!enable) {
                zoneCodeEditText.setText("")
            }
        }
    }

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ManualZoneEnterFragmentBinding {
        return ManualZoneEnterFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Clearing after super removes every item the base class added, so this screen shows no menu
     * actions.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        menu.clear()
    }

    override fun onNotification(id: Int, data: Any?) {
        super.onNotification(id, data)

        if (id == NotificationCenter.ON_CITY_SELECTED) {
            // The cast assumes this notification always carries a ParkFacility.
            parkFacility = data as ParkFacility
            manualZoneEnterBinding.locationZoneItem.setText(parkFacility!!.name)
            manualZoneEnterBinding.locationZoneItem.setTextColor(uiParams.black100)

            // Clears any code typed for the previous city. updateZoneCodeEnabled then enables the
            // field, because the row now shows the city name instead of the placeholder.
            manualZoneEnterBinding.zoneCodeEditText.setText("")
            updateZoneCodeEnabled()
            setLocationItemState(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies the branding colours before initViews sets its own colours on the row, icons and
        // button.
        ManualZoneEnterFragmentSetter().setParams(binding, uiParams)

        val activity = activity as NoTitleActivity?
        if (activity != null) {
            activity.setDefaultToolbar(manualZoneEnterBinding.toolbar.root)
        }

        observeViewModel()

        initViews()
    }

    companion object {
        /**
         * Eight digits stay within Int range, so toIntOrNull in searchZoneByCode does not
         * overflow.
         */
        private const val MAX_ZONE_LENGTH = 8

        /** The location row's click, dispatched through HistoryClickListener. */
        @JvmStatic
        fun onCityClickListener(fragment: ManualZoneEnterFragment, view: View) = fragment.openCityPicker()

        /** The country row's click, dispatched through OnboardingClickListener. */
        @JvmStatic
        fun onCountryClickListener(fragment: ManualZoneEnterFragment, view: View) = fragment.launchCountrySelection()

        /** The location warning icon's click, dispatched through ParkingMapClickListener. */
        @JvmStatic
        fun onEmptyCityClickListener(fragment: ManualZoneEnterFragment, view: View) = fragment.showEmptyCityDialog()

        /** The confirm button's click, dispatched through MapFiltersClickListener. */
        @JvmStatic
        fun onSubmitClickListener(fragment: ManualZoneEnterFragment, view: View) = fragment.trackAndSubmitZoneCode()

        /** The zone help dialog's OK, dispatched through PaymentTypeDialogClickListener: it closes. */
        @JvmStatic
        fun dismissHelpListener(dialog: DialogInterface, which: Int) = dialog.dismiss()

        /** The empty city and zone-not-found dialogs' OK, dispatched through PickerDialogClickDispatcher: they close. */
        @JvmStatic
        fun onZoneDialogClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

}
