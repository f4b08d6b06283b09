/*
 * Holds three nullable string fields, and any of them may be null.
 */
package group.flowbird.mpp.model.pojo.trademark

data class VerificationActive(
    val yellowbrick: String?,

    val flowbird: String?,

    val anwb: String?
)
