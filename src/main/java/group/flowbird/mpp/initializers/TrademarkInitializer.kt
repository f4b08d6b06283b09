/*
 * Builds a Trademark from an XML document whose data sits in elements tagged with itemprop
 * attributes under /entry/content/div. initBusinessObject selects each deployment-country list
 * item, turns it into a DeploymentCountry through the private helpers, and adds it to the
 * Trademark. The occupancy flag and the fraud-prevention server list are read once from the
 * document root and shared by every country. Most list helpers keep only li items whose id is
 * "stradamobile". An XPathExpressionException is logged and reported, and the Trademark is
 * returned holding whatever countries were added before it.
 */
package group.flowbird.mpp.initializers

import com.google.android.gms.maps.model.LatLng
import group.flowbird.mpp.analytics.CrashlyticsManager
import group.flowbird.mpp.enumeration.CustomerCategory
import group.flowbird.mpp.enumeration.FilterStyle
import group.flowbird.mpp.fragments.vehicles.VehicleCategory
import group.flowbird.mpp.model.pojo.trademark.BrandActive
import group.flowbird.mpp.model.pojo.trademark.Contact
import group.flowbird.mpp.model.pojo.trademark.DeploymentCountry
import group.flowbird.mpp.model.pojo.trademark.FraudPreventionServer
import group.flowbird.mpp.model.pojo.trademark.GeoCoordinates
import group.flowbird.mpp.model.pojo.trademark.Trademark
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer
import group.flowbird.mpp.utils.BkLog
import group.flowbird.mpp.utils.XhtmlUtils
import group.flowbird.mpp.utils.isNotNullOrBlank
import java.util.Currency
import java.util.Locale
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory
import org.w3c.dom.Document
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.w3c.dom.NodeList

class TrademarkInitializer : Initializer<Trademark, Document> {

    companion object {
        private val TAG = TrademarkInitializer::class.java.simpleName
        /**
         * Itemprop names of the two ul lists read by getListCustomerCategoryByProperty for every
         * deployment country.
         */
        private const val fleetManagement = "fleetManagementActive"
        private const val hideServiceFee = "hideServiceFeeActive"
    }

    /**
     * Returns null when the ul is absent, and an empty list when it exists but no li has the id
     * "stradamobile" (compared ignoring case). Otherwise it returns the text of every matching li,
     * in document order.
     */
    private fun defaultPSPReferenceForBrand(node: Node): List<String>? {
        return XhtmlUtils.getElementForXpath("ul[@itemprop='defaultPSPReferenceForBrand']", node)?.let { element ->
            ArrayList<String>().apply {
                element.getElementsByTagName("li")?.toList()
                    ?.filter { "stradamobile".equals(it.getAttribute("id"), true) }
                    ?.forEach { this.add(it.textContent) }
            }
        }
    }

    /**
     * Uses the text of the first matching li only, so any later "stradamobile" entries are
     * ignored. The result is null when the ul or that li is missing, or when FilterStyle returns
     * null for the text.
     */
    private fun getFilterStyle(node: Node): FilterStyle? {
        val elementsByTagName = XhtmlUtils.getElementForXpath("ul[@itemprop='mapFilters']", node)
            ?.getElementsByTagName("li")
        return elementsByTagName?.toList()?.find { "stradamobile".equals(it.getAttribute("id"), true) }
            ?.textContent
            ?.let { FilterStyle.getStyleByReturnParameter(it) }
    }

    /**
     * Always returns a list, empty when the ul is absent. The text of each matching li is split on
     * commas and the parts are not trimmed, so "a, b" passes "a" and " b" to
     * CustomerCategory.getCategory, and duplicate parts are kept.
     */
    private fun getListCustomerCategoryByProperty(itemProperty: String, node: Node): List<CustomerCategory> {
        return ArrayList<CustomerCategory>().apply {
            XhtmlUtils.getElementForXpath("""ul[@itemprop='$itemProperty']""", node)
                    ?.getElementsByTagName("li")
                    ?.toList()
                    ?.filter { "stradamobile".equals(it.getAttribute("id"), true) }
                    ?.mapNotNull { listItem -> listItem.textContent }
                    ?.flatMap { it.split(",") }
                    ?.map { CustomerCategory.getCategory(it) }
                    ?.let { list -> addAll(list) }
        }

    }

    /**
     * Yields true only when the first matching li holds exactly "true". toBooleanStrictOrNull is
     * case-sensitive, so "TRUE", "yes" or a missing element give null, and the == true comparison
     * turns that into false.
     */
    private fun getLprActive(node: Node): Boolean {
        return XhtmlUtils.getElementForXpath("ul[@itemprop='lprActive']", node)?.let { element ->
            element.getElementsByTagName("li")?.toList()?.find { "stradamobile".equals(it.getAttribute("id"), true) }?.textContent?.toBooleanStrictOrNull()
        } == true
    }

