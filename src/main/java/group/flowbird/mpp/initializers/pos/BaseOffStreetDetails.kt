/*
 * Builds the off-street parking bottom sheet for a point of sale. The sheet has a header, a body
 * with photo, title, address, distance and price, a tab strip, and a bottom bar that holds either
 * a park button or a non-mobile notice. initPosDetails inflates the body and builds the tab
 * labels. Its tab listener swaps the container's content between the details view, the subclass's
 * how-to-park view and the photos carousel, and logs an analytics event on each switch. The
 * details view is filled from the pos's parking data, and its tariff text is formatted per tariff
 * subtype, while subclasses decide whether the how-to-park tab exists and what it shows.
 */
package group.flowbird.mpp.initializers.pos

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import group.flowbird.mpp.R
import group.flowbird.mpp.activities.AbstractActivity
import group.flowbird.mpp.activities.NoTitleActivity
import group.flowbird.mpp.databinding.BottomSheetDetailsBinding
import group.flowbird.mpp.databinding.BottomSheetFillBinding
import group.flowbird.mpp.databinding.BottomSheetHeadBinding
import group.flowbird.mpp.databinding.BottomSheetMainButtonLayoutBinding
import group.flowbird.mpp.databinding.BottomSheetMessageLayoutBinding
import group.flowbird.mpp.databinding.BottomSheetPhotosBinding
import group.flowbird.mpp.enumeration.DayOfWeek
import group.flowbird.mpp.fragments.tickets.arrive.garage_details.AmenitiesAdapter
import group.flowbird.mpp.fragments.tickets.arrive.garage_details.PhotosAdapter
import group.flowbird.mpp.initializers.SwipeIndicatorInitializer
import group.flowbird.mpp.model.map.data.ArriveFilters
import group.flowbird.mpp.model.offstreet.models.ParkReservationData
import group.flowbird.mpp.model.pojo.map.pos.ParkingData
import group.flowbird.mpp.model.pojo.map.pos.Pos
import group.flowbird.mpp.model.pojo.map.pos.TariffInformation
import group.flowbird.mpp.utils.IsoUtils
import group.flowbird.mpp.utils.ParkeonUtils
import group.flowbird.mpp.utils.getShortTime
import group.flowbird.mpp.utils.getDateFromString
import group.flowbird.mpp.utils.isNotNullOrBlank
import group.flowbird.mpp.utils.isNotNullOrEmpty
import group.flowbird.mpp.whitebranding.FontManager
import group.flowbird.mpp.whitebranding.ui.dynamic.params.UiParams
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorOnTabLayout
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyColorTintOnTextViewDrawables
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTextColor
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnImageView
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Currency

/**
 * Shared base for off-street detail sheets: it holds all layout and formatting logic and leaves
 * only the how-to-park tab to subclasses. It keeps no state of its own; every view is rebuilt from
 * the Pos and UiParams passed in.
 */
abstract class BaseOffStreetDetails : PosDetailsInitializer {

    /**
     * Supplies the content of the how-to-park tab, which is built fresh each time that tab is
     * selected.
     */
    protected abstract fun getHowToParkView(
        context: Context,
        pos: Pos,
        uiParams: UiParams
    ): View
    /**
     * Decides whether the how-to-park tab is added to the tab strip at all, so getHowToParkView is
     * only reached when this returns true.
     */
    protected abstract fun isHowToParkEnabled(pos: Pos): Boolean

