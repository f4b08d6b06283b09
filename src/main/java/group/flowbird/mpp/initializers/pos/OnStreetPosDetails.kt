/*
 * Builds the bottom-sheet views for an on-street point of sale: a header with a swipe handle and
 * close icon, a details body, and a row of action buttons. initPosDetails inflates the body and
 * fills in the title and number. It shows either the HTML details in a WebView or an event alert,
 * and loads a background image sized to the screen when the pos has one. It then picks the
 * PMR-switch button row when the pos has PMR user type active, otherwise the standard row, and
 * passes the body and the buttons to setContent. Both rows share the same continue-button
 * visibility rule and route action, and the PMR row keeps its switch state in shared preferences.
 */
package group.flowbird.mpp.initializers.pos

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.databinding.BottomSheetHeadBinding
import group.flowbird.mpp.databinding.OnstreetBottomSheetButtonsBinding
import group.flowbird.mpp.databinding.OnstreetBottomSheetButtonsWithPmrBinding
import group.flowbird.mpp.databinding.OnstreetBottomSheetFillBinding
import group.flowbird.mpp.fragments.BaseParkingMapFragment
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.PosCategory
import group.flowbird.mpp.model.pojo.map.pos.PosClassType
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle
import group.flowbird.mpp.model.offstreet.models.ParkReservationData
import group.flowbird.mpp.utils.NavigationUtils
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.UiParamsSetter
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnButton
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnSwitch
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Holds no state of its own, so each call inflates fresh bindings and wires listeners that capture
 * only the arguments passed in; being open, subclasses may override the header or details
 * building.
 */
open class OnStreetPosDetails : PosDetailsInitializer {

    /**
     * Standard OnStreet buttons layout:
     * - Continue button (hidden for POI and for some class types)
     * - Route button (if NavigationToPos is enabled)
     *
     * PMR-Corridor related
     * See [buildPmrButtonsView]
     */
    @SuppressLint("InflateParams")
    private fun buildStandardButtonsView(
        context: AbstractActivity,
        pos: Pos,
        uiParams: UiParams,
        continueAction: (pos: Pos) -> Unit
    ): View {
        val binding = OnstreetBottomSheetButtonsBinding.inflate(LayoutInflater.from(context))
        val routeButtonLabel = binding.routeButtonLayout.routeButtonLabel
        val routeButtonImage = binding.routeButtonLayout.routeButtonImage
        val routeButtonBackground = binding.routeButtonLayout.routeButtonBackground
        val routeButton = binding.routeButtonLayout.routeButton
        val continueButton = binding.continueButton

        val primaryColor = uiParams.primary100
        // Only a pos without a background image gets an opaque white button row; otherwise the
        // root keeps the background its layout gives it.
        if (pos.backgroundImage.isNullOrEmpty()) {
            binding.root.setBackgroundColor(uiParams.white100)
        }

        // The four listed class types always hide the button; any other class hides it only for
        // POI. For example, an OFF_STREET pos in a non-POI category shows it, while a BUS pos
        // never does.
        continueButton.isVisible =
            when (pos.cls) {
                PosClassType.EV_CHARGING, PosClassType.ACCESSIBLE, PosClassType.BUS, PosClassType.SERVICE_DAYS -> false
                else -> pos.category != PosCategory.POI
            }

        // takeIf yields null for a hidden button, so colors, label and click listener are applied
        // only to a visible one.
        with(continueButton.takeIf { it.isVisible }) {
            this?.apply {
                applyColorOnButton(primaryColor)
                applyTextColor(uiParams.primaryButton100)
                // OFF_STREET positions get their own confirm label; every other class uses the
                // generic one.
                text = context.getTranslatedText(
                    if (pos.cls == PosClassType.OFF_STREET) {
                        R.string.parking_offstreet_pos_banner_confirm_button_label
                    } else {
                        R.string.parking_pos_banner_confirm_button_label
                    }
                )
                // A null blocked state counts as not blocked, so the button stays enabled until
                // the repository reports true.
                isEnabled = context.flowbirdRepository.accountRepository.isUserBlocked().value != true

                setOnClickListener {
                    continueAction(pos)
                }
            }
        }

        routeButtonImage.applyTintColorOnImageView(primaryColor)
        routeButtonLabel.applyTextColor(primaryColor)

        // The route control opens Google Maps directions in driving mode to the pos coordinates;
        // when navigation is disabled, its whole background container is removed from the layout.
        if (uiParams.isNavigationToPosEnabled) {
            routeButtonBackground.visibility = View.VISIBLE
            routeButtonBackground.background =
                UiParamsSetter.getBorderBackgroundDrawable(
                    context,
                    uiParams.primary100,
                    uiParams.white100
                )
            routeButton.setOnClickListener {
                NavigationUtils.showGoogleMapsWithRouteTo(
                    context,
                    pos.objectLatitude,
                    pos.objectLongitude,
                    NavigationUtils.NavigationMode.DRIVING
                )
            }
        } else {
            routeButtonBackground.visibility = View.GONE
        }
        return binding.root
    }

