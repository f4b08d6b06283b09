/*
 * Base for XML/XHTML parsers. A subclass is built around one DOM node, given either directly or
 * found by an XPath from a root, and its parse() reads values through the helpers here. Every
 * lookup goes through XhtmlUtils with a relative XPath such as ./span[@itemprop='name'], so only
 * direct children of the given node match. Most helpers come in a nullable form and a throwing
 * form. The throwing form wraps the nullable one and raises IllegalArgumentException, with the
 * node name in the message.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.utils.XhtmlUtils
import java.util.Locale
import org.w3c.dom.Element
import org.w3c.dom.Node

abstract class AParser<T>(val node: Node) : Parser<T> {

    companion object {

        @Throws(IllegalArgumentException::class)
        fun getElementForXpathOrException(request: String, source: Node): Element {
            // Used by the secondary constructor and by subclasses. A missing element becomes an
            // exception instead of null, so a parser built this way never holds a null node.
            return XhtmlUtils.getElementForXpath(request, source) ?: throw IllegalArgumentException("Root node ${source.nodeName} do not contain child by path $request")
        }

    }
    /**
     * Resolves the XPath before the object exists, so construction itself fails when the path
     * matches nothing.
     */
    constructor(xPathToNode: String, rootNode: Node) : this(getElementForXpathOrException(xPathToNode, rootNode))


    private fun getBooleanContentFromLocalTagElementOrNull(node: Node,
                                                           tagName: String,
                                                           itemPropName: String): Boolean? {

        // Matching ignores case, so "TRUE" or "False" map to true or false. Any other text, such
        // as "1" or "yes", gives null, as does a missing element.
        return getStringContentFromLocalTagElementOrNull(node, tagName, itemPropName)
            ?.lowercase(Locale.US)
                ?.let {
                    when (it) {
                        "true" -> true
                        "false" -> false
                        else -> null
                    }
                }
    }

    @Throws(IllegalArgumentException::class)
    private fun getStringContentFromLocalSpanItem(node: Node, fieldName: String): String {
        return getStringContentFromLocalSpanItemOrNull(fieldName, node) ?: throw IllegalArgumentException("Node ${node.nodeName} do not contain span child with field name $fieldName")
    }

    private fun getStringContentFromLocalSpanItemOrNull(fieldName: String, node: Node): String? {
        return getStringContentFromLocalTagElementOrNull(node, "span", fieldName)
    }

    @Throws(IllegalArgumentException::class)
    private fun getStringContentFromLocalTagElement(node: Node,
                                                    tagName: String,
                                                    itemPropName: String): String {

        return getStringContentFromLocalTagElementOrNull(node, tagName, itemPropName) ?: throw IllegalArgumentException("Node ${node.nodeName} do not contain $tagName child with itemPropName $itemPropName")
    }

    private fun getStringContentFromLocalTagElementOrNull(node: Node,
                                                          tagName: String,
                                                          itemPropName: String): String? {

        // For tagName "span" and itemPropName "autoRenewal" the query is
        // ./span[@itemprop='autoRenewal'], evaluated with node as the context.
        return XhtmlUtils.getStringContentFromElementByXpath("./$tagName[@itemprop='$itemPropName']", node)
    }

    @Throws(IllegalArgumentException::class)
    fun Node.getBooleanContentFromSpanItem(itemPropName: String): Boolean {
        // Throws both when the span is absent and when its text is not a true/false word.
        return getBooleanContentFromLocalTagElementOrNull(this, "span", itemPropName)
            ?: throw IllegalArgumentException("Node $nodeName do not contain span child with valid boolean value")
    }

    fun Node.getBooleanContentFromSpanItemOrNull(itemPropName: String): Boolean? {
        return getBooleanContentFromLocalTagElementOrNull(this, "span", itemPropName)
    }

    fun Node.getChildElementOrException(tagName: String): Element {
        return getChildElementOrNull(tagName) ?: throw IllegalArgumentException("Node $nodeName do not contain local child with name $tagName")
    }

    fun Node.getChildElementOrNull(tagName: String): Element? {
        return XhtmlUtils.getElementForXpath("./$tagName", this)
    }

    @Throws(IllegalArgumentException::class)
    fun Node.getStringContentFromSpanItem(fieldName: String): String {
        return getStringContentFromLocalSpanItem(this, fieldName)
    }

    fun Node.getStringContentFromSpanItemOrNull(fieldName: String): String? {
        return getStringContentFromLocalSpanItemOrNull(fieldName, this)
    }

    fun Node.getStringContentFromTagElement(tagName: String, itemPropName: String): String {
        return getStringContentFromLocalTagElement(this, tagName, itemPropName)
    }

    @Throws(IllegalAccessException::class)
    fun Node.getStringContentOrException(): String {
        // Unlike the other throwing helpers, this raises IllegalAccessException when textContent
        // is null.
        return textContent ?: throw IllegalAccessException("Node $nodeName do not contain text")
    }

    // The parsers call these helpers with the node as first argument.
    @JvmName("stringContentFromSpanItem")
    fun getStringContentFromSpanItem(node: Node, fieldName: String): String = node.getStringContentFromSpanItem(fieldName)

    @JvmName("stringContentFromSpanItemOrNull")
    fun getStringContentFromSpanItemOrNull(node: Node, fieldName: String): String? = node.getStringContentFromSpanItemOrNull(fieldName)

    @JvmName("booleanContentFromSpanItem")
    fun getBooleanContentFromSpanItem(node: Node, itemPropName: String): Boolean = node.getBooleanContentFromSpanItem(itemPropName)

    @JvmName("booleanContentFromSpanItemOrNull")
    fun getBooleanContentFromSpanItemOrNull(node: Node, itemPropName: String): Boolean? = node.getBooleanContentFromSpanItemOrNull(itemPropName)

    @JvmName("childElementOrNull")
    fun getChildElementOrNull(node: Node, tagName: String): Element? = node.getChildElementOrNull(tagName)
}
