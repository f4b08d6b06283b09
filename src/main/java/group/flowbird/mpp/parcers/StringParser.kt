package group.flowbird.mpp.parcers

import org.w3c.dom.Node

class StringParser(rootNode: Node) : AParser<String>(rootNode) {
    override fun parse(): String {
        // This returns the node's toString() and not its textContent.
        return node.toString()
    }
}
