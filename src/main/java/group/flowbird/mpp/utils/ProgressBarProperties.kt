/*
 * Holds one progress bar state: visibility, shadowing and an optional message.
 */
package group.flowbird.mpp.utils

data class ProgressBarProperties(
    val isVisible: Boolean,
    val isShadowed: Boolean = false,
    val message: String?,
)
