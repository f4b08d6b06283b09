package group.flowbird.transit.delegate

import group.flowbird.transit.media.MediaHandler
import lordeno.UI

/**
 * The purchase view of a third-party service, given the ticketing connection and the medium by
 * the app's component.
 */
open class ThirdPartyPurchaseViewBehavior {
    lateinit var proxy: UI
    lateinit var mediaHandler: MediaHandler
}
