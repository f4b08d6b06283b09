/*
 * Maps backend payment method identifiers to enum constants that carry a display name string,
 * icons, a colorize flag and a cls value. Lookups go through findByPSP, which scans the constants
 * in declaration order and returns the first whose types set contains the given string, ignoring
 * case. findForPaymentMethod picks that string from a PaymentMethodModel and delegates to
 * findByPSP. Each constant's first listed type becomes its type and its toString result.
 */
package group.flowbird.mpp.model.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import group.flowbird.mpp.R

/**
 * Payment methods and their internal IDs, icons and display names
 *
 * @param types the corresponding payment method types from the backend
 * @param provider corresponding payment method provider from the backend
 * @param displayNameId the id of the resource string for the payment method's display name
 * @param iconResId the id of the resource drawable for the payment method's icon
 * @param smallIconResId the id of the resource drawable for the payment method's smaller icon
 * @param isColorize whether the payment method's icon should be colorized
 */
enum class PaymentMethodType(
    val types: Set<String>,
    val provider: String? = null,
    @StringRes val displayNameId: Int,
    @DrawableRes val iconResId: Int = 0,
    @DrawableRes val smallIconResId: Int = 0,
    val isColorize: Boolean = false,
    val clsValue: String = "wallet"
) {
    /**
     * Constants that leave out optional arguments get the defaults: null provider, 0 for both icon
     * ids, false for isColorize and "wallet" for clsValue.
     */
    SMOOTH_PAYMENT(
        types = setOf("afterPay"),
        displayNameId = R.string.payment_afterpay_default_title_label,
        iconResId = R.drawable.ic_smooth_payment,
        smallIconResId = R.drawable.ic_smooth_payment_small,
        isColorize = true,
        clsValue = "afterPay"
    ),
    /**
     * GOOGLE_PAY, SAMSUNG_PAY and APPLEPAY all use clsValue "nativeWallet", so a clsValue alone
     * cannot pick out a single constant.
     */
    GOOGLE_PAY(
        types = setOf("googlePay"),
        displayNameId = R.string.payment_google_pay_title,
        iconResId = R.drawable.ic_google_pay_short,
        smallIconResId = R.drawable.ic_google_pay_short,
        clsValue = "nativeWallet"
    ),
    SAMSUNG_PAY(
        types = setOf("samsungPay"),
        displayNameId = R.string.payment_samsung_pay_title,
        iconResId = R.drawable.ic_samsung_pay_short,
        smallIconResId = R.drawable.ic_samsung_pay_short,
        clsValue = "nativeWallet"
    ),
    BANK_CARD(
        types = setOf("bankCard"),
        displayNameId = R.string.account_payment_credit_card,
        iconResId = R.drawable.ic_psp_default,
        smallIconResId = R.drawable.ic_psp_default_24_cover,
        isColorize = true,
        clsValue = "bankCard"
    ),
    /**
     * OCTOPUS and the constants after it up to VIPPS omit clsValue and so share the default
     * "wallet" with PAYPAL.
     */
    OCTOPUS(
        types = setOf("octopus"),
        displayNameId = R.string.account_payment_octopus_card,
        iconResId = R.drawable.ic_octopus,
        smallIconResId = R.drawable.ic_psp_octopus_24
    ),
    UPOP(
        types = setOf("unionpay"),
        displayNameId = R.string.account_payment_union_pay,
        iconResId = R.drawable.ic_upop_logo,
        smallIconResId = R.drawable.ic_psp_unionpay_24
    ),
    FPS(
        types = setOf("fps"),
        displayNameId = R.string.account_payment_fps,
        iconResId = R.drawable.ic_fps_payment,
        smallIconResId = R.drawable.ic_psp_fpspay_24_cover
    ),
    WECHATPAY(
        types = setOf("swiftpasswechatpay"),
        displayNameId = R.string.account_payment_wechat,
        iconResId = R.drawable.ic_psp_wechatpay_24_cover,
        smallIconResId = R.drawable.ic_psp_wechatpay_24_cover,
    ),
    ALIPAY(
        types = setOf("swiftpassalipay"),
        displayNameId = R.string.account_payment_alipay,
        iconResId = R.drawable.ic_psp_alipay_cover,
        smallIconResId = R.drawable.ic_psp_alipay_24_cover,
    ),
    /**
     * Both "swish" and "payexSwish" resolve to SWISH, but type and toString report only "swish".
     */
    SWISH(
        types = setOf("swish", "payexSwish"),
        displayNameId = R.string.payment_swish_title,
        iconResId = R.drawable.ic_psp_swish,
        smallIconResId = R.drawable.ic_psp_swish_24dp,
    ),
    VIPPS(
        types = setOf("vipps"),
        displayNameId = R.string.payment_vipps_title,
        iconResId = R.drawable.ic_vipps_36,
        smallIconResId = R.drawable.ic_vipps_24
    ),
    EPURSE(
        types = setOf("ePurse"),
        displayNameId = R.string.ewallet_label,
        iconResId = R.drawable.ic_epurse_account,
        smallIconResId = R.drawable.ic_epurse_24,
        isColorize = true,
        clsValue = "ePurse"
    ),
    /**
     * findByPSP("SERVIPARK") matches the second entry case-insensitively and returns PCARD, whose
     * type is still "pCard".
     */
    PCARD(
        types = setOf("pCard", "servipark"),
        provider = "servipark",
        displayNameId = R.string.tutorial_third_step_payment_selection_p_card_label,
        iconResId = R.drawable.ic_pcard,
        smallIconResId = R.drawable.ic_psp_pcard_24_cover,
        isColorize = true,
        clsValue = "pCard"
    ),
    DIRECT_DEBIT(
        types = setOf("directDebit"),
        displayNameId = R.string.payment_bank_account_label,
        iconResId = R.drawable.ic_ideal_logo,
        smallIconResId = R.drawable.ic_ideal_logo,
        clsValue = "directDebit"
    ),
    PAYPAL(
        types = setOf("paypal"),
        displayNameId = R.string.payment_paypal_title,
        iconResId = R.drawable.ic_paypal,
        smallIconResId = R.drawable.ic_paypal,
        clsValue = "wallet"
    ),
    APPLEPAY(
        types = setOf("applepay"),
        displayNameId = R.string.payment_apple_pay_title,
        iconResId = R.drawable.ic_applepay,
        smallIconResId = R.drawable.ic_applepay,
        clsValue = "nativeWallet"
    );

    /**
     * setOf keeps insertion order, so first() is the first identifier written in each constant. It
     * would throw on an empty set, and every constant here lists at least one identifier.
     */
    val type: String = types.first()

    /**
     * String templates and logging therefore print the backend identifier, such as "googlePay",
     * instead of the constant name.
     */
    override fun toString() = type

    companion object {
        /**
         * A null psp never equals a non-null entry, so null input returns null, as does an unknown
         * string. Example: "GOOGLEPAY" matches "googlePay" and returns GOOGLE_PAY.
         */
        fun findByPSP(psp: String?) = PaymentMethodType.values().firstOrNull {
            it.types.any { value ->
                value.equals(psp, ignoreCase = true)
            }
        }

        /**
         * Returns null for a null model, or when both the data method and cls are null. Otherwise
         * the string it picks is resolved through findByPSP.
         */
        fun findForPaymentMethod(paymentMethod: PaymentMethodModel?): PaymentMethodType? {
            // Prefer the method from the payment data, fall back to the model's cls
            val pspPaymentMethod = paymentMethod?.data?.method ?: paymentMethod?.cls

            return pspPaymentMethod?.let { findByPSP(it) }
        }
    }
}
