// Stand-in for the Dp type of the early androidx.ui unit artifact, which the journey-planner SDK
// stand-in uses and no registry serves. Not the real library.
package androidx.ui.unit

/** A length in density-independent pixels. */
data class Dp(val value: Float)
