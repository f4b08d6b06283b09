package group.flowbird.mpp.reimpl

/**
 * A request parameter as a name and an optional value; Kotlin's Pair is already serializable.
 */
typealias SerializablePair = Pair<String, String?>
