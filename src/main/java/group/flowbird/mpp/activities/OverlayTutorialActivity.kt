/*
 * Builds the pages of an overlay tutorial that walks a customer through the parking map, choosing
 * which pages appear from the customer's country, customer category and the feature flags in
 * uiParams. getTutorialPages is the entry point. It either hands off to the post-payment account
 * sequence or builds the vehicle, on-street, reservation or search, POS and sessions pages in a
 * fixed order. Each page builder inflates its binding and sets translated text. It appends a
 * tracking string to titles, tints views with uiParams colours and embeds non-interactive copies
 * of map widgets such as choosers, pins, button rows and a bottom navigation bar. The final page's
 * button ends the flow, either by returning RESULT_OK or by calling gotoValidateExistedToken.
 */
package group.flowbird.mpp.activities

import android.graphics.Color
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import group.flowbird.mpp.R
import group.flowbird.mpp.databinding.ButtonsLayoutBinding
import group.flowbird.mpp.databinding.MapBottomButtonsBinding
import group.flowbird.mpp.databinding.OffstreetMapChoosersBinding
import group.flowbird.mpp.databinding.OffstreetMapIconBinding
import group.flowbird.mpp.databinding.OnstreetMapChoosersBinding
import group.flowbird.mpp.databinding.OnstreetMapPanelBinding
import group.flowbird.mpp.databinding.TutorialEventsPageBinding
import group.flowbird.mpp.databinding.TutorialGarageLotPageBinding
import group.flowbird.mpp.databinding.TutorialGuidedAccountSetupBinding
import group.flowbird.mpp.databinding.TutorialMySessionsPageBinding
import group.flowbird.mpp.databinding.TutorialParkingOnstreetPageBinding
import group.flowbird.mpp.databinding.TutorialPosDetailsPageBinding
import group.flowbird.mpp.databinding.TutorialPostPaymentMySessionsPageBinding
import group.flowbird.mpp.databinding.TutorialProductsAndServicesPageBinding
import group.flowbird.mpp.databinding.TutorialSearchAddressZoneBinding
import group.flowbird.mpp.databinding.TutorialSearchOffstreetBinding
import group.flowbird.mpp.databinding.TutorialShadedDetailsLayoutBinding
import group.flowbird.mpp.databinding.TutorialTimesPageBinding
import group.flowbird.mpp.databinding.TutorialVehiclePageBinding
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.map.ClusterBitmapProvider
import group.flowbird.mpp.model.TrademarkSingleton
import group.flowbird.mpp.model.pojo.map.LatLonGroup
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.model.viewModels.BottomNavigationItem
import group.flowbird.mpp.utils.getCurrentTime
import group.flowbird.mpp.utils.getCustomDateTypeFive
import group.flowbird.mpp.utils.MigrationUtils
import group.flowbird.mpp.views.AccountSetupStepBar
import group.flowbird.mpp.views.CustomBottomNavigationView
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyStrokeHighlight
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import java.time.ZoneId

/**
 * The only constructor parameter has a default, so Kotlin also emits a no-argument JVM
 * constructor, which the platform needs in order to instantiate an activity. The page builders
 * read uiParams, flowbirdRepository, getTranslatedString, layoutInflater and titles, all inherited
 * from the base class.
 */
