/*
 * Groups three nullable strings for brand, text content and trigger.
 */
package group.flowbird.mpp.model.pojo.trademark

data class BrandActive(
    val brand: String?,
    val textContent: String?,
    val trigger: String?
)
