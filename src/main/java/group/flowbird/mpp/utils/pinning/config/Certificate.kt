package group.flowbird.mpp.utils.pinning.config

/**
 * The pins (`sha256/...`) accepted for the hosts that [url] matches (a `**.` prefix covers every
 * subdomain).
 */
data class Certificate(val url: String, val certs: Set<String>)
