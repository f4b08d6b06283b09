/*
 * Decodes a JSON row pairing a "date_times" list, empty when absent, with an optional
 * "stop_point".
 */
package com.garlato.navitia.sdk.data.expert

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Row(
        @SerialName("date_times") val dateTimes: List<DateTimeType> = listOf(),
        @SerialName("stop_point") val stopPoint: StopPoint? = null
)
