package group.flowbird.mpp.parcers

import org.w3c.dom.Document
import org.w3c.dom.Node

class StringParser(rootNode: Node) : AParser<String>(rootNode) {
    override fun parse(): String {
        // This returns the node's textContent; a document has none, so its root element's is used.
        return ((node as? Document)?.documentElement ?: node).textContent
    }
}
