/*
 * Represents one product line of an order, read from JSON (the "class" key fills className) and
 * passed between Android components as a Parcelable. Amounts and quantity are kept as strings; the
 * formatting methods parse them and hand the result to CurrencyAmountFormatter. The category,
 * class and invoice-type strings are mapped to enums anew on each read. Two extra constructors
 * build partial instances from a reference and quantity, or from a name alone.
 */
package group.flowbird.mpp.model.productOrder

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import group.flowbird.mpp.fragments.base_recycler.AbstractRecyclerViewFragment
import group.flowbird.mpp.utils.amountFormat.CurrencyAmountFormatter

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductOrderModel(
    val reference: String?,
    val name: String?,
    val unitAmount: String?,
    val currency: String?,
    val category: String?,
    @SerializedName("class")
    val className: String?,
    val description: String?,
    val quantity: String? = null,
    val totalAmount: String?,
    val maxQuantity: Int?,
    val remainingQuantity: Int?,
    val maxQuantityReason: String?
) : Parcelable, AbstractRecyclerViewFragment.RecyclerItemEntity{

    /**
     * Builds an instance from a reference and quantity, leaving every other field null.
     */
    constructor(
        reference: String?,
        quantity: String?
    ) : this(
        reference = reference,
        name = null,
        unitAmount = null,
        currency = null,
        category = null,
        className = null,
        description = null,
        quantity = quantity,
        totalAmount = null,
        maxQuantity = null,
        remainingQuantity = null,
        maxQuantityReason = null
    )


    /**
     * This is declared in the class body, so it is left out of equals, copy and the parcel. After
     * unparcelling it is null and reads back as TYPE_ITEM.
     */
    @IgnoredOnParcel
    var productOrderType: ProductOrderType? = null
        // Falls back to an item row when no type has been set
        get() = field ?: ProductOrderType.TYPE_ITEM

    /**
     * Builds an instance from a name alone; its reference is null, so contentsTheSame treats any
     * two such instances as equal.
     */
    constructor(
        name: String
    ) : this(
        reference = null,
        name = name,
        unitAmount = null,
        currency = null,
        category = null,
        className = null,
        description = null,
        quantity = null,
        totalAmount = null,
        maxQuantity = null,
        remainingQuantity = null,
        maxQuantityReason = null
    )

    /**
     * Compares only reference, and throws ClassCastException when newItem is not a
     * ProductOrderModel.
     */
    override fun <T> contentsTheSame(newItem: T): Boolean {
        return reference == (newItem as ProductOrderModel).reference
    }

    /**
     * unitAmount must parse as a whole number, which is multiplied before formatting: "250" with 3
     * becomes "750". The result is empty when currency is null or unitAmount is missing or not an
     * integer.
     */
    fun formattedAmount(numberOfProduct: Int = 1): String {
        val formatter = currency?.let { CurrencyAmountFormatter(it, false) }
        return unitAmount?.toIntOrNull()?.let { formatter?.getFormattedAmount((it * numberOfProduct).toString()) } ?: ""
    }

    /**
     * totalAmount is formatted unparsed; the result is empty when it or currency is null.
     */
    fun formattedTotalAmount(): String {
        val formatter = currency?.let { CurrencyAmountFormatter(it, false) }
        return totalAmount?.let { formatter?.getFormattedAmount(it) } ?: ""
    }

    fun getInvoiceType(): InvoiceType {
        return InvoiceType.getInvoiceTypes(maxQuantityReason)
    }

    val productOrderCategory: ProductOrderCategory
        get() = ProductOrderCategory.getProductOrderCategory(category)

    val productOrderClass: ProductOrderClass
        get() = ProductOrderClass.getProductOrderClass(className)

    val isMonthlyInvoice: Boolean
        get() = getInvoiceType() == InvoiceType.MONTHLY

    fun isParkingEligibility(): Boolean {
        return productOrderClass == ProductOrderClass.PARKING_ELIGIBILITY
    }

    /**
     * A null remainingQuantity never warns. With remainingQuantity 2, nextValue 3 warns and
     * nextValue 2 does not.
     */
    fun isShowMaxWarning(nextValue: Int): Boolean {
        return remainingQuantity != null && nextValue > remainingQuantity
    }

    fun isWeeklyInvoice(): Boolean {
        return getInvoiceType() == InvoiceType.WEEKLY
    }

    enum class ProductOrderCategory(val category: String, val value: Int){
        DIGITAL("digital", 0),
        PHYSICAL("physical", 1),
        UNKNOWN("", -1);

        companion object {
            /**
             * Matching is exact and case-sensitive; null and any other string map to UNKNOWN.
             */
            fun getProductOrderCategory(category: String?): ProductOrderCategory {
                return when (category)
                {
                    DIGITAL.category -> DIGITAL
                    PHYSICAL.category -> PHYSICAL
                    else -> UNKNOWN
                }
            }
        }
    }
}
