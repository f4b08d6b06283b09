/*
 * Kinds of event the monitor records: exceptions and WebView lifecycle steps.
 */
package group.flowbird.mpp.monitor.model

enum class FlowbirdEventType {
	EXCEPTION,

	WEBVIEW_PAGE_START,
	WEBVIEW_INTERCEPT_RESOURCE,
	WEBVIEW_PAGE_FINISH,
	WEBVIEW_OVERRIDE_URL,
	WEBVIEW_STOP,
	WEBVIEW_HIDE
}