    /**
     * Builds the content of the details tab and is called twice from initPosDetails: once for the
     * initial content and again each time the details tab is reselected after switching away. Each
     * section is hidden unless the parking data provides a value for it, and the tariff block is
     * delegated to fillTariffInfo.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    internal fun createDetailsView(
        context: AbstractActivity,
        pos: Pos,
        uiParams: UiParams
    ): View {
        val binding = BottomSheetDetailsBinding.inflate(LayoutInflater.from(context))
        binding.iconExtension.applyTintColorOnImageView(uiParams.success100)
        binding.labelExtension.applyTextColor(uiParams.success100)

        val granteeLabels = listOf(
            binding.amenitiesLabel,
            binding.generalInfoLabel,
            binding.generalInfo,
            binding.hoursOfOperationLabel,
            binding.hoursOfOperationValue,
            binding.spaceAvailabilityLabel,
            binding.spaceAvailabilityValue,
            binding.heightSizeLabel,
            binding.heightSizeValue,
            binding.widthSizeLabel,
            binding.widthSizeValue,
            binding.tariffInfoLabel,
            binding.tariffInfoValue
        )
        // Only text colour is applied here; each label's visibility is decided separately by the
        // section that owns it.
        granteeLabels.forEach { it.applyTextColor(uiParams.black100) }

        // Height and width restrictions get their own fields instead of being listed as amenities
        val serviceOptions = pos.parkingData?.serviceOptions
            ?.filter { it.enabled }
            ?.filter {
                // Keys are compared case-insensitively, so "MaximumHeadSpaceInMeters" also
                // matches.
                val isHeightOption = it.key.equals(KEY_HEIGHT_RESTRICTION, true)
                val isWidthOption = it.key.equals(KEY_WIDTH_RESTRICTION, true)

                // This filter has side effects: it reveals and fills the height or width field
                // while it decides to drop that option. For example, an enabled height option with
                // value 2.1 shows "2.1 m" and is removed from the amenity list.
                if (isHeightOption) {
                    binding.heightSizeLabel.isVisible = true
                    binding.heightSizeValue.isVisible = true
                    binding.heightSizeValue
                        .applyColorTintOnTextViewDrawables(uiParams.primaryIcon100)
                    binding.heightSizeValue.text = "${it.value} m"
                } else if (isWidthOption) {
                    binding.widthSizeLabel.isVisible = true
                    binding.widthSizeValue.isVisible = true
                    binding.widthSizeValue
                        .applyColorTintOnTextViewDrawables(uiParams.primaryIcon100)
                    binding.widthSizeValue.text = "${it.value} m"
                }

                // Keeps every enabled option that is neither height nor width, so these become the
                // amenities list.
                !isHeightOption && !isWidthOption
            }
            .orEmpty()

        // If parking data is null, orEmpty yields an empty list, so the amenities label and list
        // are both hidden.
        val hasAmenities = serviceOptions.isNotEmpty()
        binding.amenitiesRecyclerView.isVisible = hasAmenities
        binding.amenitiesLabel.isVisible = hasAmenities

        // The adapter gets its own ArrayList copy of the filtered options.
        if (hasAmenities) {
            binding.amenitiesRecyclerView.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.amenitiesRecyclerView.adapter =
                AmenitiesAdapter(context, ArrayList(serviceOptions), uiParams)
        }

        val parkingData = pos.parkingData
        // The extension badge is shown only for an explicit true; null parking data or a null flag
        // hides it.
        binding.allowsExtension.isVisible = parkingData?.isExtendable == true

        val hoursOfOperation = parkingData?.hours
        // Label and value are shown or hidden together, so an empty hours string hides both.
        val hasHours = !hoursOfOperation.isNullOrEmpty()
        binding.hoursOfOperationLabel.isVisible = hasHours
        binding.hoursOfOperationValue.isVisible = hasHours
        if (hasHours) binding.hoursOfOperationValue.text = parkingData?.hours

        val spaceAvailability = parkingData?.spaceAvailability
        // Only the statuses "limited" and "unavailable" produce text. For example, limited with 5
        // remaining gives "<limited label> | 5 <left label>". Any other status, including null,
        // yields null and hides the section.
        val value = when (spaceAvailability?.status) {
            "limited" ->
                "%s | %s %s".format(
                    context.getTranslatedString(R.string.general_cookie_consent_limited_setting),
                    parkingData.spaceAvailability?.remaining,
                    context.getTranslatedString(R.string.parkings_currents_left_label)
                )
            "unavailable" ->
                context.getTranslatedString(R.string.general_n_a_label)
            else -> null
        }
        val hasSpaceAvailability = !value.isNullOrEmpty()
        binding.spaceAvailabilityLabel.isVisible = hasSpaceAvailability
        binding.spaceAvailabilityValue.isVisible = hasSpaceAvailability
        binding.spaceAvailabilityValue.text = value

        // The description and the joined disclaimers are concatenated, and the disclaimers' CRLF
        // and LF breaks are converted to the platform line separator. If both parts are absent the
        // result is empty and the section keeps its layout visibility.
        val newDescription = parkingData?.description.orEmpty() +
                parkingData?.disclaimers
                    ?.joinToString(separator = "\n")
                    ?.replace("\r\n", System.lineSeparator())
                    ?.replace("\n", System.lineSeparator()).orEmpty()
        if (newDescription.isNotEmpty()) {
            binding.generalInfoLabel.isVisible = true
            binding.generalInfo.isVisible = true
            binding.generalInfo.text = newDescription
        }

        // The tariff section manages its own visibility and text inside fillTariffInfo.
        fillTariffInfo(parkingData, binding.tariffInfoLabel, binding.tariffInfoValue, context)

        return binding.root
    }

    /**
     * Builds the park button for the bottom bar. The button uses a dimmed background when the pos
     * is unavailable and is disabled when the pos is unavailable or the user is blocked.
     */
    @SuppressLint("InflateParams")
    private fun createOffStreetButton(
        context: AbstractActivity, buttonIconDrawable: Drawable?, uiParams: UiParams,
        onClickAction: () -> Unit, isUnavailablePos: Boolean
    ): View {
        val binding = BottomSheetMainButtonLayoutBinding.inflate(LayoutInflater.from(context))
        with(binding.bottomSheetButton) {
            val mText = context.getTranslatedString(R.string.parking_offstreet_pos_banner_confirm_button_label)
            text = mText
            setTextColor(uiParams.primaryButton100)
            // An unavailable pos gets primary50 as background; otherwise the inner branch is null
            // and the elvis falls back to primary100.
            setBackgroundColor(
                if (isUnavailablePos) uiParams.primary50 else {
                    null
                } ?: uiParams.primary100
            )

            setOnClickListener {
                invokeClickAction(onClickAction, isUnavailablePos, it)
            }

            // With no icon passed, the layout's own icon is left unchanged; getBottomSheetBar
            // always passes null.
            if (buttonIconDrawable != null) {
                icon = buttonIconDrawable.applyTintColorOnDrawable(uiParams.white100)
            }

            // The button is enabled only when isUserBlocked holds exactly false, so a null value
            // also leaves it disabled.
            isEnabled = isUnavailablePos.not() && context.flowbirdRepository.accountRepository.isUserBlocked.value == false
        }
        return binding.root
    }