    /**
     * PMR-Corridor Buttons layout:
     * - PmrSwitch deciding which action the Continue button triggers
     * - Continue button (hidden for POI and for some class types)
     * - Route button (if NavigationToPos is enabled)
     */
    @SuppressLint("InflateParams")
    private fun buildPmrButtonsView(
        context: AbstractActivity,
        pos: Pos,
        uiParams: UiParams,
        selectedVehicle: IdentifiedVehicle?,
        continueAction: (pos: Pos) -> Unit,
        continueAsPmrAction: ((pos: Pos) -> Unit)?
    ): View {
        val binding = OnstreetBottomSheetButtonsWithPmrBinding.inflate(LayoutInflater.from(context))
        val routeButtonLabel = binding.routeButtonLayout.routeButtonLabel
        val routeButtonImage = binding.routeButtonLayout.routeButtonImage
        val routeButton = binding.routeButtonLayout.routeButton
        val continueButton = binding.continueButton

        val primaryColor = uiParams.primary100
        val pmrColor = uiParams.black100
        val secondaryColor = uiParams.secondary100
        // Route icon and label are drawn in the primary color without a background image and in
        // white with one.
        val posCardContentColor =
            if (pos.backgroundImage.isNullOrEmpty()) primaryColor else uiParams.white100
        // Unlike the standard row, this row is always given a white background, whatever the pos
        // image.
        binding.root.setBackgroundColor(uiParams.white100)

        continueButton.isVisible =
            when (pos.cls) {
                PosClassType.EV_CHARGING, PosClassType.ACCESSIBLE, PosClassType.BUS, PosClassType.SERVICE_DAYS -> false
                else -> pos.category != PosCategory.POI
            }

        val pmrTitle = binding.pmrTitle
        pmrTitle.text = context.getTranslatedText(R.string.parking_pos_banner_pmr_section_title)
        pmrTitle.applyColor(pmrColor)

        val pmrDescription = binding.pmrDescription
        pmrDescription.text =
            context.getTranslatedText(R.string.parking_pos_banner_pmr_section_content)
        pmrDescription.applyColor(pmrColor)

        val switch = binding.pmrSwitch
        switch.applyColorOnSwitch(
            textColor = pmrColor,
            checkedThumbColor = secondaryColor,
            unCheckedThumbColor = uiParams.white100,
            checkedTrackColor = uiParams.secondary40,
            unCheckedTrackColor = uiParams.black20,
        )

        // Every toggle is written back to shared preferences in the activity's lifecycle scope, so
        // the choice carries over to the next pos opened.
        switch.setOnCheckedChangeListener { _, isChecked ->
            context.lifecycleScope.launch {
                context.sharedPreferences.updatePmrParkingSwitch(isChecked)
            }
        }

        // Reads only the current stored value once. The switch starts on if that value is true or
        // the selected vehicle has the PMR category. Because the listener above is already
        // attached, this assignment fires it whenever it changes the state, so a PMR vehicle also
        // stores true.
        context.lifecycleScope.launch {
            val isParkingPmrEnabled = context.sharedPreferences.pmrParkingSwitchEnabled.first()
            binding.pmrSwitch.isChecked =
                isParkingPmrEnabled || selectedVehicle?.category == VehicleCategory.PMR.identifier
        }
        with(continueButton.takeIf { it.isVisible }) {
            this?.apply {
                isGone = pos.category == PosCategory.POI
                isEnabled = context.flowbirdRepository.accountRepository.isUserBlocked().value != true
                applyColorOnButton(primaryColor)
                applyTextColor(uiParams.primaryButton100)
                text = context.getTranslatedText(
                    if (pos.cls == PosClassType.OFF_STREET) {
                        R.string.parking_offstreet_pos_banner_confirm_button_label
                    } else {
                        R.string.parking_pos_banner_confirm_button_label
                    }
                )

                setOnClickListener {
                    // The switch is read at click time, not at build time. With it on and
                    // continueAsPmrAction null, the click invokes nothing; with it off,
                    // continueAction runs.
                    if (binding.pmrSwitch.isChecked) {
                        continueAsPmrAction?.invoke(pos)
                    } else {
                        continueAction(pos)
                    }
                }
            }
        }
        routeButtonImage.applyTintColorOnImageView(posCardContentColor)
        routeButtonLabel.applyTextColor(posCardContentColor)
        // Here the route button itself is shown or hidden, not a surrounding background as in the
        // standard row.
        if (uiParams.isNavigationToPosEnabled) {
            routeButton.visibility = View.VISIBLE
            routeButton.setOnClickListener {
                NavigationUtils.showGoogleMapsWithRouteTo(
                    context,
                    pos.objectLatitude,
                    pos.objectLongitude,
                    NavigationUtils.NavigationMode.DRIVING
                )
            }
        } else {
            routeButton.visibility = View.GONE
        }
        return binding.root
    }

