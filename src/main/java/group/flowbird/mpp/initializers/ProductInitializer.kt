package group.flowbird.mpp.initializers

import group.flowbird.mpp.model.ProductList
import group.flowbird.mpp.model.UserType
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer
import group.flowbird.mpp.utils.XhtmlUtils

import javax.xml.xpath.XPathConstants

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList

/**
 * Reads the products of a product reply: each li of the content div's list is one product, named
 * by its text and identified by its usertype attribute, as in the user types reply.
 */
class ProductInitializer : Initializer<ProductList, Document> {
    override fun initBusinessObject(source: Document?): ProductList {
        val productList = ProductList()
        val divElement = XhtmlUtils.getElementForXpath("/entry/content/div", source) ?: return productList
        val items = XhtmlUtils.XPathInstance.evaluate("ul/li", divElement, XPathConstants.NODESET) as? NodeList
            ?: return productList
        for (index in 0 until items.length) {
            val liElement = items.item(index) as? Element ?: continue
            productList.products.add(UserType().apply {
                setName(liElement)
                setId(XhtmlUtils.getAttributeForXpath("@usertype", liElement))
            })
        }
        return productList
    }
}