    /**
     * Simply runs onClickAction; the availability flag and clicked view do not change what
     * happens.
     */
    private fun invokeClickAction(onClickAction: () -> Unit, isUnavailablePos: Boolean, it: View) {
        onClickAction()
    }

    /**
     * Builds the notice shown instead of the park button for a pos that cannot be paid on mobile.
     * The text and stroke use black50 on a rounded rectangle background.
     */
    @SuppressLint("InflateParams")
    private fun createNotMobileMessage(context: AbstractActivity, uiParams: UiParams): View {
        val binding = BottomSheetMessageLayoutBinding.inflate(LayoutInflater.from(context))
        with(binding.notMobileGarageInfoMessage) {
            text = context.getTranslatedString(R.string.reservation_non_mobile_info_label)
            setTextColor(uiParams.black50)

            // mutate() gives this view its own drawable state, so setting the stroke does not
            // recolour other views that load the same resource.
            val bg: GradientDrawable = (AppCompatResources.getDrawable(
                this.context,
                R.drawable.rounded_white_rectangle_with_stroke
            )?.mutate() as GradientDrawable).apply {
                setStroke(
                    resources.getDimensionPixelSize(R.dimen.default_stroke_width),
                    uiParams.black50
                )
            }

            background = bg
        }
        return binding.root
    }