    /**
     * Unlike its neighbours, this keeps the id attribute of every li, with no "stradamobile"
     * filter. A ul with no li gives an empty list rather than null, and initBusinessObject then
     * does not fall back to defaultPSPReference.
     */
    private fun getPspReferencesAdvanced(node: Node): List<String>? {
        return XhtmlUtils.getElementForXpath("ul[@itemprop='pspReferencesAdvanced']", node)
                ?.getElementsByTagName("li")
                ?.toList()
                ?.map { it.getAttribute("id") }
    }

    /**
     * Returns null when the ul or the matching li is missing or the text is not an integer: "3"
     * gives 3, while "three" or "3.5" give null.
     */
    private fun getQuoteVehicles(node: Node): Int? {
        return XhtmlUtils.getElementForXpath("ul[@itemprop='businessQuoteVehiclesMinimumQuantity']", node)?.let { element ->
            element.getElementsByTagName("li")?.toList()?.find { "stradamobile".equals(it.getAttribute("id"), true) }?.textContent?.toIntOrNull()
        }
    }


    /**
     * Records every li element as (id, text, trigger), whatever its id. getElementsByTagName also
     * matches nested li below the ul, and only items that are Element instances are added.
     */
    private fun handleBrandActiveSection(request: String, node: Node): List<BrandActive>? {
        return XhtmlUtils.getElementForXpath(request, node)
                ?.getElementsByTagName("li")
                ?.let { nl ->
                    ArrayList<BrandActive>().also { activeList ->
                        for (i in 0..nl.length) {
                            val listItem = nl.item(i)
                            if (listItem is Element) {

                                activeList.add(BrandActive(
                                        listItem.getAttribute("id"),
                                        listItem.textContent,
                                        listItem.getAttribute("trigger")))
                            }
                        }
                    }
                }
    }

    /**
     * Same pipeline as getListCustomerCategoryByProperty, but each comma-separated part goes to
     * VehicleCategory.getByIdentifier. Parts are not trimmed, and the list is empty when the ul is
     * missing.
     */
    private fun handleBrandVehicleCategory(node: Node): List<VehicleCategory> {
        return ArrayList<VehicleCategory>().apply {
            XhtmlUtils.getElementForXpath("""ul[@itemprop='vehicleCategoryActive']""", node)
                    ?.getElementsByTagName("li")
                    ?.toList()
                    ?.filter { "stradamobile".equals(it.getAttribute("id"), true) }
                    ?.mapNotNull { listItem -> listItem.textContent }
                    ?.flatMap { it.split(",") }
                    ?.map { VehicleCategory.getByIdentifier(it) }
                    ?.let { list -> addAll(list) }
        }

    }

