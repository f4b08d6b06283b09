/*
 * Builds an OrderDetails from an XHTML document rooted at an entry element by looking up elements
 * with XPath through XhtmlUtils and copying their text or attributes into the model. The main
 * initBusinessObject reads three blocks: the ticket order inside the first Order, the ticket
 * beside it, and the order's response. It then runs three helpers that add extension orders, stop
 * data and vehicle history. All of this runs in one try, so an exception stops the filling, and
 * the partly filled object is still returned. The Node overload copies a node into a fresh
 * document so that the absolute entry paths can resolve, then delegates.
 */
package group.flowbird.mpp.initializers;

import android.text.TextUtils;

import group.flowbird.mpp.analytics.CrashlyticsManager;
import group.flowbird.mpp.model.Area;
import group.flowbird.mpp.model.NoteCategory;
import group.flowbird.mpp.model.customer.Car;
import group.flowbird.mpp.model.customer.CarHistory;
import group.flowbird.mpp.model.order.Expansion;
import group.flowbird.mpp.model.order.OrderDetails;
import group.flowbird.mpp.model.order.Transaction;
import group.flowbird.mpp.model.pojo.map.pos.PosClassType;
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer;
import group.flowbird.mpp.utils.BkLog;
import group.flowbird.mpp.utils.XhtmlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds no state apart from the log tag. Each call creates its own OrderDetails, so one instance
 * can serve repeated calls.
 */
public class DetailsTicketInitialiazer implements Initializer<OrderDetails, Document> {

    private static final String TAG = "DetailsTicketInitializer";

