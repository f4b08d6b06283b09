/*
 * Names the product order classes and resolves one from a string, with USER as the fallback.
 */
package group.flowbird.mpp.model.productOrder

enum class ProductOrderClass(val className: String) {
    PARKING_ELIGIBILITY("parkingEligibility"),
    PASS("pass"),
    STICKER("sticker"),
    USER("user");

    companion object {

        fun getProductOrderClass(paymentStatus: String?): ProductOrderClass {
            // The input is compared with the className values. Null, unknown strings and "user"
            // itself all return USER through the else branch.
            return when (paymentStatus) {
                PARKING_ELIGIBILITY.className -> PARKING_ELIGIBILITY
                PASS.className -> PASS
                STICKER.className -> STICKER
                else -> USER
            }
        }
    }
}
