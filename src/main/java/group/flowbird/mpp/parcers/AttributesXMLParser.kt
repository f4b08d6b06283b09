/*
 * Mixin that gives any implementer attribute lookups on DOM nodes through an ./@name XPath. It
 * returns null, or throws IllegalArgumentException, when the attribute is absent.
 */
package group.flowbird.mpp.parcers

import group.flowbird.mpp.utils.XhtmlUtils
import org.w3c.dom.Node

interface AttributesXMLParser {

    fun Node.getAttrStringContent(attrName: String): String? = XhtmlUtils.getStringContentFromAttrByXpath("./@$attrName", this)
    fun Node.getAttrStringContentOrException(attrName: String): String = getAttrStringContent(attrName) ?: throw IllegalArgumentException("Node $localName has no $attrName attribute")

}