class OverlayTutorialActivity(
    override val trackScreenNameResId: Int? = null
) : BaseOverlayTutorialActivity() {

    /**
     * Evaluated once, on first access, and then cached for the life of the activity, so a customer
     * change later on does not alter the page set. It is true only when the branding flag is on
     * and the deployment country for the customer's favourite country reports
     * isReservationAvailable == true. A missing customer, country code or deployment country gives
     * false. It decides the page sequence, the chooser variant and whether an events tab exists.
     */
    private val reservationEnabled: Boolean by lazy {
        uiParams.isReservationEnabled &&
                TrademarkSingleton.getDeploymentCountry(flowbirdRepository.accountRepository.getCurrentCustomer()?.favouriteCountryCode)?.isReservationAvailable == true

    }

    /**
     * Page order is the swipe order. Example: not post-payment, reservation off, address search on
     * gives vehicle, on-street panel, search address/zone, POS details, my sessions, which is 5
     * pages. With reservation on and address search on, it gives vehicle, on-street, garage lot,
     * times, search offstreet, POS details, events, my sessions, which is 8 pages.
     */
    override suspend fun getTutorialPages(layoutInflater: LayoutInflater) : ArrayList<View> {
        val rv = ArrayList<View>()
        // Post-payment countries get a separate account-oriented sequence with no vehicle, POS or
        // my-sessions page, and their last page validates the token instead of finishing with
        // RESULT_OK.
        if (isPostPaymentCountry()) {
            addAccountPages(rv)
        } else {
            rv.add(createVehiclePage(layoutInflater))
            rv.add(createOnstreetPanelPage(layoutInflater))
            // The reservation branch covers off-street garages, times and events. The other branch
            // shows only the combined address/zone search, which is itself conditional, before POS
            // details.
            if (reservationEnabled) {
                addStaticTutorialPages(rv)
            } else {
                addAddressZoneSearchPage(rv)
                rv.add(createPosDetailsPage(layoutInflater))
            }
            rv.add(createMySessionsPage(layoutInflater))
        }
        return rv
    }

    /**
     * Uses the activity's layoutInflater property rather than a parameter. The times page it adds
     * depends on createChoosersView returning the reservation variant, which holds because this
     * method runs only when reservationEnabled is true.
     */
    private fun addStaticTutorialPages(rv: ArrayList<View>) {
        rv.add(createGarageLotPage(layoutInflater))
        rv.add(createTimesPage(layoutInflater))
        if (isAddressSearchEnabled()) {
            rv.add(createSearchOffstreetPage(layoutInflater))
        }
        rv.add(createPosDetailsPage(layoutInflater))
        rv.add(createEventsPage(layoutInflater))
    }

    /**
     * A null customer counts as neither employee nor member, so that customer gets the
     * guided-setup page and the products page. Example for a MEMBER: on-street panel, single
     * garage pin, optional search page, then the sessions page with its validate button visible as
     * the last page.
     */
    private suspend fun addAccountPages(arrayList: ArrayList<View>) {
        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
        // This flag is passed on as isChild. It shows the validate button on the post-payment
        // sessions page, because for employees and members that page is the last one; for other
        // customers the products page comes after it and carries the button.
        val isEmployeeOrMember = customer?.customerCategory == CustomerCategory.EMPLOYEE || customer?.customerCategory == CustomerCategory.MEMBER
        if (!isEmployeeOrMember) {
            arrayList.add(createGuidedAccountSetupPage(layoutInflater))
        }
        arrayList.add(createOnstreetPanelPage(layoutInflater))
        // Only one off-street pin is shown, coloured primary100 instead of the default
        // secondary100, and the second surface-lot pin is left out.
        arrayList.add(createGarageLotPage(layoutInflater, isMultiplePins = false,
            pinColor = uiParams.primary100))
        if (isAddressSearchEnabled()) {
            arrayList.add(createSearchAddressZonePage(layoutInflater))
        }
        arrayList.add(createPostPaymentSessionsPage(layoutInflater, isEmployeeOrMember))
        if (!isEmployeeOrMember) {
            arrayList.add(createProductsAndServicesPage(layoutInflater))
        }
    }

    /**
     * The step bar is created in code, set up from uiParams, recoloured white for the dark overlay
     * and then placed in mapChoosersContainer.
     */
    private fun createGuidedAccountSetupPage(inflater: LayoutInflater): ViewGroup {
        val binding = TutorialGuidedAccountSetupBinding.inflate(inflater).apply {
            val strRes = R.string.map_tutorial_GAS_screen_text_1
            // Two strings come from the same resource. The tracking form goes into titles, while
            // the translated form is what the user sees.
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            titleGas.text = getTranslatedString(strRes)
            titles += trackingString
            // overlay_tutorial_two_line is used as a format pattern taking two arguments. Every
            // page that uses it fills it with two translated strings, so both texts appear in one
            // TextView.
            titleDescription.text = getString(R.string.overlay_tutorial_two_line).format(
                getTranslatedString(R.string.map_tutorial_GAS_screen_text_2),
                getTranslatedString(R.string.map_tutorial_GAS_screen_text_3)
            )
            val stepBar = AccountSetupStepBar(this@OverlayTutorialActivity)
            stepBar.init(uiParams)
            stepBar.setItemsColor(Color.WHITE)
            mapChoosersContainer.addView(stepBar)
        }
        return binding.root
    }

    private fun createVehiclePage(inflater: LayoutInflater): ViewGroup {
        val binding = TutorialVehiclePageBinding.inflate(inflater).apply {
            val strRes = R.string.map_tutorial_vehicle_screen_title_label
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            titleOnstreet.text = getTranslatedString(strRes)
            titles += trackingString
            titleDescription.text = getString(R.string.overlay_tutorial_two_line).format(
                getTranslatedString(R.string.map_tutorial_vehicle_screen_text_1),
                getTranslatedString(R.string.map_tutorial_vehicle_screen_text_2)
            )
            // The vehicle page embeds whichever chooser createChoosersView returns, with the
            // vehicle part outlined in primary100 to draw the eye.
            mapChoosersContainer.addView(createChoosersView(inflater))
        }

        return binding.root
    }

    /**
     * With reservation on, the off-street chooser has both a parking-time and a vehicle section,
     * and the time section is hidden here. Otherwise it is the on-street chooser with only a
     * vehicle section. createTimesPage reuses this view and flips which section is shown.
     */
    private fun createChoosersView(inflater: LayoutInflater): View {
        return if (reservationEnabled) {
            OffstreetMapChoosersBinding.inflate(inflater).apply {
                applyTextColor(parkingTimeTitle, uiParams.black100)
                applyTextColor(vehicleTitle, uiParams.black100)
                applyTextColor(fromDate, uiParams.secondary100)
                applyTextColor(toDate, uiParams.secondary100)
                applyTextColor(vehiclePlate, uiParams.secondary100)
                // INVISIBLE rather than GONE keeps the time section's space, so the vehicle
                // section stays where it sits on the real map.
                parkingTimeBackground.visibility = View.INVISIBLE
                applyStrokeHighlight(vehicleBackground, this@OverlayTutorialActivity, uiParams.primary100)
            }.root
        } else {
            OnstreetMapChoosersBinding.inflate(inflater).apply {
                applyTextColor(vehiclePlate, uiParams.secondary100)
                applyTextColor(vehicleTitle, uiParams.black100)
                applyTintColorOnImageView(vehicleIcon, uiParams.primaryIcon100)
                applyTintColorOnImageView(vehicleChevron, uiParams.black50)
                applyStrokeHighlight(vehicleBackground, this@OverlayTutorialActivity, uiParams.primary100)
            }.root
        }
    }

    /**
     * Builds a tinted on-street pin panel and, next to it, a cluster bitmap drawn by the same
     * provider the map uses. The page therefore shows both marker styles with tutorial text inside
     * them.
     */
    private suspend fun createOnstreetPanelPage(inflater: LayoutInflater) : View {
        val binding = TutorialParkingOnstreetPageBinding.inflate(inflater).apply {
            val strRes = R.string.map_tutorial_onstreet_parking_screen_title_label
            val trackingText = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            val translatedText = getTranslatedString(strRes)
            titleOnstreet.text = translatedText
            titles += trackingText
            // If the drawable cannot be loaded, the let is skipped and the panel's background
            // image is set to null.
            val drawable = AppCompatResources.getDrawable(
                this@OverlayTutorialActivity,
                R.drawable.onstreet_pin_panel
            )?.let { applyTintColorOnDrawable(it, uiParams.primary100) }
            val panel = OnstreetMapPanelBinding.inflate(inflater).apply {
                background.setImageDrawable(drawable)
                costOnstreetPin.text = getTranslatedString(R.string.map_tutorial_onstreet_panel_text)
                applyTextColor(costOnstreetPin, uiParams.primaryButton100)
            }.root
            val imageView = ImageView(inflater.context)
            // This group exists only so that ClusterBitmapProvider can render a bitmap. Its
            // coordinates are 0.0 and its label is the translated cluster text, which becomes the
            // text drawn on the bitmap. PosClassType.ON_STREET selects the on-street style.
            val map = LatLonGroup(
                "flowbirdPanel.whoosh",
                0.0,
                0.0,
                getTranslatedString(R.string.map_tutorial_onstreet_panel_cluster_text),
                0.0,
                false,
                null,
                PosClassType.ON_STREET
            )
            // The bitmap is drawn with primary100 as the fill and primaryButton100 as the text
            // colour, matching the panel above, which uses the same pair.
            val bitmap = ClusterBitmapProvider.getClusterPanelBitmap(
                map,
                inflater.context,
                uiParams,
                uiParams.primary100,
                uiParams.primaryButton100
            )
            imageView.setImageBitmap(bitmap)
            // Adding the panel first and the cluster image second fixes their order inside
            // onstreetPinsContainer.
            onstreetPinsContainer.addView(panel)
            onstreetPinsContainer.addView(imageView)
            textOnstreet.text = getString(R.string.overlay_tutorial_two_line).format(
                getTranslatedString(R.string.map_tutorial_onstreet_parking_screen_text_1),
                getTranslatedString(R.string.map_tutorial_onstreet_parking_screen_text_2)
            )
        }
        return binding.root
    }

    /**
     * By default the page shows two pins. The first is a standard garage pin in pinColor or
     * secondary100; the second is a surface lot with a roof in surface_lot_color. The post-payment
     * sequence passes isMultiplePins = false and primary100, which leaves one primary-coloured
     * pin.
     */
    private fun createGarageLotPage(
        inflater: LayoutInflater,
        isMultiplePins: Boolean = true,
        pinColor: Int? = null
    ): ViewGroup {
        val binding = TutorialGarageLotPageBinding.inflate(inflater).apply {
            val strRes = R.string.map_tutorial_offstreet_parking_screen_title_label
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            titleOffstreet.text = getTranslatedString(strRes)
            titles += trackingString
            offstreetPinsContainer.addView(
                createOffstreetIcon(
                    inflater,
                    pinColor ?: uiParams.secondary100,
                    uiParams.white100,
                    false
                )
            )
            if (isMultiplePins) {
                offstreetPinsContainer.addView(
                    createOffstreetIcon(
                        inflater,
                        ContextCompat.getColor(inflater.context, R.color.surface_lot_color),
                        uiParams.white100,
                        true
                    )
                )
            }
        }
        return binding.root
    }

    /**
     * color tints the pin glyph, while tintColor, when not null, tints the pin's background shape.
     * Both callers here pass white100 as tintColor. The price label always gets the translated
     * cluster text in secondary100.
     */
    private fun createOffstreetIcon(
        inflater: LayoutInflater,
        color: Int,
        tintColor: Int?,
        isIconWithRoof: Boolean
    ): View {
        val binding = OffstreetMapIconBinding.inflate(inflater)
        // Without a roof, parkingIcon keeps the drawable from the layout, tinted in color.
        if (isIconWithRoof) {
            // The roof variant swaps in ic_surface_lot, tinted with color. If that drawable fails
            // to load, parkingIcon is cleared.
            binding.parkingIcon.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.ic_surface_lot)
                    ?.let { applyTintColorOnDrawable(it, color) }
            )
        } else {
            applyTintColorOnImageView(binding.parkingIcon, color)
        }
        // A null tintColor leaves backgroundDrawable as the layout defines it.
        tintColor?.let { applyTintColorOnImageView(binding.backgroundDrawable, it) }
        binding.priceLabel.text = getTranslatedString(R.string.map_tutorial_offstreet_panel_cluster_text)
        applyTextColor(binding.priceLabel, uiParams.secondary100)
        return binding.root
    }

    /**
     * Reuses the reservation chooser, hides its vehicle section and shows and outlines its
     * parking-time section. It relies on the chooser containing parking_time_background, which the
     * off-street variant has. The page is only added when reservationEnabled is true.
     */
    private fun createTimesPage(inflater: LayoutInflater): ViewGroup {
        val binding = TutorialTimesPageBinding.inflate(inflater).apply {
            val strRes = R.string.map_tutorial_parking_time_screen_title_label
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            title.text = getTranslatedString(strRes)
            titles += trackingString
            val chooserView = createChoosersView(inflater)

            // This lookup is null-safe, so a chooser without vehicle_background is simply left
            // alone.
            chooserView.findViewById<View?>(R.id.vehicle_background)?.visibility = View.INVISIBLE
            val background = chooserView.findViewById<View>(R.id.parking_time_background)
            background.visibility = View.VISIBLE

            // The from date is now in the device zone, and the to date adds
            // reservationDefaultDuration hours. Example: at 10:00 with a duration of 2, the page
            // shows 10:00 to 12:00, both formatted with getCustomDateTypeFive.
            val currentDateTimeWithSystemDefaultZoneId = getCurrentTime(ZoneId.systemDefault())
            val context = inflater.context
            // When the context is null, the two date fields keep whatever text the layout gives
            // them.
            if (context != null) {
                background.findViewById<TextView>(R.id.from_date).text =
                    currentDateTimeWithSystemDefaultZoneId.getCustomDateTypeFive(context = context)
                background.findViewById<TextView>(R.id.to_date).text =
                    currentDateTimeWithSystemDefaultZoneId.plusHours(uiParams.reservationDefaultDuration.toLong())
                        .getCustomDateTypeFive(context = context)
            }

            // The stroke goes on the time section rather than on the whole chooser, so only the
            // parking-time part is highlighted on this page.
            applyStrokeHighlight(background, this@OverlayTutorialActivity, uiParams.primary100)
            mapChoosersContainer.addView(chooserView)
        }

        return binding.root
    }

    /**
     * This page is added only when address search or zone entry is enabled. Its title and
     * description follow isMapAddressSearching, and its zone texts follow
     * isZoneEnterFeatureEnabled. The filters button and the bottom search buttons are shown
     * according to the same flags.
     */
    private fun createSearchOffstreetPage(inflater: LayoutInflater): ViewGroup {
        val binding = TutorialSearchOffstreetBinding.inflate(inflater).apply {
            val strRes = R.string.map_tutorial_search_filters_screen_title_label
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            title.text = getTranslatedString(strRes)
            titles += trackingString
            titleDescription.text = getString(R.string.overlay_tutorial_two_line).format(
                getTranslatedString(R.string.map_tutorial_search_screen_text),
                getTranslatedString(R.string.map_tutorial_search_filters_screen_text)
            )

            //map buttons, only the filters button is shown
            val buttonsBinding = ButtonsLayoutBinding.inflate(inflater).apply {
                // Setting layout params before addView makes the row span the container's full
                // width instead of taking the container's default params.
                root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                listButton.visibility = View.INVISIBLE
                currentLocationButton.visibility = View.INVISIBLE
                infoButton.visibility = View.INVISIBLE
                // The other buttons are INVISIBLE so they keep their slots and the filters button
                // stays in its map position; the parking-pressure button is GONE so it takes no
                // space.
                parkingPressureButton.visibility = View.GONE
                filtersButton.apply {
                    visibility = if (uiParams.isMapAddressSearching) View.VISIBLE else View.GONE
                    applyStrokeHighlight(this, this@OverlayTutorialActivity, uiParams.primary100)
                    applyTintColorOnImageView(this, uiParams.secondary100)
                }
            }
            buttonsContainer.addView(buttonsBinding.root)

            // A null color makes createMapBottomButtons tint both icons with secondary100.
            searchContainer.addView(
                createMapBottomButtons(
                    inflater = inflater,
                    color = null,
                    isSearchVisible = uiParams.isMapAddressSearching,
                    isZoneVisible = uiParams.isZoneEnterFeatureEnabled
                )
            )
            title.visibility = if (uiParams.isMapAddressSearching) View.VISIBLE else View.GONE
            titleDescription.visibility = if (uiParams.isMapAddressSearching) View.VISIBLE else View.GONE
            titleSearchZone.visibility = if (uiParams.isZoneEnterFeatureEnabled) View.VISIBLE else View.GONE
            searchZoneText.visibility = if (!uiParams.isZoneEnterFeatureEnabled) View.GONE else View.VISIBLE
        }
        return binding.root
    }

    /**
     * Shows only a bottom navigation bar with the events tab selected. That tab exists because
     * this page is built only when reservationEnabled is true, and this page adds nothing to
     * titles.
     */
    private fun createEventsPage(inflater: LayoutInflater): ViewGroup {
        val binding = TutorialEventsPageBinding.inflate(inflater)
        binding.bottomNavigationContainer.addView(
            createBottomNavigationView(
                R.id.events,
                inflater
            )
        )
        return binding.root
    }

    /**
     * Builds a non-interactive copy of the app's bottom bar. Parking, sessions and account tabs
     * are always present; events appears only when reservationEnabled is true, and fines only when
     * FPS is active. Example: reservation off and FPS off gives three tabs.
     */
    private fun createBottomNavigationView(selectedItemId: Int, inflater: LayoutInflater): View {
        val customer = flowbirdRepository.accountRepository.getCurrentCustomer()
        // FPS needs a current customer, the branding flag and a deployment country for the
        // favourite country with fpsActive == true. The null check lets customer be smart-cast for
        // the property read.
        val isFpsEnabled = customer != null && uiParams.isFPSEnabled &&
                TrademarkSingleton.getDeploymentCountry(customer.favouriteCountryCode)?.fpsActive == true

        val view = CustomBottomNavigationView(inflater.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = defaultMargin
            }
            setBackgroundColor(uiParams.white100)
            setSelectedColor(uiParams.primary100)
            setUnselectedColor(uiParams.black50)
        }

        val items = arrayOf(
            BottomNavigationItem(
                R.id.parking,
                getTranslatedString(R.string.general_parking),
                intArrayOf(R.drawable.ic_parking_active, R.drawable.ic_parking_inactive)
            ),
            BottomNavigationItem(
                R.id.sessions,
                getTranslatedString(R.string.general_navigation_my_sessions),
                intArrayOf(R.drawable.ic_sessions_active, R.drawable.ic_sessions_inactive)
            ),
            if (reservationEnabled) {
                BottomNavigationItem(
                    R.id.events,
                    getTranslatedString(R.string.general_navigation_event),
                    intArrayOf(R.drawable.ic_reservation_active, R.drawable.ic_reservation_inactive)
                )
            } else null,
            if (isFpsEnabled) {
                BottomNavigationItem(
                    R.id.fines,
                    getTranslatedString(R.string.general_fps),
                    intArrayOf(R.drawable.ic_fines_active, R.drawable.ic_fines_inactive)
                )
            } else null,
            BottomNavigationItem(
                R.id.account,
                getTranslatedString(R.string.general_my_account),
                intArrayOf(R.drawable.ic_account_active, R.drawable.ic_account_inactive)
            )
        )
        // The array keeps the tab order fixed while optional tabs are null, and null entries are
        // skipped here instead of being added.
        for (item in items) {
            if (item != null) {
                view.addItem(item.itemId, item.drawableId, item.title, true, true)
            }
        }
        // Selection happens after all tabs are added, so the selected id must be one that was
        // actually added.
        view.selectItem(selectedItemId)
        return view
    }

    /**
     * The zone title and text are chosen in priority order: post-payment first, then combined
     * zone/address search, otherwise plain zone code. The occupancy/filters section is chosen the
     * same way. Example: no filterStyle with parking pressure off gives 0 to 0, and that section
     * is hidden.
     */
    private fun createSearchAddressZonePage(inflater: LayoutInflater) : ViewGroup {

        val (titleRes, textRes) = if (isPostPaymentCountry()) {
            R.string.map_tutorial_search_zone_code_label to R.string.map_tutorial_search_zone_screen_text
        } else if (uiParams.isCombinedZoneAddressSearchFeatureEnabled) {
            R.string.map_tutorial_search_label to R.string.map_tutorial_search_description_text
        } else{
            R.string.map_tutorial_search_zone_code_label to R.string.map_tutorial_search_zone_code_text
        }

        // When there is no trademark, no customer or no matching country, countryDeploymentInfo is
        // null, which is treated the same as having no filterStyle.
        val countryDeploymentInfo = TrademarkSingleton.getTrademark()?.getDeploymentCountry(flowbirdRepository.accountRepository.getCurrentCustomer()?.favouriteCountryCode)
        val (occupancyTitleRes, occupancyTextRes) = if (countryDeploymentInfo?.filterStyle != null) {
            if (uiParams.isParkingPressureEnabled) {
                R.string.map_tutorial_search_filters_screen_title_label to R.string.map_tutorial_search_filters_screen_text
            }
            else {
                R.string.map_tutorial_search_filters_screen_title_label to R.string.map_tutorial_search_filters_no_occupancy_screen_text

            }
        } else {
            if (uiParams.isParkingPressureEnabled) {
                R.string.map_tutorial_occupancy_screen_title_label to R.string.map_tutorial_occupancy_screen_text
            }
            else {
                // Zero is not a valid Android resource id, so it serves as the marker for "no
                // occupancy or filter section", checked below.
                0 to 0
            }
        }

        return TutorialSearchAddressZoneBinding.inflate(inflater).apply {
            //first order/title
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                R.string.reservation_search_field_placeholder
            )
            val translatedTitle = getTranslatedString(R.string.reservation_search_field_placeholder)
            parkHereTitle.text = translatedTitle
            titles += trackingString
            // The first section describes address search and is shown only when
            // isMapAddressSearching is on.
            parkHereText.visibility = if (uiParams.isMapAddressSearching) View.VISIBLE else View.GONE
            parkHereTitle.visibility = if (uiParams.isMapAddressSearching) View.VISIBLE else View.GONE

            //second order/title
            val isZoneSearching = uiParams.isZoneEnterFeatureEnabled || uiParams.isCombinedZoneAddressSearchFeatureEnabled
            // The zone section shows for either plain zone entry or combined search, and its texts
            // come from titleRes and textRes chosen above.
            titleSearchZone.visibility = if (isZoneSearching) View.VISIBLE else View.GONE
            searchZoneText.visibility = if (isZoneSearching) View.VISIBLE else View.GONE
            titleSearchZone.text = getTranslatedString(titleRes)
            searchZoneText.text = getTranslatedString(textRes)

            //bottom sheet with buttons
            searchContainer.addView(
                createMapBottomButtons(
                    inflater = inflater,
                    color = uiParams.primaryIcon100,
                    isSearchVisible = uiParams.isMapAddressSearching || uiParams.isCombinedZoneAddressSearchFeatureEnabled,
                    isZoneVisible = uiParams.isZoneEnterFeatureEnabled && !uiParams.isCombinedZoneAddressSearchFeatureEnabled
                )
            )
            // occupancyTitleRes is non-zero exactly when filterStyle is set or parking pressure is
            // enabled. That same condition means createMapFilterButtons always gets at least one
            // of its two flags set.
            if (occupancyTitleRes != 0) {
                occupancyNFiltersTitle.text = getTranslatedString(occupancyTitleRes)
                occupancyNFiltersText.text = getTranslatedString(occupancyTextRes)
                // Passing filterStyle != null shows the filters button in place of the
                // parking-pressure button. isOccupancyAvailable only matters when there are no map
                // filters.
                buttonsContainer.addView(
                    createMapFilterButtons(
                        inflater = inflater,
                        isMapFilters = countryDeploymentInfo?.filterStyle != null,
                        isOccupancyAvailable = uiParams.isParkingPressureEnabled
                    )
                )
                groupOccupancyNFilters.visibility = View.VISIBLE
            }
            else {
                groupOccupancyNFilters.visibility = View.GONE
            }

        }.root
    }

    /**
     * A row of map buttons where only one button can stand out. Map filters show the filters
     * button and drop the pressure button; otherwise the pressure button is visible when occupancy
     * is available. If neither applies, the pressure button is INVISIBLE and keeps its space.
     */
    private fun createMapFilterButtons(
        inflater: LayoutInflater,
        isMapFilters: Boolean,
        isOccupancyAvailable: Boolean
    ): View {
        val binding = ButtonsLayoutBinding.inflate(inflater)
        binding.root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.listButton.visibility = View.INVISIBLE
        binding.currentLocationButton.visibility = View.INVISIBLE
        binding.infoButton.visibility = View.INVISIBLE
        // The progress indicator belongs to the live pressure button, so it is hidden in this
        // copy.
        binding.parkingPressureProgress.visibility = View.GONE
        binding.parkingPressureButton.apply {
            visibility = when {
                isMapFilters -> View.GONE
                isOccupancyAvailable -> View.VISIBLE
                else -> View.INVISIBLE
            }
            applyStrokeHighlight(this, this@OverlayTutorialActivity, uiParams.primary100)
        }
        binding.filtersButton.apply {
            visibility = if (isMapFilters) View.VISIBLE else View.GONE
            applyStrokeHighlight(this, this@OverlayTutorialActivity, uiParams.primary100)
        }
        return binding.root
    }

    /**
     * A copy of the map's bottom search bar. A null color falls back to secondary100 for both
     * icons. The search label reads as combined search when that feature is on. Visibility is set
     * last from the two flags, so the styling above applies whether or not a button ends up shown.
     */
    private fun createMapBottomButtons(
        inflater: LayoutInflater,
        color: Int?,
        isSearchVisible: Boolean,
        isZoneVisible: Boolean
    ): View {
        val binding = MapBottomButtonsBinding.inflate(inflater)
        // Post-payment countries show the plain search icon on the zone button as well, instead of
        // the zone-specific icon.
        val zoneIconRes = if (isPostPaymentCountry()) R.drawable.ic_search else R.drawable.ic_map_search_zone
        binding.journeysButton.root.visibility = View.GONE

        //zone button
        applyStrokeHighlight(binding.zoneButton, this, uiParams.primary100)
        binding.zoneButtonIcon.setImageDrawable(
            AppCompatResources.getDrawable(this, zoneIconRes)
                ?.let { applyTintColorOnDrawable(it, color ?: uiParams.secondary100) }
        )
        binding.zoneButtonText.apply {
            text = getTranslatedString(R.string.map_tutorial_search_zone_code_label)
            applyTextColor(this, uiParams.black50)
        }

        //search button
        applyStrokeHighlight(binding.searchButton, this, uiParams.primary100)
        binding.searchButtonIcon.setImageDrawable(
            AppCompatResources.getDrawable(this, R.drawable.ic_search)
                ?.let { applyTintColorOnDrawable(it, color ?: uiParams.secondary100) }
        )
        // Combined search merges address and zone lookup into one field, which is why the caller
        // hides the zone button in that mode.
        binding.searchButtonText.apply {
            text = getTranslatedString(
                if (uiParams.isCombinedZoneAddressSearchFeatureEnabled) R.string.map_combined_search_field_placeholder_label
                else R.string.reservation_search_field_placeholder
            )
            applyTextColor(this, uiParams.black50)
        }

        binding.searchButton.visibility = if (isSearchVisible) View.VISIBLE else View.GONE
        binding.zoneButton.visibility = if (isZoneVisible) View.VISIBLE else View.GONE
        return binding.root
    }

    /**
     * Keeps the non-reservation path in step with addAccountPages by adding the search page only
     * when address search or zone entry is enabled.
     */
    private suspend fun addAddressZoneSearchPage(arrayList: ArrayList<View>) {
        if (isAddressSearchEnabled()) {
            arrayList.add(createSearchAddressZonePage(layoutInflater))
        }
    }

    /**
     * Builds the POS details page with a park-here section, plus a direction section when
     * isNavigationToPosEnabled is on. A bottom sheet carries the header, the details text, a route
     * button and a continue button, all coloured from uiParams.
     */
    private fun createPosDetailsPage(inflater: LayoutInflater): ViewGroup {
        val binding = TutorialPosDetailsPageBinding.inflate(inflater).apply {
            //first order/title
            val strRes = R.string.parking_pos_banner_confirm_button_label
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            val translatedText = getTranslatedString(strRes)
            titleParkHere.text = translatedText
            titles += trackingString

            //second order/title
            val isDirecting = uiParams.isNavigationToPosEnabled
            titleDirection.visibility = if (isDirecting) View.VISIBLE else View.GONE
            textDirection.visibility = if (!isDirecting) View.GONE else View.VISIBLE

            //bottom sheet with detail buttons
            val bottomSheetBinding = TutorialShadedDetailsLayoutBinding.inflate(inflater).apply {
                root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = defaultMargin
                }

                applyTextColor(includeHeader.primaryText, uiParams.black100)
                includeHeader.primaryText.text = getTranslatedString(R.string.map_tutorial_route_screen_pos_details_text_1)
                applyTextColor(details, uiParams.black100)
                details.text = getTranslatedString(R.string.map_tutorial_route_screen_pos_details_text_2)

                val routeButtonBackground = onstreetBottomSheetButtons.routeButtonLayout.routeButtonBackground
                // With navigation enabled, the route button gets a bordered background in
                // primary100 on white100; otherwise its background view is hidden. Its image and
                // label are tinted either way.
                if (isDirecting) {
                    routeButtonBackground.background = UiParamsSetter.getBorderBackgroundDrawable(
                        inflater.context,
                        uiParams.primary100,
                        uiParams.white100
                    )
                } else {
                    routeButtonBackground.visibility = View.GONE
                }
                applyTintColorOnImageView(
                    onstreetBottomSheetButtons.routeButtonLayout.routeButtonImage,
                    uiParams.primary100
                )
                applyTextColor(
                    onstreetBottomSheetButtons.routeButtonLayout.routeButtonLabel,
                    uiParams.primary100
                )

                applyColorOnButton(onstreetBottomSheetButtons.continueButton, uiParams.primary100)
            }.root
            // bottomSheetBinding holds the sheet's root view, not a binding, and that root is what
            // gets added here.
            bottomSheetContainer.addView(bottomSheetBinding)
        }.root
        return binding
    }

    /**
     * The last page of the non-post-payment sequence. Its button closes the tutorial, and a bottom
     * bar with the sessions tab selected shows where sessions live in the app.
     */
    private fun createMySessionsPage(inflater: LayoutInflater): ViewGroup {
        val binding = TutorialMySessionsPageBinding.inflate(inflater).apply {
            //title
            val strRes = R.string.general_navigation_my_sessions
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            val translatedText = getTranslatedString(strRes)
            titleMySessions.text = translatedText
            titles += trackingString

            textMySessions.apply {
                // With the last-step text feature on, four translated parts are joined with blank
                // lines. Linkify then turns any web URLs in them into links, and setLinkTextColor
                // below colours those links. Without the feature, only the two sessions texts are
                // shown.
                if (uiParams.isTutorialLastStepTextFeatureEnabled) {
                    this.text = "%s\n\n%s\n\n%s\n\n%s".format(
                        getTranslatedString(R.string.map_tutorial_my_sessions_screen_text),
                        getTranslatedString(R.string.map_tutorial_my_sessions_screen_more),
                        getTranslatedString(R.string.tutorial_visit_web_link_text),
                        getTranslatedString(R.string.menu_home_page_link_title)
                    )
                    Linkify.addLinks(this, Linkify.WEB_URLS)
                } else {
                    this.text = getString(R.string.overlay_tutorial_two_line).format(
                        getTranslatedString(R.string.map_tutorial_my_sessions_screen_text),
                        getTranslatedString(R.string.map_tutorial_my_sessions_screen_more)
                    )
                }

                applyTextColor(this, uiParams.white100)
                this.setLinkTextColor(uiParams.textActionColor)
            }

            //button
            button.apply {
                applyColorOnButton(this, uiParams.primary100)
                applyTextColor(this, uiParams.primaryButton100)
                setOnClickListener {
                    // setResult is called before finish so the calling activity receives RESULT_OK
                    // when the tutorial ends.
                    this@OverlayTutorialActivity.setResult(RESULT_OK)
                    finish()
                }
            }

            //dummy bottom container
            bottomNavigationContainer.addView(
                createBottomNavigationView(
                    R.id.sessions,
                    inflater
                )
            )
        }
        return binding.root
    }


    /**
     * The sessions page of the post-payment sequence. Its validate button is shown only when
     * isChild is true, meaning an employee or member, for whom this is the last page.
     */
    private fun createPostPaymentSessionsPage(inflater: LayoutInflater, isChild: Boolean): ViewGroup {
        val binding = TutorialPostPaymentMySessionsPageBinding.inflate(inflater).apply {
            //title
            val strRes = R.string.general_navigation_my_sessions
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            // The visible title uses the same resource as strRes, so titles and the displayed
            // title stay in step.
            titleMySessions.text = getTranslatedString(R.string.general_navigation_my_sessions)
            titles += trackingString

            bottomNavigationContainer.addView(
                createBottomNavigationView(
                    R.id.sessions,
                    inflater
                )
            )

            //button
            button.apply {
                applyColorOnButton(this, uiParams.primary100)
                applyTextColor(this, uiParams.primaryButton100)
                setOnClickListener {
                    gotoValidateExistedToken()
                }

                // Hidden with GONE for other customers, because the products page that follows
                // carries the validate button for them.
                visibility = if (isChild) View.VISIBLE else View.GONE

            }
        }
        return binding.root
    }


    /**
     * The closing page of the post-payment sequence for customers who are neither employees nor
     * members. Its button calls gotoValidateExistedToken, and a bottom bar with the account tab
     * selected sits below it.
     */
    private fun createProductsAndServicesPage(inflater: LayoutInflater) : ViewGroup {
        val binding = TutorialProductsAndServicesPageBinding.inflate(inflater).apply {
            //title
            val strRes = R.string.my_account_products_and_services_section_title_text
            val trackingString = TranslationsActivity.getStringForTracking(
                this@OverlayTutorialActivity,
                strRes
            )
            val translatedText = getTranslatedString(strRes)
            titleMySessions.text = translatedText
            titles += trackingString

            textMySessions.apply {
                text = getString(R.string.overlay_tutorial_two_line).format(
                    getTranslatedString(R.string.map_tutorial_search_zone_screen_text2),
                    getTranslatedString(R.string.map_tutorial_my_sessions_screen_more)
                )
            }

            button.apply {
                applyColorOnButton(this, uiParams.primary100)
                applyTextColor(this, uiParams.primaryButton100)


                setOnClickListener {
                    gotoValidateExistedToken()
                }
            }

            //dummy bottom container selected account tab
            bottomNavigationContainer.addView(
                createBottomNavigationView(
                    R.id.account,
                    inflater
                )
            )
        }
        return binding.root
    }

    /**
     * Not cached, unlike reservationEnabled. Each call asks MigrationUtils again, and
     * getTutorialPages, createSearchAddressZonePage and createMapBottomButtons all call it.
     */
    private fun isPostPaymentCountry(): Boolean {
        return MigrationUtils.isPostPaymentCountry(
            uiParams,
            flowbirdRepository
        )
    }

    /**
     * This single check gates both search pages and the account sequence's search page. Either
     * feature flag alone is enough to include a search page.
     */
    private fun isAddressSearchEnabled() : Boolean {
        return uiParams.isMapAddressSearching || uiParams.isZoneEnterFeatureEnabled
    }

    companion object {
        /** The validate button's click, dispatched through ViewDispatchClickListener. */
        @JvmStatic
        fun onValidateClick(activity: OverlayTutorialActivity, view: View) = activity.gotoValidateExistedToken()
    }
}
