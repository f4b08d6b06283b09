/*
 * Total and available seat counts decoded from JSON, each -1 when absent.
 */
package com.garlato.navitia.sdk.data.expert

import kotlinx.serialization.Serializable

@Serializable
data class SeatsDescription(
        val total: Int = -1,
        val available: Int = -1
)
