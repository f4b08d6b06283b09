/*
 * Collects Transaction objects from the direct children of the parser's node. Each child element
 * whose itemprop attribute equals "transaction", ignoring case, is passed to Transaction.parse,
 * and the results are kept in document order.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.model.models.Transaction
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

class ParkingTransactionsParser(rootNode: Node) : AParser<List<Transaction>>(rootNode) {
    override fun parse(): List<Transaction> {
        val transactions = ArrayList<Transaction>()
        val nodes: NodeList? = node.childNodes

        nodes?.let {
            match@ for (i in 0 until nodes.length) {
                // A null item is skipped. Only direct children are examined, so deeper descendants
                // are never checked.
                val transactionNode = nodes.item(i) ?: continue@match

                if (transactionNode is Element) {
                    val el = transactionNode
                    val propertyValue = el.getAttribute("itemprop")
                    if (propertyValue != null && propertyValue.equals(
                            "transaction",
                            ignoreCase = true
                        )
                    ) {
                        val st = Transaction.parse(el)
                        // A null result from Transaction.parse is dropped, so the list is empty
                        // when no child matches.
                        if (st != null) {
                            transactions.add(st)
                        }
                    }
                }
            }
        }
        return transactions
    }
}