    /**
     * Styles the tab strip, then adds one tab per title in order. Because TabLayout selects the
     * first tab added to an empty layout, the first title starts selected before any listener
     * exists.
     */
    private fun setupTabs(
        tabLayout: TabLayout,
        tabTitles: ArrayList<String>,
        uiParams: UiParams
    ): TabLayout {
        tabLayout.setBackgroundColor(uiParams.white100)
        // setAlphaComponent takes alpha from 0 to 255, so 50 makes the unselected text roughly 20%
        // opaque black100.
        tabLayout.applyColorOnTabLayout(
            textColor = ColorUtils.setAlphaComponent(uiParams.black100, 50),
            selectedTextColor = uiParams.secondary100,
            indicatorColor = uiParams.secondary100,
        )

        tabTitles.forEach {
            tabLayout.addTab(tabLayout.newTab().setText(it))
        }

        // Each tab requests the branded font, and the callback applies it and the normal/selected
        // text colours. Only the child at index 1 of the tab view is styled, and only if it is a
        // TextView.
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.let { tab ->
                val fontManager = FontManager(tabLayout.context)
                fontManager.getFont(
                    fontFamily = uiParams.fontFamily,
                    isBold = null,
                    callback = { font: Typeface? ->
                        tab.view.getChildAt(1)?.let {
                            if (it is TextView) {
                                it.typeface = font
                                it.applyTextColor(uiParams.black50, uiParams.secondary100)
                            }
                        }
                    }
                )
            }
        }

