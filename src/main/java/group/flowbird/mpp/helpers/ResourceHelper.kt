/*
 * Maps payment card and PSP types, direct-debit validation methods, note categories, vehicle
 * categories and product types to drawable resource ids, or to Drawables loaded through the
 * application context. The private resolvePaymentMethod is shared by getPaymentIconId and the
 * string-based getPspIcon, so the id and the loaded icon for a card type always come from the same
 * lookup. Tinting with applyTintColorOnDrawable happens only when the resolved payment type asks
 * for it, or when a note colour is passed. The table methods return four icon ids in a fixed slot
 * order that callers index into.
 */
package group.flowbird.mpp.helpers

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import group.flowbird.mpp.ApplicationParkeon
import group.flowbird.mpp.R
import group.flowbird.mpp.enumeration.ProductType
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.CardType
import group.flowbird.mpp.model.NoteCategory
import group.flowbird.mpp.model.directDebit.DirectDebitValidationMethodType
import group.flowbird.mpp.model.models.PaymentMethodType
import group.flowbird.mpp.whitebranding.ui.dynamic.setters.applyTintColorOnDrawable

class ResourceHelper(val application: ApplicationParkeon) {
    /**
     * Returns the icon id paired with a tint flag. A CardType match wins and is never tinted;
     * otherwise the PSP lookup decides both the icon and the flag.
     */
    private fun resolvePaymentMethod(cardType: String?, isSmallSize: Boolean): Pair<Int, Boolean> {
        CardType.findByCardType(cardType)?.let { cardType ->
            return (if (isSmallSize) cardType.smallIconResId else cardType.iconResId) to false
        }

        // An unknown or null cardType falls back to BANK_CARD, so this path always yields an id
        // and never a null.
        return (PaymentMethodType.findByPSP(cardType) ?: PaymentMethodType.BANK_CARD).let { pspType ->
            (if (isSmallSize) pspType.smallIconResId else pspType.iconResId) to pspType.isColorize
        }
    }

    /**
     * Branches are checked top to bottom and each accepts either the method or the favourite
     * country, so the first hit wins. For example, method SOFORT with favCountry "BE" gives the
     * Bancontact icon, because the BE test sits in the first branch. If nothing matches, the
     * result is null.
     */
    fun getDirectDebitButtonIcon(validationMethod: String?, favCountry: String?): Drawable? {
        val paymentMethod = DirectDebitValidationMethodType.values().find { it.method == validationMethod }
        var icon: Drawable? = null
        when {
            paymentMethod == DirectDebitValidationMethodType.BANCONTACT || favCountry == "BE" ->
                icon = AppCompatResources.getDrawable(application, R.drawable.ic_bancontact)
            paymentMethod == DirectDebitValidationMethodType.SOFORT || favCountry == "DE" ->
                icon = AppCompatResources.getDrawable(application, R.drawable.ic_sofort_button)
            paymentMethod == DirectDebitValidationMethodType.IDEAL || favCountry == "NL" ->
                icon = AppCompatResources.getDrawable(application, R.drawable.ic_ideal_logo)
        }

        return icon
    }

    /**
     * Only the validation method counts here, not the country. SOFORT uses ic_sofort rather than
     * the button variant, and an unknown or null method returns null.
     */
    fun getDirectDebitIcon(validationMethod: String?): Drawable? {
        val paymentMethod = DirectDebitValidationMethodType.values().find { it.method == validationMethod }
        var paymentIcon: Drawable? = null

        when (paymentMethod) {
            DirectDebitValidationMethodType.BANCONTACT ->
                paymentIcon = AppCompatResources.getDrawable(application, R.drawable.ic_bancontact)
            DirectDebitValidationMethodType.SOFORT ->
                paymentIcon = AppCompatResources.getDrawable(application, R.drawable.ic_sofort)
            DirectDebitValidationMethodType.IDEAL ->
                paymentIcon = AppCompatResources.getDrawable(application, R.drawable.ic_ideal_logo)
            else -> {
                // Do nothing
            }
        }

        return paymentIcon
    }

