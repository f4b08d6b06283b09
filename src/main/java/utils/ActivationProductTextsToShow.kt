/*
 * Holds the title and message shown in an activation pop-up.
 */
package utils

data class ActivationProductTextsToShow(
    val popUpTitle: String,
    val popUpMessage: String
)