    /**
     * Fills the details field by field from the order, ticket and response elements. Many fields
     * are read from a fixed one of those blocks, and a few fall back from the ticket to the
     * response.
     */
    @Override
    public @Nullable OrderDetails initBusinessObject(@Nullable Document xhtml) {
        // Created before the try, so a failure part-way still returns this object with every field
        // set before the throw and the rest left at their defaults.
        OrderDetails busObj = new OrderDetails();
        try {
            // The order id is the text of the entry's title, not a value from inside the order
            // markup.
            busObj.setOrderId(XhtmlUtils.getStringContentFromElementByXpath(
                    "/entry/title", xhtml));
            // Context element for the vehicle, city, product, coordinates, user type, operator and
            // validation code lookups that follow. All of them are paths relative to this ticket
            // order element.
            Element elementOrder = XhtmlUtils.getElementForXpath(
                    "/entry/content/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']",
                    xhtml);

            Element elementVehicle = XhtmlUtils.getElementForXpath(
                    "div[@itemprop='vehicle']", elementOrder);

            Car vehicle = new Car();
            vehicle.setPlate(
                    XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='plate']",
                            elementVehicle),null);
            vehicle.setCountryPlate(
                    XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='country']",
                            elementVehicle), null);
            // A missing label becomes an empty string. The category below is simply left unset
            // when absent.
            Node labelNode =
                    XhtmlUtils.getElementForXpath("span[@itemprop='label']", elementVehicle);
            if (labelNode != null) {
                vehicle.setLabel(labelNode.getTextContent(),null);
            } else {
                vehicle.setLabel("");
            }
            // Passes the source element along with its text, as the area label and zone number
            // setters below also do.
            Element element = XhtmlUtils.getElementForXpath("span[@itemprop='category']", elementVehicle);
            if (element != null) {
                vehicle.setCategory(element.getTextContent(), element);
            }
            vehicle.setCardIdentifier(
                    XhtmlUtils.getStringContentFromElementByXpath(
                            "span[@itemprop='cardIdentifier']", elementVehicle),null);
            vehicle.setCardExpiryDate(
                    XhtmlUtils.getStringContentFromElementByXpath(
                            "span[@itemprop='cardExpiryDate']", elementVehicle),null);
            busObj.setVehicle(vehicle);
            busObj.setCity(XhtmlUtils.getStringContentFromElementByXpath(
                    "span[@itemprop='city']", elementOrder));

            labelNode = XhtmlUtils.getElementForXpath("span[@itemprop='productLabel']", elementOrder);
            if (labelNode != null) {
                busObj.setProductName(labelNode.getTextContent());
            }

            busObj.setPosAlternateName(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='posAlternateName']", elementOrder));

            // The ticket block sits directly under the content div, beside the Order block rather
            // than inside it. Its paths therefore start again from the document root.
            Element elementTicket = XhtmlUtils.getElementForXpath(
                    "/entry/content/div/div[@itemtype='http://parkeon.com/ParkingTicket']",
                    xhtml);
            Area area = new Area();

            Element elementPosLabel =
                    XhtmlUtils.getElementForXpath("span[@itemprop='posLabel']",
                            elementTicket);
            if (elementPosLabel != null) {
                area.setLabel(
                        elementPosLabel.getTextContent(), elementPosLabel);
            }
            Element elementPosNumber =
                    XhtmlUtils.getElementForXpath("span[@itemprop='posNumber']",
                            elementTicket);
            if(elementPosNumber!=null)
            {
                area.setZoneNumber(elementPosNumber.getTextContent(), elementPosNumber);
            }
            busObj.setPosUrl(XhtmlUtils.getStringContentFromAttrByXpath("a[@class='pos']/@href", elementTicket));
            // The text of the purpose item in the note list is mapped to a NoteCategory by type
            // id.
            busObj.setNoteCategory(NoteCategory.getByTypeId(
                    XhtmlUtils.getStringContentFromElementByXpath(
                            "ul[@itemprop='noteList']/li[@class='purpose']", elementTicket)
            ));
            busObj.setSpecificPeriodApplied(OrderDetails.SpecificPeriod.getById(
                    XhtmlUtils.getStringContentFromElementByXpath(
                            "span[@itemprop='specificPeriodApplied']", elementTicket)
            ));
            // The latitude comes from the order's geo metadata, not from the ticket. For example,
            // content "48.85" gives 48.85f. A non-numeric value is caught right here, so only that
            // coordinate stays unset and the rest of the parsing continues.
            String precision = XhtmlUtils.getStringContentFromAttrByXpath("div[@itemprop='geo']/meta[@itemprop='latitude']/@content", elementOrder);
            if (!TextUtils.isEmpty(precision)) {
                try {
                    area.setLatitude(Float.valueOf(precision));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            // The longitude is handled the same way. The precision variable is reused, and the
            // empty check skips parsing when the attribute is missing.
            precision = XhtmlUtils.getStringContentFromAttrByXpath("div[@itemprop='geo']/meta[@itemprop='longitude']/@content", elementOrder);
            if (!TextUtils.isEmpty(precision)) {
                try {
                    area.setLongitude(Float.valueOf(precision));
                } catch (NumberFormatException nfe) {
                    nfe.printStackTrace();
                }
            }
            busObj.setArea(area);

            // The response is read from inside the Order block. It supplies the class, tariff,
            // durations, amounts, address and ticket id below.
            Element elementResponse = XhtmlUtils.getElementForXpath(
                    "/entry/content/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketResponse']",
                    xhtml);
            // The timezone is looked up on the ticket first. Only when the ticket has none is the
            // response consulted, and if both lack it, the time zone is not set.
            Node nodeTimezone =
                    XhtmlUtils.getElementForXpath("span[@itemprop='timezone']",
                            elementTicket);
            if(nodeTimezone ==null)
            {
                nodeTimezone =
                        XhtmlUtils.getElementForXpath("span[@itemprop='timezone']",
                                elementResponse);
            }
            if (nodeTimezone != null) {
                busObj.setTimeZone(nodeTimezone.getTextContent());
            }
            busObj.setStatus(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='usertype']", elementOrder));
            busObj.setStatusLabel(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='usertypeLabel']", elementOrder));
            busObj.setUsertypeExpirationDate(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='usertypeExpirationDate']", elementOrder));
            busObj.setOperatorName(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='operatorName']", elementOrder));

            // The response's class attribute becomes the product type when present. A later
            // setProductType call, using the ticket's class, runs after this one.
            Attr  attr = XhtmlUtils.getAttributeForXpath("@class", elementResponse);
            if(attr!=null)
            {
                busObj.setProductType(attr.getValue());
            }

            // The nodeTimezone variable is reused here to hold the tariff label node. It has
            // nothing to do with the time zone.
            nodeTimezone = XhtmlUtils.getElementForXpath("span[@itemprop='tariffLabel']", elementResponse);
            if(nodeTimezone!=null) {
                busObj.setTariffLabel(nodeTimezone.getTextContent());
            }
            // Unlike the other boolean reads in this method, this call passes true as a third
            // argument to the helper.
            busObj.setPedestrianNavigationActive(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='pedestrianNavigationActive']", elementResponse, true) );

            busObj.setRenewable(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='isRenewable']", elementTicket));
            busObj.setAutoRenewal(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='autoRenewal']", elementTicket));

            // The ticket's freeDuration is read twice: here it is converted through getDuration,
            // and further down its raw text is stored separately as the free duration.
            busObj.setFreeDateHolder(XhtmlUtils.getDuration(XhtmlUtils.getElementForXpath("span[@itemprop='freeDuration']", elementTicket)));
            Element nodeExpectedDuration =
                    XhtmlUtils.getElementForXpath("span[@itemprop='consumedTime']",
                            elementTicket);
            if (nodeExpectedDuration != null) {
                busObj.setConsumedTime(XhtmlUtils.getDuration(nodeExpectedDuration));
            }
            // The initial duration and initial amount come from the response. The ticket's
            // duration and totalAmount, read further down, fill the parking ticket duration and
            // the amount.
            busObj.setInitialDuration(XhtmlUtils.getDuration(XhtmlUtils.getElementForXpath("span[@itemprop='duration']", elementResponse)));

            Node node = XhtmlUtils.getElementForXpath("span[@itemprop='totalAmount']", elementResponse);
            if (node != null) {
                busObj.setInitialAmount(node.getTextContent());
            }

            node = XhtmlUtils.getElementForXpath("span[@itemprop='fpsActive']", elementTicket);
            if (node != null) {
                // Boolean.valueOf returns true only for "true", ignoring case. Any other text,
                // such as "1" or "yes", gives false.
                busObj.setFpsActive(Boolean.valueOf(node.getTextContent()));
            }
            node = XhtmlUtils.getElementForXpath("span[@itemprop='hideLegalInformation']", elementResponse);
            if (node != null) {
                busObj.setHideLegalInformation(Boolean.valueOf(node.getTextContent()));
            }


            node = XhtmlUtils.getElementForXpath("span[@itemprop='startTime']", elementTicket);
            if (node != null) {
                busObj.setBeginningDateRaw(node.getTextContent());
            }
            // The raw end time comes from the ticket, while the ending date below is read from the
            // response's endTime.
            busObj.setEndingDateRaw(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='endTime']", elementTicket));

            busObj.setEndingDate(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='endTime']", elementResponse));

            node = XhtmlUtils.getElementForXpath("span[@itemprop='totalAmount']", elementTicket);
            if (node != null) {
                busObj.setAmount(node.getTextContent());
            }

            node = XhtmlUtils.getElementForXpath("span[@itemprop='duration']", elementTicket);
            if (node != null) {
                busObj.setParkingTicketDuration(node.getTextContent());
            }

            node = XhtmlUtils.getElementForXpath("span[@itemprop='parkingAmount']", elementTicket);
            if (node != null) {
                busObj.setParkingAmount(node.getTextContent());
            }

            node = XhtmlUtils.getElementForXpath("span[@itemprop='freeDuration']", elementTicket);
            if (node != null) {
                busObj.setFreeDuration(node.getTextContent());
            }
            busObj.setExtendable(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='isExtendable']", elementTicket));
            busObj.setTheme(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='theme']", elementTicket));
            // Sets the product type from the ticket's class attribute. This runs after the
            // response-based assignment above.
            busObj.setProductType(XhtmlUtils.getStringContentFromAttrByXpath("@class", elementTicket));
            busObj.setStoppable(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='isStoppable']", elementTicket));
            busObj.setVehicleEditable(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='isVehicleEditable']", elementTicket));

            busObj.setVehiclePlate(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='vehiclePlate']", elementTicket));
            busObj.setVehicleCategory(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='vehicleCategory']", elementTicket));
            busObj.setHidePos(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='hidePos']", elementTicket));
            busObj.setNote(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='note']", elementTicket));

            // The currency prefers the ticket and falls back to the response. It stays unset when
            // neither has one.
            node = XhtmlUtils.getElementForXpath("span[@itemprop='currency']", elementTicket);
            if(node!=null)
            {
                busObj.setCurrency(node.getTextContent());
            }
            else
            {
                node = XhtmlUtils.getElementForXpath("span[@itemprop='currency']", elementResponse);
                if(node!=null)
                {
                    busObj.setCurrency(node.getTextContent());
                }
            }

            node = XhtmlUtils.getElementForXpath("span[@itemprop='ticketID']", elementResponse);
            if (node != null) {
                busObj.setTicketId(node.getTextContent());
            }
            node = XhtmlUtils.getElementForXpath("span[@itemprop='space']", elementTicket);
            if (node != null) {
                busObj.setSpace(node.getTextContent());
            }
            // The redeem code is the validationCode span of the ticket order element.
            node = XhtmlUtils.getElementForXpath("span[@itemprop='validationCode']", elementOrder);
            if (node != null) {
                busObj.setRedeemCode(node.getTextContent());
            }

            Element termEntry= XhtmlUtils.getElementForXpath(
                    "entry/content/div/div/div[@itemtype='http://parkeon.com/ParkingTicketOrderTerminateResponse']",
                    xhtml);
            if(termEntry==null)

            {
                termEntry= XhtmlUtils.getElementForXpath(
                        "/entry/content/div/div[@itemprop='parkingTicketOrderTerminateResponse']",
                        xhtml);
            }



            node = XhtmlUtils.getElementForXpath("span[@itemprop='posAddress']", elementResponse);
            if (node != null) {
                busObj.setPosAddress(node.getTextContent());
            }

            node = XhtmlUtils.getElementForXpath("span[@itemprop='posPostalCode']", elementResponse);
            if (node != null) {
                busObj.setPosPostalCode(node.getTextContent());
            }

            node = XhtmlUtils.getElementForXpath("span[@itemprop='invoiceExternalNumber']", elementTicket);
            if (node != null) {
                busObj.setInvoiceExternalNumber(node.getTextContent());
            }

            busObj.setPRDBFailure(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='isPRDBFailure']", elementTicket));
            busObj.setPRDBRetrySuccess(XhtmlUtils.getBooleanContentFromElementByXpath("span[@itemprop='isPRDBRetrySuccess']", elementTicket));

            // The posClass text is mapped to a PosClassType through its companion lookup.
            busObj.setPosClass(PosClassType.Companion.getPosClassType(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='posClass']", elementTicket)));

            busObj.setPosColor(XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='posColor']", elementTicket));


            // The order of these calls matters. handleCarHistoryIfAny copies the time zone already
            // set on busObj, and an exception in any helper skips the helpers after it.
            handleExpansionsIfAny(busObj, xhtml);
            handleStopsIfAny(busObj, xhtml);
            handleCarHistoryIfAny(busObj, xhtml);

        } catch (Exception e) {
            // Every exception thrown above ends up here. It is logged and reported, and the partly
            // filled object is then returned, not null.
            BkLog.e(TAG, "", e);
            CrashlyticsManager.report(e);
        }
        return busObj;
    }

    private Transaction extractTransaction(Document xhtml) {
        return new TransactionInitializer().initBusinessObjectWithInitialTransaction(xhtml);

    }

    /**
     * Lets callers pass an entry node taken from a larger document. The absolute /entry paths
     * match only when the node given is itself the entry element.
     */
    public OrderDetails initBusinessObject(Node xhtml) {
        Document doc = null;
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is set before the builder is made, because newDocumentBuilder reads
        // the factory settings at that moment.
        f.setNamespaceAware(true);
        try {
            DocumentBuilder builder = f.newDocumentBuilder();
            doc = builder.newDocument();
            // A deep import copies the node and its subtree into the new document. Appending the
            // copy as the root makes it the target of the absolute paths.
            Node node = doc.importNode(xhtml, true);

            doc.appendChild(node);
            return initBusinessObject(doc);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        // Reached only when the builder cannot be created. Failures during parsing are caught
        // inside the Document overload, which still returns its own object.
        return new OrderDetails();
    }


    /**
     * Collects extension orders. The id of the last confirmed Order sets the upper bound, and
     * confirmed orders with ids from 2 up to that bound are scanned.
     */
    private void handleExpansionsIfAny(OrderDetails busObj, Document xhtml) {
        Element lastOrder = XhtmlUtils.getElementForXpath(
                "/entry/content/div/div[@itemtype='http://parkeon.com/Order' and @status='confirmed'][last()]",
                xhtml);
        // Stays 0 when no confirmed Order exists, so the loop never runs and an empty list is
        // stored.
        int top = 0;
        if (lastOrder != null) {
            // A non-numeric or empty id attribute throws NumberFormatException. That exception is
            // caught by the calling method's catch, and the expansions are then never set.
            top = Integer.parseInt(lastOrder.getAttribute("id"));
        }
        Element elementOrder;
        String endTime;
        String timezone;
        String currency;
        String amount;

        List<Expansion> expansions = new ArrayList<Expansion>();
        // Starts at 2, so the order with id 1 is never treated as an extension. For example, if
        // the last confirmed order has id "4", the ids 2, 3 and 4 are each looked up.
        for (int i = 2; i <= top; i++) {
            elementOrder = XhtmlUtils.getElementForXpath(
                    "entry/content/div/div[@itemtype='http://parkeon.com/Order' and @id='" + i + "' and @status='confirmed']",
                    xhtml);
            Element nodeExtend =
                    XhtmlUtils.getElementForXpath(
                            "div[contains(@itemtype, 'ParkingTicketOrderExtend')]",
                            elementOrder);
            // Orders without a div whose itemtype contains ParkingTicketOrderExtend add nothing,
            // so gaps in the ids are simply skipped.
            if (nodeExtend != null) {
                endTime = XhtmlUtils.getStringContentFromElementByXpath(
                        "div[@itemtype='http://parkeon.com/ParkingTicketResponse']/span[@itemprop='endTime']",
                        elementOrder);
                Node node =
                        XhtmlUtils.getElementForXpath("entry/content/div/div[@itemtype='http://parkeon.com/ParkingTicket']/span[@itemprop='timezone']",
                                elementOrder);
                // If the ticket-level timezone lookup finds nothing, the timezone of this order's
                // response is used instead. If that is also absent, the timezone stays null.
                if (node == null) {
                    node =
                            XhtmlUtils.getElementForXpath("div[@itemtype='http://parkeon.com/ParkingTicketResponse']/span[@itemprop='timezone']",
                                    elementOrder);
                }
                timezone = (node != null) ? node.getTextContent() : null;
                // Paid and free durations, currency, fee and total are all read from this order's
                // ticket response.
                Element elementTicketResponse = XhtmlUtils.getElementForXpath("div[@itemtype='http://parkeon.com/ParkingTicketResponse']", elementOrder);
                String paidDuration = XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='paidDuration']", elementTicketResponse);
                String freeDuration = XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='freeDuration']", elementTicketResponse);
                currency = XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='currency']",
                        elementTicketResponse);
                amount = XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='serviceFeeAmount']",
                        elementTicketResponse);

                String totalAmount = XhtmlUtils.getStringContentFromElementByXpath("span[@itemprop='totalAmount']",
                        elementTicketResponse);


                Expansion expansion = new Expansion();
                expansion.setEndingDate(endTime);
                expansion.setTimezone(timezone);
                expansion.setPaidDuration(paidDuration);
                expansion.setFreeDuration(freeDuration);

                // The combined duration is set only when its span exists. The display duration
                // below is passed to getDuration even when its element lookup yields nothing.
                Element nodePaidAndFreeDuration = XhtmlUtils.getElementForXpath("span[@itemprop='paidAndFreeDuration']", elementTicketResponse);
                if (nodePaidAndFreeDuration != null) {
                    expansion.setPaidAndFreeDuration(XhtmlUtils.getDuration(nodePaidAndFreeDuration));
                }
                expansion.setDisplayDuration(XhtmlUtils.getDuration(XhtmlUtils.getElementForXpath("span[@itemprop='duration']", elementTicketResponse)));

                expansion.setCurrency(currency);
                // A missing serviceFeeAmount leaves the parking amount unset; Float.parseFloat
                // throws on a non-numeric one. That
                // leaves every expansion, earlier ones too, off the order details and abandons the
                // remaining steps of initBusinessObject.
                // For example, "1.50" gives 1.5f.
                if (!TextUtils.isEmpty(amount)) {
                    expansion.setAmountParking(Float.parseFloat(amount));
                }
                expansion.setAmount(totalAmount);
                // Each expansion carries its own transaction, built from the Transaction div of
                // that same order.
                expansion.setTransaction(TransactionInitializer.initTransaction(XhtmlUtils.getElementForXpath("div[@itemtype='http://parkeon.com/Transaction']", elementOrder)));
                expansions.add(expansion);
            }
        }
        // The list is stored even when empty, so after a successful run the expansions are never
        // left unset.
        busObj.setExpansions(expansions);
    }

    /**
     * Reads stop data from the stop block of the last Order, whatever its status, and uses it only
     * when that order's status attribute is "confirmed".
     */
    private void handleStopsIfAny(OrderDetails busObj, Document xhtml) {

        Node elementOrders = XhtmlUtils.getElementForXpath("/entry/content/div/div[@itemtype='http://parkeon.com/Order'][last()]/div[@itemtype='http://parkeon.com/ParkingTicketOrderStop']", xhtml);


        Element element = (Element) (elementOrders);

        if (element != null) {
            // The parent of the stop block is the Order element, which holds the status attribute
            // checked below.
            Element orderFather =  (Element) (element.getParentNode());
            if (orderFather!= null) {
                String status = orderFather.getAttribute("status");
                if (!TextUtils.isEmpty(status)){
                    if (status.equals("confirmed")) {
                        // The child is picked by position among all child nodes, whitespace text
                        // nodes included. Which element sits at index 3 therefore depends on how
                        // the markup is laid out.
                        Element field = (Element) orderFather.getChildNodes().item(3); //get the child node at index 3
                        NodeList fieldChildren = field.getChildNodes();   //get the children of this child

                        if (fieldChildren != null) {
                            // Scans the element children in document order and stops at the first
                            // one whose itemprop is endTimeFromPRDB or timestamp. Only one of the
                            // two values is ever set by this loop.
                            for (int fc=0; fc<fieldChildren.getLength(); fc++)
                                if (fieldChildren.item(fc).getNodeType() == Node.ELEMENT_NODE) {

                                    Element singleFieldChild = (Element) fieldChildren.item(fc);
                                    if (singleFieldChild.getAttribute("itemprop").equals("endTimeFromPRDB")) {
                                        busObj.setEndTimeFromPRDB(singleFieldChild.getTextContent());
                                        break;
                                    } else if (singleFieldChild.getAttribute("itemprop").equals("timestamp")) {
                                        busObj.setTimestamp(singleFieldChild.getTextContent());
                                        break;
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one CarHistory per vehicle div in the VehicleHistory block. Each field is read
     * through a positional XPath into that same list.
     */
    private void handleCarHistoryIfAny(OrderDetails busObj, Document xhtml) {
        try {

            XPathFactory xpathFactory = XPathFactory.newInstance();
            XPath xpath = xpathFactory.newXPath();
            XPathExpression expr = null;
            expr = xpath.compile("/entry/content/div/div[@itemtype='http://parkeon.com/VehicleHistory']/div[@itemprop='vehicle']");
            // The node set is used only for its length. Each entry is queried again by its XPath
            // position below.
            Object resultObject = expr.evaluate(xhtml, XPathConstants.NODESET);
            NodeList nodes = (NodeList) resultObject;
            Car car;
            List<CarHistory> carHistories = new ArrayList<CarHistory>();
            CarHistory carHistory;
            Attr attrAssigned;
            int pos = 0;
            // pos is incremented before use, giving positions 1 to n, because XPath positional
            // predicates start at 1. For example, three vehicle divs give positions 1, 2 and 3.
            while (pos < nodes.getLength()) {
                pos++;
                attrAssigned = XhtmlUtils.getAttributeForXpath("/entry/content/div/div[@itemtype='http://parkeon.com/VehicleHistory']/div[@itemprop='vehicle'][" + pos + "]/@assigned", xhtml);
                carHistory = new CarHistory();
                // The assigned attribute of the vehicle div becomes the assigned date. It is left
                // unset when the attribute is missing.
                if (attrAssigned != null) {
                    carHistory.setMAssignedDate(attrAssigned.getValue());
                }
                // Copies the time zone that initBusinessObject set before this helper was called.
                carHistory.setTimezone(busObj.getTimeZone());
                car = new Car();
                Element element = XhtmlUtils.getElementForXpath("/entry/content/div/div[@itemtype='http://parkeon.com/VehicleHistory']/div[@itemprop='vehicle'][" + pos + "]/span[@itemprop='plate']", xhtml);
                if (element != null) {
                    car.setPlate(element.getTextContent(),element);
                }
                // History entries use the itemprop country-plate, whereas the current vehicle
                // above is read from the itemprop country.
                element = XhtmlUtils.getElementForXpath("/entry/content/div/div[@itemtype='http://parkeon.com/VehicleHistory']/div[@itemprop='vehicle'][" + pos + "]/span[@itemprop='country-plate']", xhtml);
                if (element != null) {
                    car.setCountryPlate(element.getTextContent(), element);
                }

                element = XhtmlUtils.getElementForXpath("/entry/content/div/div[@itemtype='http://parkeon.com/VehicleHistory']/div[@itemprop='vehicle'][" + pos + "]/span[@itemprop='label']", xhtml);
                if (element != null) {
                    car.setLabel(element.getTextContent(), element);
                } else {
                    car.setLabel("");
                }

                // The card identifier and expiry date come from the current order's vehicle, not
                // from this history entry. Every history car therefore gets the same card values,
                // or empty strings when they are absent.
                element = XhtmlUtils.getElementForXpath("/entry/content/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']/div[@itemprop='vehicle']/span[@itemprop='cardIdentifier']", xhtml);
                if (element != null) {
                    car.setCardIdentifier(element.getTextContent(), element);
                } else {
                    car.setCardIdentifier("");
                }

                element = XhtmlUtils.getElementForXpath("/entry/content/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']/div[@itemprop='vehicle']/span[@itemprop='cardExpiryDate']", xhtml);
                if (element != null) {
                    car.setCardExpiryDate(element.getTextContent(), element);
                } else {
                    car.setCardExpiryDate("");
                }

                element = XhtmlUtils.getElementForXpath("/entry/content/div/div[@itemtype='http://parkeon.com/VehicleHistory']/div[@itemprop='vehicle'][" + pos + "]/span[@itemprop='category']", xhtml);
                if (element != null) {
                    car.setCategory(element.getTextContent(),element);
                }

                carHistory.setCar(car);

                carHistories.add(carHistory);
            }
            // Stored only if every lookup succeeds. An XPathExpressionException is logged and
            // reported here, leaving the histories unset, while other exceptions reach the calling
            // method's catch.
            busObj.setCarHistories(carHistories);
        } catch (XPathExpressionException e) {
            BkLog.e(TAG, "", e);
            CrashlyticsManager.report(e);
        }


    }
}
