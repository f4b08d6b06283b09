/*
 * Holds a platform, an identifier and a key code, each possibly null.
 */
package group.flowbird.mpp.fragments

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class VerificationObject(
	val platform: String?,
	val identifier: String?,
	val keyCode: String?
)