    /**
     * Builds the sheet header. The title text is hidden and the swipe handle shown, and both
     * handle and close icon are tinted to contrast with what lies behind them.
     */
    override fun getHeaderView(
        context: Context,
        pos: Pos?,
        uiParams: UiParams
    ): View {
        val binding = BottomSheetHeadBinding.inflate(LayoutInflater.from(context))
        val closeButton = binding.closeButton
        val swipeHandle = binding.swipeHandle
        val headerTitle = binding.textHandle
        headerTitle.isVisible = false
        swipeHandle.isVisible = true
        closeButton.setImageDrawable(
            AppCompatResources.getDrawable(
                context,
                R.drawable.tutorial_close_icon
            )
        )
        // White icons are used when the pos has a background image, black50 otherwise; this
        // matches the test initPosDetails uses to draw the image.
        if (pos?.backgroundImage.isNotNullOrEmpty()) {
            closeButton.applyColor(uiParams.white100)
            swipeHandle.applyColor(uiParams.white100)
        } else {
            swipeHandle.applyColor(uiParams.black50)
            closeButton.applyColor(uiParams.black50)
        }
        return binding.root
    }

    /**
     * Sets views in order: the WebView or event alert, then default text colors, then the optional
     * background image and its overrides, then the height callbacks, the texts and finally the
     * button row, which goes to setContent with the body.
     */
    override fun initPosDetails(
        posDetailsInitData: PosDetailsInitData,
        parkReservationData: ParkReservationData?
    ) {
        val binding = OnstreetBottomSheetFillBinding.inflate(LayoutInflater.from(posDetailsInitData.context))
        val posNumber = binding.header.posNumber
        val objectTitle = binding.header.primaryText
        val webView = binding.detailsWebView
        val eventAlert = binding.eventAlert
        val pos = posDetailsInitData.pos
        val isWithEvent = posDetailsInitData.isWithEvent
        val uiParams = posDetailsInitData.context.uiParams
        val parent = posDetailsInitData.parent
        val pmrParkingEnabled = pos.isPMRUserTypeActive

        // With an event, no details are loaded at all; the alert replaces the WebView.
        if (!isWithEvent) {
            BaseParkingMapFragment.initWebViewDetails(webView, pos)
        }
        webView.isVisible = !isWithEvent
        eventAlert.isVisible = isWithEvent

        eventAlert.applyTextColor(uiParams.warning100)
        objectTitle.applyTextColor(uiParams.black100)
        posNumber.applyTextColor(uiParams.black100)

        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // The dimming overlay starts hidden and is shown only in the background-image branch
        // below, together with the switch of title and number to white.
        binding.alphaFilter.isGone = true
        pos.backgroundImage?.let {
            // Select correct image resolution for the background
            val resolutions = posDetailsInitData.context.resources.getIntArray(R.array.background_image_resolutions)
            val displayWidth = posDetailsInitData.context.resources.displayMetrics.widthPixels

            // The resource array must be non-empty, since !! throws on the null that minByOrNull
            // returns for an empty array. For example, with resolutions 720, 1080 and 1440 and a
            // 1200 px wide screen, the distances are 480, 120 and 240, so 1080 is chosen; a tie
            // keeps the first entry.
            val closest = resolutions.minByOrNull { abs(it - displayWidth) }!!
            // The image URL is the backgroundImage value followed directly by the chosen width and
            // "px.png", e.g. a base plus "1080px.png", loaded center-cropped into the background
            // view.
            Glide.with(posDetailsInitData.context)
                .load("$it$closest" + "px.png")
                .centerCrop()
                .into(binding.backgroundImage)

            posNumber.applyTextColor(uiParams.white100)
            objectTitle.applyTextColor(uiParams.white100)
            binding.alphaFilter.isVisible = true
        }
        // The parent sheet is asked to recompute its height twice: once when the page first
        // becomes visible and again when loading finishes, so the sheet follows the rendered
        // content size. A null parent makes both calls no-ops.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageCommitVisible(
                view: WebView?,
                url: String?
            ) {
                super.onPageCommitVisible(view, url)
                parent?.updateHeight()
            }

            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                parent?.updateHeight()
            }
        }
        val smartDeliveryStyle = PosClassType.SMART_DELIVERY == pos.cls
        // When shown, the number prefers alternateName over posNumber and is upper-cased only for
        // SMART_DELIVERY positions; the title is set in both branches.
        if (uiParams.isShowPosNumberEnabled) {
            posNumber.isAllCaps = smartDeliveryStyle
            posNumber.text = pos.alternateName ?: pos.posNumber
            objectTitle.text = pos.objectTitle
        } else {
            posNumber.isVisible = false
            objectTitle.text = pos.objectTitle
        }

        // The choice depends only on the pos flag isPMRUserTypeActive, not on the stored switch
        // value or the selected vehicle, which only set the switch's starting state.
        val buttonsView = when {
            pmrParkingEnabled -> {
                buildPmrButtonsView(
                    context = posDetailsInitData.context,
                    pos = pos,
                    uiParams = uiParams,
                    selectedVehicle = posDetailsInitData.selectedVehicle,
                    continueAction = posDetailsInitData.getContinueAction(),
                    continueAsPmrAction = posDetailsInitData.continueAsPmrAction
                )
            }

            else -> {
                buildStandardButtonsView(
                    context = posDetailsInitData.context,
                    pos = pos,
                    uiParams = uiParams,
                    continueAction = posDetailsInitData.getContinueAction(),
                )
            }
        }
        setContent(posDetailsInitData, binding.root, buttonsView)
    }

    companion object {
        /** The continue button's click, dispatched through RecyclerClickListener. */
        @JvmStatic
        fun onContinueButtonClick(continueAction: (Pos) -> Unit, pos: Pos, view: View) = continueAction(pos)

        /** The styled continue button's click, dispatched through MultiViewClickDispatcher. */
        @JvmStatic
        fun onPosClick(continueAction: (Pos) -> Unit, pos: Pos, view: View) = continueAction(pos)
    }
}
