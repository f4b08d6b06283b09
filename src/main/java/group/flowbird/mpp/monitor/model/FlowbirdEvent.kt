/*
 * Holds one monitored event and renders it as a single log line, which FlowbirdMonitor joins with
 * other lines into the report it submits.
 */
package group.flowbird.mpp.monitor.model

import com.google.gson.annotations.Expose
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class FlowbirdEvent(val type: FlowbirdEventType,
                         val eventClass: String? = "",
                         val timestamp: Long,
                         val value: String? = null) {

    companion object {
        const val LOG_DATE_FORMAT = "yyyy.MM.dd HH:mm:ss"
    }

    @Expose
    @Transient
    private val dateFormatter = SimpleDateFormat(LOG_DATE_FORMAT, Locale("en"))

    constructor(instance: Any,
                type: FlowbirdEventType,
                value: String? = null): this(type, instance::class.java.simpleName, Date().time, value)

    override fun toString(): String {
        val time = dateFormatter.format(Date(timestamp))
        val value = value ?: ""

        return "$time:  $type,  $eventClass,  $value"
    }
}