    /**
     * The drawable is tinted in place, and only when it loaded and a colour was given; with no
     * colour it keeps its own colours.
     */
    fun getNoteCategoryIcon(noteCategory: NoteCategory, color: Int? = null): Drawable? {
        val drawable: Drawable? = AppCompatResources.getDrawable(application, noteCategory.iconId)
        if (drawable != null && color != null) {
            applyTintColorOnDrawable(drawable, color)
        }
        return drawable
    }

    fun getPaymentIconId(cardType: String?, isSmallSize: Boolean = false): Int {
        return resolvePaymentMethod(cardType, isSmallSize).first
    }

    /**
     * Uses disabledColor when isEnabled is false and themeColor otherwise; an untinted type
     * ignores both colours.
     */
    fun getPspIcon(cardType: String?, isEnabled: Boolean = true, themeColor: Int, disabledColor: Int, isSmallSize: Boolean = false): Drawable? {
        val (pspIconId, colorize) = resolvePaymentMethod(cardType, isSmallSize)
        val icon = AppCompatResources.getDrawable(application, pspIconId)

        if (colorize && icon != null) {
            applyTintColorOnDrawable(icon, if (!isEnabled) disabledColor else themeColor)
        }
        return icon
    }

    /**
     * The category from getByIdentifier is used without a null check, so every identifier, null
     * included, ends up with some category's icon id.
     */
    fun getVehicleIconId(vehicleCategory: String?): Int {
        return VehicleCategory.getByIdentifier(vehicleCategory).categoryIconId
    }

    fun getVehicleIcon(vehicleCategory: String?): Drawable? {
        return AppCompatResources.getDrawable(application, getVehicleIconId(vehicleCategory))
    }

    /**
     * Skips the card-type lookup and takes the size and isColorize straight from the given type.
     */
    fun getPspIcon(paymentMethodType: PaymentMethodType, isEnabled: Boolean = true, themeColor: Int, disabledColor: Int, isSmallSize: Boolean = false): Drawable? {
        val icon = AppCompatResources.getDrawable(application, if (isSmallSize) paymentMethodType.smallIconResId else paymentMethodType.iconResId)

        if (paymentMethodType.isColorize && icon != null) {
            applyTintColorOnDrawable(icon, if (!isEnabled) disabledColor else themeColor)
        }
        return icon
    }

    /**
     * Slots are start, end, clock and location. TRUCK gets truck start/end icons; every other
     * category, including an unrecognised one, gets the car icons.
     */
    fun getIconIdsForTable(vehicleCategory: String?): Array<Int> {
        val category = VehicleCategory.getByIdentifier(vehicleCategory)
        val locationIcon = R.drawable.ic_fares
        val clockIcon = R.drawable.ic_clock_for_table

        return when (category) {
            VehicleCategory.TRUCK -> {
                arrayOf(
                    R.drawable.icn_from_white_truck,
                    R.drawable.icn_to_white_truck,
                    clockIcon,
                    locationIcon
                )
            }
            else -> {
                arrayOf(
                    R.drawable.ic_car_start,
                    R.drawable.icn_to_white_car,
                    clockIcon,
                    locationIcon
                )
            }
        }
    }

    /**
     * START_STOP fills the same four slots with two duration icons and then two price icons; any
     * other product type falls through to the vehicle-based table.
     */
    fun getIconIdsForTable(ticketType: ProductType, vehicleCategory: String?): Array<Int> {
        return when (ticketType) {
            ProductType.START_STOP -> {
                arrayOf(
                    R.drawable.ic_time_duration_24,
                    R.drawable.ic_time_duration_24,
                    R.drawable.ic_payment_price_24,
                    R.drawable.ic_payment_price_24
                )
            }
            else -> getIconIdsForTable(vehicleCategory)
        }
    }
}