    /**
     * Never returns null. A missing contact div gives a Contact whose six fields are all null, so
     * callers need no null check on the contact itself.
     */
    private fun handleContactSection(deploymentCountryNode: Node): Contact {
        return XhtmlUtils.getElementForXpath("""div[@itemtype='contact']""", deploymentCountryNode)?.let {
            Contact(
                    XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='phoneNumber']""", it),
                    XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='email']""", it),
                    XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='salesEmail']""", it),
                    XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='whatsapp']""", it),
                    XhtmlUtils.getStringContentFromElementByXpath("""a[@itemprop='facebook']""", it),
                    XhtmlUtils.getStringContentFromElementByXpath("""a[@itemprop='twitter']""", it))
        } ?: Contact(null, null, null, null, null, null)
    }

    /**
     * The XPath is absolute, so the lookup starts at the document root whichever node is passed
     * in. initBusinessObject calls this once and gives the same list to every country. Each li
     * becomes one server built from its id attribute, its connector and organizationId spans and
     * the href of its profilingUrl link.
     */
    private fun handleFraudPreventionServersList(node: Node?): List<FraudPreventionServer> {
        return ArrayList<FraudPreventionServer>().apply {
            XhtmlUtils.getElementForXpath("/entry/content/div/ul[@itemprop='fraudPreventionServers']", node)
                    ?.getElementsByTagName("li")
                    ?.toList()
                    ?.forEach { fps ->
                        add(FraudPreventionServer(fps.getAttribute("id"),
                                XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='connector']""", fps),
                                XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='organizationId']""", fps),
                                XhtmlUtils.getStringContentFromAttrByXpath("""a[@itemprop='profilingUrl']/@href""", fps)
                        ))
                    }
        }
    }

    /**
     * Each of the three values falls back to zero on its own when it is missing or does not parse.
     * For example, latitude "48.85" with longitude "abc" and no distance gives (48.85, 0.0, 0.0f).
     */
    private fun handleGeoElement(deploymentCountryNode: Node): GeoCoordinates {
        var lat = 0.0
        var lng = 0.0
        var distance = 0.0f
        val geoElement = XhtmlUtils.getElementForXpath("""div[@itemprop='geo']""", deploymentCountryNode)
        if (geoElement != null) {
            lat = XhtmlUtils.getStringContentFromAttrByXpath("""meta[@itemprop='latitude']/@content""", geoElement)?.toDoubleOrNull() ?: lat
            lng = XhtmlUtils.getStringContentFromAttrByXpath("""meta[@itemprop='longitude']/@content""", geoElement)?.toDoubleOrNull() ?: lng
            distance = XhtmlUtils.getStringContentFromAttrByXpath("""meta[@itemprop='distance']/@content""", geoElement)?.toFloatOrNull() ?: distance
        }
        return GeoCoordinates(lat, lng, distance)
    }

    /**
     * Maps the text of each li to its amount attribute. The id check here is an exact,
     * case-sensitive comparison, unlike the ignore-case checks elsewhere. If two items share the
     * same text, the later one overwrites the earlier.
     */
    private fun handleIntValue(node: Node): HashMap<String, String>? {
        return XhtmlUtils.getElementForXpath("ul[@itemprop='vehicleLimitActive']", node)
                ?.getElementsByTagName("li")
                ?.let { nl ->
                    HashMap<String, String>().also { vehicleLimit ->
                        for (i in 0..nl.length) {
                            val listItem = nl.item(i)
                            if (listItem is Element) {
                                if (listItem.getAttribute("id") == "stradamobile") {
                                    vehicleLimit[listItem.textContent] = listItem.getAttribute("amount")
                                }
                            }
                        }
                    }
                }
    }

    /**
     * Keys are the li id attributes, with no "stradamobile" filter, and a repeated id keeps the
     * last item. Text such as "car, ,van" is split on commas, blank parts are dropped and the rest
     * are trimmed, so getCategory receives "car" and "van".
     */
    private fun parseAdvancedPostPayment(node: Node): HashMap<String, List<CustomerCategory>>? {
        return XhtmlUtils.getElementForXpath("ul[@itemprop='postPaymentActiveAdvanced']", node)?.let { element ->
            HashMap<String, List<CustomerCategory>>().apply {
                element.getElementsByTagName("li")?.toList()?.forEach { item: Element ->
                    this[item.getAttribute("id")] = item.textContent.split(",").filter(String?::isNotNullOrBlank).map { s -> CustomerCategory.getCategory(s.trim()) }
                }

            }
        }
    }

    /**
     * Member extension used by the helpers to get a List from a DOM NodeList. Nodes that are not
     * Element are dropped, so the result can be shorter than length.
     */
    fun NodeList.toList() =
            (0 until this.length).map {
                this.item(it)
            }
                    .filterIsInstance(Element::class.java)

    /**
     * Exceptions other than XPathExpressionException are not caught here. A country without a
     * platform span, or a currency code that Currency.getInstance rejects, throws
     * IllegalArgumentException out of this method.
     */
    override fun initBusinessObject(source: Document?): Trademark {
        return Trademark().also {
            try {
                // Evaluated with the NODESET return type, so a successful result is a NodeList.
                // The check below guards the cast, and nothing is added when the cast fails.
                val deploymentCountries = XPathFactory.newInstance().newXPath().evaluate("""/entry/content/div/ul[@itemprop='deploymentCountries']/li""", source, XPathConstants.NODESET)
                // Read from the document root, not from a country, because the flag applies to all
                // deployment countries.
                val occupancyEnabledText = XhtmlUtils.getStringContentFromElementByXpath("""/entry/content/div/span[@itemprop='isOccupancyEnabled']""", source)
                val fraudPreventionServers = handleFraudPreventionServersList(source)

                // A missing span means enabled. Any present text other than "true" (ignoring case)
                // means disabled, since String.toBoolean is used.
                val occupancyEnabled = occupancyEnabledText?.toBoolean() ?: true

                // The sequence is lazy and each country is added as soon as it is built. An
                // exception partway through therefore leaves the earlier countries already on the
                // Trademark.
                if (deploymentCountries is NodeList) {
                    (0 until deploymentCountries.length)
                            .asSequence()
                            .map { index -> deploymentCountries.item(index) }
                            .map { node ->
                                val coordinates = handleGeoElement(node)
                                // Arguments are positional, so their order has to match the
                                // DeploymentCountry constructor exactly. Flags read with
                                // getStringContentFromElementByXpath plus toBoolean default to
                                // false when the span is missing. The fee spans use the "0"
                                // default, so a missing fee gives 0 and non-numeric text gives
                                // null.
                                DeploymentCountry(
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='id']""", node) ?: "null",
                                        XhtmlUtils.getBooleanContentFromElementByXpath("""span[@itemprop='outSMSActive']""", node),
                                        XhtmlUtils.getBooleanContentFromElementByXpath("""span[@itemprop='fpsActive']""", node),
                                        XhtmlUtils.getBooleanContentFromElementByXpath("""span[@itemprop='hideLegalInformation']""", node),
                                        XhtmlUtils.getBooleanContentFromElementByXpath("""span[@itemprop='dataPrivacyActive']""", node),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='certificatePinningActive']""", node)
                                                ?.toBoolean()
                                                ?: false,
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='tutorialFeatureActive']""", node)
                                                ?.toBoolean()
                                                ?: false,
                                        getListCustomerCategoryByProperty(fleetManagement, node),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='productOrderManagementActive']""", node)
                                                ?.toBoolean()
                                                ?: false,
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='confirmationEmailReportActive']""", node)
                                                ?.toBoolean()
                                                ?: false,
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='transitFeaturesActive']""", node)
                                                ?.toBoolean()
                                                ?: false,
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='smsProvider']""", node),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='serviceFee']""", node, "0").toLongOrNull(),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='serviceExtensionFee']""", node, "0").toLongOrNull(),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='smsReminderFee']""", node, "0").toLongOrNull(),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='smsConfirmationFee']""", node, "0").toLongOrNull(),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='platform']""", node)
                                                ?: throw IllegalArgumentException("No platform field in " + node.nodeName),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='currency']""", node)?.let(Currency::getInstance)
                                                ?: Currency.getInstance(Locale.getDefault()),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='businessPricingDescription']""", node),
                                        getPspReferencesAdvanced(node)
                                                ?: XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='defaultPSPReference']""", node)?.split(","),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='defaultPSPReferenceForBusiness']""", node)?.split(","),
                                        LatLng(coordinates.latitude, coordinates.longitude),
                                        coordinates.distance,
                                        handleContactSection(node),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='ePurseActive']""", node)
                                                ?.toBoolean()
                                                ?: false,
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='offstreetProvider']""", node),
                                        XhtmlUtils.getBooleanContentFromElementByXpath("""span[@itemprop='isWhooshSupportDisabled']""", node),
                                        occupancyEnabled,
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='postPaymentActive']""", node),
                                        parseAdvancedPostPayment(node),
                                        handleBrandActiveSection("""ul[@itemprop='emailVerificationActive']""", node),
                                        handleBrandActiveSection("""ul[@itemprop='fraudPreventionActive']""", node),
                                        fraudPreventionServers,
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='fraudPreventionServers']""", node),
                                        handleBrandActiveSection("""ul[@itemprop='telephoneVerificationActive']""", node),
                                        XhtmlUtils.getBooleanContentFromElementByXpath("""span[@itemprop='addressAutoCompleteActive']""", node),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='autoBlockingAccountActive']""", node)
                                                ?.toBoolean()
                                                ?: false,
                                        XhtmlUtils.getBooleanContentFromElementByXpath("""span[@itemprop='disableServiceFee']""", node),
                                        XhtmlUtils.getBooleanContentFromElementByXpath("""span[@itemprop='swishStopDisabled']""", node),
                                        handleBrandVehicleCategory(node),
                                        getFilterStyle(node),
                                        handleIntValue(node),
                                        XhtmlUtils.getBooleanContentFromElementByXpath("""span[@itemprop='transitFeatureActive']""", node),
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='vehicleRegistryLookupActive']""", node)
                                                ?.toBoolean()
                                                ?: false,
                                        XhtmlUtils.getStringContentFromElementByXpath("""span[@itemprop='registrationActive']""", node)
                                                ?.split(","),
                                        getListCustomerCategoryByProperty(hideServiceFee, node),
                                        getQuoteVehicles(node),
                                        defaultPSPReferenceForBrand(node),
                                        getLprActive(node)
                                )
                            }
                            .forEach { deploymentCountry ->
                                it.addDeploymentCountry(deploymentCountry)
                            }

                }
            } catch (ex: XPathExpressionException) {
                // Reporting here does not rethrow, so the caller receives the Trademark with
                // whatever countries were added before the failure.
                BkLog.e(TAG, "", ex)
                CrashlyticsManager.report(ex)
            }
        }
    }
}
