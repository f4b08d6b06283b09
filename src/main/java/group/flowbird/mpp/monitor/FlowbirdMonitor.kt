/*
 * Submits in-app monitor reports to Firebase Crashlytics. A list of events is joined into one
 * string, then the optional tag and user id are set before the log line is written.
 */
package group.flowbird.mpp.monitor

import com.google.firebase.crashlytics.FirebaseCrashlytics
import group.flowbird.mpp.monitor.model.FlowbirdEvent

object FlowbirdMonitor {

	fun getLog(events: List<FlowbirdEvent>): String {
		return events.joinToString(separator = "   |    ") { it.toString() }
	}

	fun submitLog(events: List<FlowbirdEvent>,
	              userId: String? = null,
	              tag: String? = null) {

		val log: String = getLog(events)
		submitLog(log, userId, tag)
	}

	fun submitLog(log: String,
	              userId: String? = null,
	              tag: String? = null){

		FirebaseCrashlytics.getInstance().apply {
			tag?.let { this.setCustomKey("TAG", it) }
			userId?.let { this.setUserId(it) }
			log(log)
			// Recording this non-fatal exception is what sends the log line and keys above as a
			// report.
			recordException(RuntimeException("In-app monitor report"))
		}
	}

}
