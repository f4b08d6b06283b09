package group.flowbird.mpp.payments

/**
 * A JavaScript interface a card form's web view can expose to the page, under its name.
 */
interface DataProcessJSI {
    val name: String
}