        return tabLayout
    }

    /**
     * Fills the tariff label and value from the tariff subtype and hides both when there is no
     * tariff. Each subtype builds its own multi-line text of translated labels and amounts placed
     * around the currency symbol.
     */
    private fun fillTariffInfo(
        parkingData: ParkingData?,
        tariffInfoLabel: TextView,
        tariffInfoValue: TextView,
        context: AbstractActivity
    ) {
        val tariffInformation = parkingData?.tariffInformation
        val hasTariff = tariffInformation != null
        tariffInfoLabel.isVisible = hasTariff
        tariffInfoValue.isVisible = hasTariff

        val stringBuilder = StringBuilder()
        val value: CharSequence? = tariffInformation?.let {
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 currency, and this is raised before any branch runs.
            val currency = Currency.getInstance(it.currency)

            // Each branch returns the builder itself, so value is the assembled text; unlisted
            // subtypes give an empty string.
            when (it) {
                is TariffInformation.StandardTariff -> {
                    // Two lines: the hourly base price, then the daily cap, where dailyCap is
                    // converted to Float first.
                    stringBuilder
                        .append(context.getTranslatedString(R.string.reservation_garage_info_hours_hourly_label))
                        .append(" ")
                        .append(
                            ParkeonUtils.adaptCurrencyPositionToSymbol(
                                it.basePrice,
                                currency
                            )
                        )
                        .append('\n')
                        .append(context.getTranslatedString(R.string.reservation_garage_info_daily_cap_label))
                        .append(" ")
                        .append(ParkeonUtils.adaptCurrencyPositionToSymbol(it.dailyCap.toFloat(), currency))
                }
                is TariffInformation.LongtermTariff -> {
                    // Overstay hourly rate and additional-day rate, each on its own line, leaving
                    // a trailing newline.
                    stringBuilder
                        .append(context.getTranslatedString(R.string.reservation_garage_info_hours_overstay_rate_label))
                        .append(" ")
                        .append(ParkeonUtils.adaptCurrencyPositionToSymbol(it.hourlyOverstayRate, currency))
                        .append('\n')
                        .append(context.getTranslatedString(R.string.reservation_garage_info_hours_additional_day_rate_label))
                        .append(" ")
                        .append(ParkeonUtils.adaptCurrencyPositionToSymbol(it.additionalDayRate, currency))
                        .append('\n')
                }
                is TariffInformation.RushHoursTariff -> {
                    // Hourly and daily rates on separate lines, then the rush-hour rate followed
                    // by the covered days and the start and end times in parentheses. The days
                    // come from the Saturday and Sunday flags, and the times are localised short
                    // times.
                    stringBuilder
                        .append(context.getTranslatedString(R.string.reservation_garage_info_hours_hourly_label))
                        .append(" ")
                        .append(ParkeonUtils.adaptCurrencyPositionToSymbol(it.rate, currency))
                        .append('\n')
                        .append(context.getTranslatedString(R.string.reservation_garage_info_hours_day_rate_label))
                        .append(" ")
                        .append(ParkeonUtils.adaptCurrencyPositionToSymbol(it.dailyRate, currency))
                        .append('\n')
                        .append(context.getTranslatedString(R.string.reservation_garage_info_hours_rush_hour_rate_label))
                        .append(" ")
                        .append(
                            ParkeonUtils.adaptCurrencyPositionToSymbol(
                                it.rushHourRate,
                                currency
                            )
                        )
                        .append(" (")
                        .append(
                            DayOfWeek.getFormattedString(
                                context,
                                DayOfWeek.getDays(
                                    it.includeSaturday,
                                    it.includeSunday
                                )
                            )
                        )
                        .append(" ")
                        .append(parseOffsetDateTime(it.rushHourStartTime)?.getShortTime(context = context))
                        .append(" - ")
                        .append(parseOffsetDateTime(it.rushHourEndTime)?.getShortTime(context = context))
                        .append(")")
                }
                is TariffInformation.TimeBlockTariff -> {
                    // Each schedule writes its days line and its start–end time line, then one
                    // "price per duration" line for each of its time blocks. For example, a
                    // schedule with two blocks produces four lines.
                    it.schedules?.forEach {schedules ->
                        stringBuilder.append(DayOfWeek.getFormattedString(context, DayOfWeek.valueToSet(schedules.daysOfWeek)))
                            .append('\n')
                            .append(parseOffsetDateTime(schedules.startTime)?.getShortTime(context = context))
                            .append(" - ")
                            .append(parseOffsetDateTime(schedules.endTime)?.getShortTime(context = context))
                            .append('\n')
                        // Block durations go through parseOffsetDateTime and then
                        // IsoUtils.parseTimeCount before being shown in short form.
                        schedules.timeBlocks?.forEach { blocks ->
                            stringBuilder
                                .append(ParkeonUtils.adaptCurrencyPositionToSymbol(blocks.price, currency))
                                .append(" ")
                                .append(context.getTranslatedString(R.string.general_per_label))
                                .append(" ")
                                .append(
                                    parseOffsetDateTime(blocks.duration)
                                        ?.let { time ->
                                            IsoUtils.parseTimeCount(time)
                                                .getShortMode(context, false, false)
                                        })
                                .append('\n')

                        }

                    }
                    // forEach returns Unit, so the builder is named explicitly to make it the
                    // branch's value.
                    stringBuilder
                }
                is TariffInformation.TimeSlotTariff -> {
                    // The day rate comes first, then one line per schedule in the form "start -
                    // end: rate per timeFrame".
                    stringBuilder
                        .append(context.getTranslatedString(R.string.reservation_garage_info_hours_day_rate_label))
                        .append(" ")
                        .append(
                            ParkeonUtils.adaptCurrencyPositionToSymbol(
                                it.dailyRate,
                                currency
                            )
                        )
                        .append('\n')
                    it.schedules?.forEach {schedules ->
                        stringBuilder
                            .append(parseOffsetDateTime(schedules.startTime)?.getShortTime(context= context).toString())
                            .append(" - ")
                            .append("${parseOffsetDateTime(schedules.endTime)?.getShortTime(context= context)}:")
                            .append(" ")
                            .append(ParkeonUtils.adaptCurrencyPositionToSymbol(schedules.rate, currency))
                            .append(" ")
                            .append(context.getTranslatedString(R.string.general_per_label))
                            .append(" ")
                            .append(
                                parseOffsetDateTime(schedules.timeFrame)
                                    ?.let { time ->
                                        IsoUtils.parseTimeCount(time)
                                            .getShortMode(context, false, false)
                                    }
                            )
                            .append('\n')

                    }
                    // As with the time-block branch, this returns the builder after the schedule
                    // loop.
                    stringBuilder
                }
                else -> ""
            }
        }

        // The value is only written when a tariff exists; otherwise the hidden value keeps its
        // layout text.
        if (hasTariff) {
            tariffInfoValue.text = value
        }
    }

    /**
     * Parses a raw time string and expresses it at the device's default time zone offset. A null
     * input, or a null parse result, yields null.
     */
    private fun parseOffsetDateTime(rawTime: String?): OffsetDateTime? {
        return rawTime?.getDateFromString()?.atZone(ZoneId.systemDefault())?.toOffsetDateTime()
    }

    /**
     * Returns the sheet's bottom bar, or null when pos is null. A pos flagged as not mobile gets
     * the notice; any other pos gets the park button. The notice view is inflated every time, even
     * when the button is used.
     */
    protected open fun getBottomSheetBar(
        activity: AbstractActivity,
        pos: Pos?,
        parkAction: (Pos) -> Unit,
        parkReservationData: ParkReservationData?,
        uiParams: UiParams
    ): View? {
        return pos?.let {
            val nonMobileSign = createNotMobileMessage(activity, uiParams)
            nonMobileSign.takeIf { ArriveFilters.isNotMobilePos(pos) }
                ?: createOffStreetButton(
                    activity,
                    null,
                    uiParams,
                    {
                        // A logged-in customer who still needs phone verification is sent to the
                        // warning screen instead of parking; with no current customer, parkAction
                        // runs.
                        val currentCustomer = activity.flowbirdRepository.accountRepository.getCurrentCustomer()
                        if (currentCustomer != null && currentCustomer.isPhoneVerificationRequired) {
                            activity.goToGASWarningActivity()
                        } else {
                            parkAction.invoke(pos)
                        }
                    },
                    ArriveFilters.isUnavailable(it)
                )
        }
    }

    /**
     * Builds the sheet header with a close button and either a text handle or a swipe handle,
     * chosen by isDetailsShowHideLinkEnabled.
     */
    override fun getHeaderView(context: Context, pos: Pos?, uiParams: UiParams): View {
        val binding = BottomSheetHeadBinding.inflate(LayoutInflater.from(context))
        val closeButton = binding.closeButton
        val swipeHandle = binding.swipeHandle
        val textHandle = binding.textHandle
        binding.textHandle.isVisible = false
        binding.swipeHandle.isVisible = true
        val drawable = AppCompatResources.getDrawable(context, R.drawable.close_circle)
        closeButton.setImageDrawable(drawable)
        closeButton.applyColor(uiParams.black50)

        if (uiParams.isDetailsShowHideLinkEnabled) {
            textHandle.isVisible = true
            swipeHandle.isVisible = false
        } else {
            textHandle.isVisible = false
            swipeHandle.isVisible = true
        }
        // With a background image the close button and swipe handle are tinted white100; otherwise
        // they are tinted black50. These tints replace the earlier tint on the close button.
        if (pos?.backgroundImage.isNotNullOrEmpty()){
            closeButton.applyColor(uiParams.white100)
            swipeHandle.applyColor(uiParams.white100)
        }else{
            swipeHandle.applyColor(uiParams.black50)
            closeButton.applyColor(uiParams.black50)
        }
        return binding.root
    }
    /**
     * Fills the whole sheet for posDetailsInitData's pos and hands it to setContent together with
     * the bottom bar. Tabs are added before the listener, so the first (details) tab starts
     * selected without a callback and its content is added directly afterwards.
     */
    @SuppressLint("InflateParams")
    override fun initPosDetails(
        posDetailsInitData: PosDetailsInitData,
        parkReservationData: ParkReservationData?
    ) {
        with(posDetailsInitData) {
            val uiParams = context.uiParams
            val parkingData = pos.parkingData
            val images = parkingData?.images

            BottomSheetFillBinding.inflate(LayoutInflater.from(context)).apply {
                arrayOf(title, distanceValue, priceValue).forEach {
                    it.applyTextColor(uiParams.black100)
                }
                arrayOf(address, distanceLabel, priceLabel).forEach {
                    it.applyTextColor(uiParams.black50)
                }

                // Only the first image is shown, loaded through Glide with a placeholder. When the
                // image list is null or empty, the launcher icon is used instead.
                images?.firstOrNull()?.let {
                    Glide.with(context).load(it.url)
                        .placeholder(NoTitleActivity.getImagePlaceholder(context, uiParams.primary100)).fitCenter()
                        .into(parkPhoto)
                } ?: run {
                    parkPhoto.setImageDrawable(
                        AppCompatResources.getDrawable(
                            context,
                            R.mipmap.ic_launcher
                        )
                    )
                }

                // The title combines the pos label with its number in parentheses, using the
                // off_street_title format.
                title.text = context.getString(R.string.off_street_title)
                    .format(pos.label, "(${pos.posNumber})")

                // The operator name is added only when the brand enables it and the name is not
                // blank.
                val operatorName = if (uiParams.isOperatorNameDisplayEnabled &&
                    parkingData?.operatorName.isNotNullOrBlank()) {
                    parkingData?.operatorName
                }else{
                    null
                }
                // Optional parts get their own leading space or parentheses, and absent parts
                // become empty strings. trim() then removes spaces left at either end of the
                // formatted address.
                address.text = context.getString(R.string.street_address_field).format(
                    parkingData?.address ?: "", parkingData?.region?.let { " $it" }.orEmpty(),
                    parkingData?.postalCode?.let { " $it" }.orEmpty(),
                    operatorName?.let { " ($it)" }.orEmpty()
                ).trim()

                // Without a current location, the distance label and value are hidden and no
                // distance is computed.
                distanceLabel.isVisible = currentLocation != null
                distanceValue.isVisible = currentLocation != null
                currentLocation?.let {
                    val distance = it.distanceTo(pos.toLocation())
                    distanceValue.text =
                        ParkeonUtils.getDisplayDistance(distance, pos.imperialUnits)
                }

                val currency = parkingData?.currency
                val amount = parkingData?.amount
                val amountVisible = currency != null && amount != null
                priceLabel.isVisible = amountVisible
                priceValue.isVisible = amountVisible
                // The price is shown only when both currency and amount exist. An unavailable pos
                // shows N/A instead, and amountVisible has already confirmed both values are
                // non-null for the !! uses.
                if (amountVisible) {
                    if (ArriveFilters.isUnavailable(pos)) {
                        priceValue.text = context.getTranslatedString(R.string.general_n_a_label)
                    } else {
                        priceValue.text = ParkeonUtils.getFreeOrAmountLabel(
                            context, amount!!,
                            Currency.getInstance(currency!!)
                        )
                    }
                }

                // Details is always the first tab. How-to-park follows when the subclass enables
                // it, and photos are added only for a non-empty image list, which getPhotosView
                // relies on.
                val tabLabels = arrayListOf<String>().apply {
                    add(context.getTranslatedString(R.string.parking_historique_detail_actionsheet))
                    if (isHowToParkEnabled(pos)) {
                        add(context.getTranslatedString(R.string.reservation_garage_info_bottom_sheet_how_to_park_tab_label))
                    }
                    if (!images.isNullOrEmpty()) {
                        add(context.getTranslatedString(R.string.reservation_garage_info_photos_tab_label))
                    }
                }
                val tabLayout = setupTabs(tabLayout, tabLabels, uiParams)
                // Tabs are matched by their displayed title against the same translated strings
                // used to build them. If two titles were equal, the first matching branch would
                // win.
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // Clears the previous tab's content before the new view is added, so only
                        // one tab's content is shown at a time.
                        container.removeAllViews()
                        val tabTitle = tab?.text.toString()
                        val bundle: Bundle?
                        val view = when (tabTitle) {
                            context.getTranslatedString(R.string.parking_historique_detail_actionsheet) -> {
                                bundle = Bundle().apply {
                                    putString(
                                        context.getString(R.string.analytics_tag_param_selected_action),
                                        context.getString(R.string.analytics_tag_param_details)
                                    )
                                }
                                createDetailsView(
                                    context,
                                    pos,
                                    uiParams,
                                )
                            }
                            context.getTranslatedString(R.string.reservation_garage_info_bottom_sheet_how_to_park_tab_label) -> {
                                bundle = Bundle().apply {
                                    putString(
                                        context.getString(R.string.analytics_tag_param_selected_action),
                                        context.getString(R.string.analytics_tag_param_how_it_works)
                                    )
                                }
                                getHowToParkView(
                                    context,
                                    pos,
                                    uiParams
                                )
                            }
                            context.getTranslatedString(R.string.reservation_garage_info_photos_tab_label) -> {
                                bundle = Bundle().apply {
                                    putString(
                                        context.getString(R.string.analytics_tag_param_selected_action),
                                        context.getString(R.string.analytics_tag_param_photos)
                                    )
                                }
                                getPhotosView(
                                    context,
                                    pos,
                                    uiParams
                                )
                            }
                            else -> {
                                bundle = null
                                null
                            }
                        }
                        // The event is logged on every selection. For a title that matches no
                        // branch, the bundle is null and nothing is added to the container.
                        context.trackEvent(context.getString(R.string.analytics_tag_event_park_overview_adv_sel_location_addons),bundle)

                        view?.let { container.addView(it) }

                        // Asks the parent sheet, if any, to resize to the new content height.
                        parent?.updateHeight()
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}
                })

                // Fills the initially selected details tab, since no selection callback fired for
                // it.
                container.addView(
                    createDetailsView(
                        context,
                        pos,
                        uiParams,
                    )
                )

                setContent(posDetailsInitData, root, getBottomSheetBar(
                    context,
                    pos,
                    getContinueAction(),
                    parkReservationData,
                    uiParams
                ))
            }
        }
    }

    /**
     * Builds the photo carousel: a horizontal snapping list with one indicator dot per image,
     * where the first dot starts highlighted. It requires non-null parking data and images, which
     * the photos tab guarantees by only existing for a non-empty list.
     */
    @SuppressLint("InflateParams")
    protected open fun getPhotosView(context: Context, pos: Pos, uiParams: UiParams): View {
        val binding = BottomSheetPhotosBinding.inflate(LayoutInflater.from(context))
        val images = pos.parkingData!!.images!!

        SwipeIndicatorInitializer.getIndicators(context, uiParams.black50, images.size)
            .also {
                binding.indicatorsLayout.removeAllViews()
                for (indicator in it) {
                    binding.indicatorsLayout.addView(indicator)
                }
                val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                val snapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(binding.photosRecyclerView)
                binding.photosRecyclerView.run {
                    this.layoutManager = layoutManager
                    this.adapter = PhotosAdapter(context, images)
                    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        // Highlights the indicator of the photo snapped into place
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            // Indicators update only once scrolling stops. For example, with three
                            // images, settling on the second selects position 1 in primary100 and
                            // leaves the others black50.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                snapHelper.findSnapView(layoutManager)?.let { snapView ->
                                    SwipeIndicatorInitializer.selectIndicator(
                                        it,
                                        uiParams.primary100,
                                        uiParams.black50,
                                        layoutManager.getPosition(snapView)
                                    )
                                }
                            }
                        }
                    })
                }
                // Highlights the first indicator before any scroll happens, matching the list's
                // starting position.
                SwipeIndicatorInitializer.selectIndicator(
                    it,
                    uiParams.primary100,
                    uiParams.black50,
                    0
                )
            }

        return binding.root
    }

    /**
     * Service-option keys that are shown as dedicated height and width fields instead of
     * amenities; they are matched case-insensitively.
     */
    companion object {
        private const val KEY_HEIGHT_RESTRICTION = "maximumHeadSpaceInMeters"
        private const val KEY_WIDTH_RESTRICTION = "widthRestrictionInMeters"
    }
}
