/*
 * Reads a UserTypes object from an XML Document. The start time, currency and fps fields come from
 * spans in the entry's content div. One UserType is built from the attributes of each list item
 * under that div's ul. The list is attached only after every item has been read. Only XPath
 * expression errors are caught, logged and reported, and the object built so far is then returned
 * without a status list.
 */
package group.flowbird.mpp.initializers

import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.model.UserType
import group.flowbird.mpp.model.UserTypes
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.XhtmlUtils

import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory

import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.NodeList

/**
 * Initialize the user type status list
 */
class UserTypesInitializer : Initializer<UserTypes, Document> {
    /**
     * @return a fully populated UserTypes from the XML-Document
     */
    override fun initBusinessObject(source: Document?): UserTypes {
        val userType = UserTypes()

        try {
            // The later lookups are relative to this div, so all of them depend on it being found.
            val divElement =
                XhtmlUtils.getElementForXpath("/entry/content/div", source)

            // Unlike the other spans, startTime is looked up by an absolute path against the whole
            // document.
            XhtmlUtils.getElementForXpath("/entry/content/div/span[@itemprop='startTime']", source)?.let {
                userType.startTime = it.textContent
            }

            XhtmlUtils.getElementForXpath("span[@itemprop='currency']", divElement)?.let {
                userType.currency = it.textContent
            }

            // toBoolean is true only for "true" in any letter case, so "TRUE" gives true while "1"
            // or "yes" give false; a missing span leaves fpsActive unchanged.
            XhtmlUtils.getElementForXpath("span[@itemprop='fpsActive']", divElement)?.let {
                userType.fpsActive = (it.textContent != null && it.textContent.toBoolean())
            }

            XhtmlUtils.getElementForXpath("span[@itemprop='fpsAmount']", divElement)?.let {
                userType.fpsAmount = it.textContent
            }

            val userTypeList = ArrayList<UserType>()


            // This selects every li under the div's ul; if the result is not a NodeList, the loop
            // is skipped and an empty list is stored.
            val listUserTypes = XPathFactory.newInstance().newXPath()
                .evaluate("ul/li", divElement, XPathConstants.NODESET) as? NodeList

            listUserTypes?.let {
                for (k in 0 until it.length) {
                    val type = UserType()

                    (it.item(k) as? Element)?.let {
                        liElement ->
                        type.setName(liElement)

                        // setId gets the attribute node itself, while the other attributes pass on
                        // their text or a boolean parsed the same way as fpsActive.
                        XhtmlUtils.getAttributeForXpath("@usertype", liElement)?.let {
                            idElement ->
                            type.setId(idElement)
                        }

                        XhtmlUtils.getAttributeForXpath("@noOrderAllowed", liElement)?.let {
                            typeElement ->
                            type.noOrderAllowed =
                                (typeElement.textContent != null &&
                                    typeElement.textContent.toBoolean())
                        }

                        XhtmlUtils.getAttributeForXpath("@requestDetails", liElement)?.let {
                            typeElement ->
                            type.setRequestDetails(typeElement.textContent != null && typeElement.textContent.toBoolean())
                        }

                        XhtmlUtils.getAttributeForXpath("@isPermitExisting", liElement)?.let {
                            typeElement ->
                            type.setPermitExisting(typeElement.textContent != null && typeElement.textContent.toBoolean())
                        }

                        XhtmlUtils.getAttributeForXpath("@wordingKeyPrefix", liElement)?.let {
                            typeElement ->
                            type.setWordingKeyPrefix(typeElement.textContent)
                        }

                        XhtmlUtils.getAttributeForXpath("@vehicleCategory", liElement)?.let {
                            typeElement ->
                            type.setVehicleCategory(typeElement.textContent)
                        }

                        XhtmlUtils.getAttributeForXpath("@expirationDate", liElement)?.let {
                            expElement ->
                            type.setUsertypeExpirationDate(expElement.textContent)
                        }

                        XhtmlUtils.getAttributeForXpath("@category", liElement)?.let {
                            catElement ->
                            type.setUserCategory(catElement.textContent)
                        }

                        userTypeList.add(type)
                    }
                }
            }
            // This is reached only when no XPath error occurred, so a failure anywhere leaves the
            // status list unset while the fields already read remain.
            userType.setStatusList(userTypeList)
        } catch (err: XPathExpressionException) {
            BkLog.e(TAG, "", err)
            CrashlyticsManager.report(err)
        }
        return userType
    }

    companion object {
        private const val TAG = "UserTypesInitializer"
    }
}
