/*
 * Carries validation settings: a required mandatory flag, plus a nullable regex list and two
 * nullable flags.
 */
package group.flowbird.mpp.model

data class ValidationModel(
    val isMandatory: Boolean,
    val regex: MutableList<String>?,
    val isSpecific: Boolean?,
    val isOnlyDigits: Boolean?
)
