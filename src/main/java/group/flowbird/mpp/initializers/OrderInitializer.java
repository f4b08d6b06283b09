package group.flowbird.mpp.initializers;

import static group.flowbird.mpp.utils.XhtmlUtils.getAttributeForXpath;
import static group.flowbird.mpp.utils.XhtmlUtils.getElementForXpath;

import group.flowbird.mpp.analytics.CrashlyticsManager;
import group.flowbird.mpp.enumeration.States;
import group.flowbird.mpp.model.Area;
import group.flowbird.mpp.model.UserType;
import group.flowbird.mpp.model.customer.Car;
import group.flowbird.mpp.model.order.Order;
import group.flowbird.mpp.reimpl.webservices.initializer.Initializer;
import group.flowbird.mpp.utils.BkLog;

import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds an Order from an XHTML document through XPath lookups. A field is set only when its
 * element exists, and most setters receive the source node along with the text.
 */
public class OrderInitializer implements Initializer<Order, Document> {
    private static final String TAG = "OrderInitializer";

    /**
     * Returns null only when a NullPointerException escapes the parsing. If no path matches, an
     * Order is still returned.
     */
    @Override
    @Nullable
    public Order initBusinessObject(@Nullable Document xmlElement) {
        Order order = new Order();
        // The document reference is stored before any lookup, so it is kept even when nothing else
        // is found.
        order.setDocumentRef(xmlElement);
        try {
            // Vehicle data sits under the parking ticket order. The span paths below are relative
            // to this vehicle div.
            Element element = getElementForXpath("/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']/div[@itemprop='vehicle']", xmlElement);
            if (element != null) {
                Car car = new Car();
                Element element2 = getElementForXpath("span[@itemprop='plate']", element);
                if (element2 != null) {
                    car.setPlate(element2.getTextContent(), element2);
                }
                Element element3 = getElementForXpath("span[@itemprop='country']", element);
                if (element3 != null) {
                    car.setCountryPlate(element3.getTextContent(), element3);
                }
                // Label, card identifier and card expiry date fall back to an empty string when
                // absent. Plate, country, state and category stay unset instead.
                Element element4 = getElementForXpath("span[@itemprop='label']", element);
                if (element4 != null) {
                    car.setLabel(element4.getTextContent(), element4);
                } else {
                    car.setLabel("");
                }
                Element element5 = getElementForXpath("span[@itemprop='cardIdentifier']", element);
                if (element5 != null) {
                    car.setCardIdentifier(element5.getTextContent(), element5);
                } else {
                    car.setCardIdentifier("");
                }
                Element element6 = getElementForXpath("span[@itemprop='cardExpiryDate']", element);
                if (element6 != null) {
                    car.setCardExpiryDate(element6.getTextContent(), element6);
                } else {
                    car.setCardExpiryDate("");
                }
                // The region text is an abbreviation, converted to a state value before it is
                // stored.
                Element element7 = getElementForXpath("span[@itemprop='region-plate']", element);
                if (element7 != null) {
                    car.setState(States.Companion.valueOfAbbreviation(element7.getTextContent()), element7);
                }
                // This category belongs to the vehicle. A span of the same name under the order is
                // read again later for the user type.
                Element element8 = getElementForXpath("span[@itemprop='category']", element);
                if (element8 != null) {
                    car.setCategory(element8.getTextContent(), element8);
                }
                order.setCar(car);
            }
            Element element9 = getElementForXpath("/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']/div[@itemtype='http://schema.org/GeoCoordinates']", xmlElement);
            if (element9 != null) {
                // The first meta tag is taken as latitude and the second as longitude, so document
                // order matters. With fewer tags, item() returns null and that coordinate stays
                // unset.
                NodeList elementsByTagName = element9.getElementsByTagName("meta");
                Element element10 = (Element) elementsByTagName.item(0);
                Element element11 = (Element) elementsByTagName.item(1);
                if (element10 != null) {
                    order.setLatitude(null, element10);
                }
                if (element11 != null) {
                    order.setLongitude(null, element11);
                }
            }
            // Every order-level field below is relative to this element. If it is missing, area,
            // status, times and notification elements are all left unset.
            final Element element12 = getElementForXpath("/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']", xmlElement);
            if (element12 != null) {
                order.setOrderElement(element12);
                Area area = new Area();
                // posLabel feeds the area label here and also the order's own posLabel further
                // down.
                Element element13 = getElementForXpath("span[@itemprop='posLabel']", element12);
                if (element13 != null) {
                    area.setLabel(element13.getTextContent(), element13);
                }
                // The same pos link sets the area id and url here and, later, the order's pos.
                Element element14 = getElementForXpath("a[@class='pos']", element12);
                if (element14 != null) {
                    area.setIdAndUrl(element14.getTextContent(), element14);
                }
                order.setArea(area);
                Element element15 = getElementForXpath("span[@itemprop='startTime']", element12);
                if (element15 != null) {
                    order.setStartTime(element15, element15.getTextContent());
                }
                Element element16 = getElementForXpath("span[@itemprop='isStoppable']", element12);
                if (element16 != null) {
                    order.setStoppable(element16, element16.getTextContent());
                }
                Element element17 = getElementForXpath("span[@itemprop='endTime']", element12);
                if (element17 != null) {
                    order.setEndTime(element17, element17.getTextContent());
                }
                Element element18 = getElementForXpath("span[@itemprop='parkingAmount']", element12);
                if (element18 != null) {
                    order.setParkingAmount(element18, element18.getTextContent());
                }
                Element element19 = getElementForXpath("span[@itemprop='additionsId']", element12);
                if (element19 != null) {
                    order.setAdditionsId(element19, element19.getTextContent());
                }
                Element element20 = getElementForXpath("span[@itemprop='posLabel']", element12);
                if (element20 != null) {
                    order.setPosLabel(element20.getTextContent(), element20);
                }
                Element element21 = getElementForXpath("span[@itemprop='posHours']", element12);
                if (element21 != null) {
                    order.setPosHours(element21.getTextContent(), element21);
                }
                Element element22 = getElementForXpath("span[@itemprop='eventName']", element12);
                if (element22 != null) {
                    order.setEventName(element22.getTextContent(), element22);
                }
                Element element23 = getElementForXpath("span[@itemprop='eventLocationName']", element12);
                if (element23 != null) {
                    order.setEventLocationName(element23.getTextContent(), element23);
                }
                Element element24 = getElementForXpath("span[@itemprop='eventStartTime']", element12);
                if (element24 != null) {
                    order.setEventStartTime(element24.getTextContent(), element24);
                }
                Element element25 = getElementForXpath("span[@itemprop='eventEndTime']", element12);
                if (element25 != null) {
                    order.setEventEndTime(element25.getTextContent(), element25);
                }
                Element element26 = getElementForXpath("span[@itemprop='posImage']", element12);
                if (element26 != null) {
                    order.setPosImage(element26.getTextContent(), element26);
                }
                Element element27 = getElementForXpath("span[@itemprop='posAddress']", element12);
                if (element27 != null) {
                    order.setPosAddress(element27.getTextContent(), element27);
                }
                Element element28 = getElementForXpath("span[@itemprop='posNumber']", element12);
                if (element28 != null) {
                    order.setPosNumber(element28.getTextContent(), element28);
                }
                // space is read twice: into spaceId here and into space further down.
                Element element29 = getElementForXpath("span[@itemprop='space']", element12);
                if (element29 != null) {
                    order.setSpaceId(element29.getTextContent(), element29);
                }
                Element element30 = getElementForXpath("a[@class='pos']", element12);
                if (element30 != null) {
                    order.setPos(element30.getTextContent(), element30);
                }
                Element element31 = getElementForXpath("a[@class='parkFacility']", element12);
                if (element31 != null) {
                    order.setParkingFacility(element31.getTextContent(), element31);
                }
                Element element32 = getElementForXpath("span[@itemprop='proposalId']", element12);
                if (element32 != null) {
                    order.setProposalId(element32.getTextContent(), element32);
                }
                Element element33 = getElementForXpath("span[@itemprop='duration']", element12);
                if (element33 != null) {
                    order.setDuration(element33.getTextContent(), element33);
                }
                Element element34 = getElementForXpath("span[@itemprop='ticketID']", element12);
                if (element34 != null) {
                    order.setTicketId(element34.getTextContent(), element34);
                }
                Element element35 = getElementForXpath("span[@itemprop='paidDuration']", element12);
                if (element35 != null) {
                    order.setPaidDuration(element35.getTextContent(), element35);
                }
                Element element36 = getElementForXpath("span[@itemprop='freeDuration']", element12);
                if (element36 != null) {
                    order.setFreeDuration(element36.getTextContent(), element36);
                }
                // The user type is attached to the order even when none of its three spans exist.
                UserType userType = new UserType();
                Element element37 = getElementForXpath("span[@itemprop='usertype']", element12);
                if (element37 != null) {
                    userType.setId(element37);
                }
                Element element38 = getElementForXpath("span[@itemprop='usertypeLabel']", element12);
                if (element38 != null) {
                    userType.setName(element38);
                }
                // This lookup is relative to the order element, so it is not the vehicle category
                // read earlier.
                Element element39 = getElementForXpath("span[@itemprop='category']", element12);
                if (element39 != null) {
                    userType.setUserCategory(element39.getTextContent());
                }
                order.setStatus(userType);
                Element element40 = getElementForXpath("span[@itemprop='preferredLanguage']", element12);
                if (element40 != null) {
                    order.setLanguage(element40.getTextContent(), element40);
                }
                Element element41 = getElementForXpath("span[@itemprop='space']", element12);
                if (element41 != null) {
                    order.setSpace(element41.getTextContent(), element41);
                }
                Element element42 = getElementForXpath("span[@itemprop='validationCode']", element12);
                if (element42 != null) {
                    order.setRedeemCode(element42.getTextContent(), element42);
                }
                // These element setters are called even when the path matches nothing, so a null
                // element can be stored.
                order.setConfirmationElement(getElementForXpath("ul/li[@class='SMS']/ul/li[@class='confirmation']", element12));
                order.setReminderElement(getElementForXpath("ul/li[@class='SMS']/ul/li[@class='reminder']", element12));
                order.setPushElement(getElementForXpath("ul/li[@class='push']", element12));
                // The push token is an attribute of the push list item. It is set only when that
                // attribute exists.
                Attr attributeForXpath = getAttributeForXpath("ul/li[@class='push']/@token", element12);
                if (attributeForXpath != null) {
                    order.setToken(attributeForXpath, attributeForXpath.getTextContent());
                }
                order.setSmsElement(getElementForXpath("ul/li[@class='SMS']", element12));
                Attr attributeForXpath2 = getAttributeForXpath("ul/li[@class='SMS']/@phone", element12);
                if (attributeForXpath2 != null) {
                    order.setPhoneNumber(attributeForXpath2.getTextContent(), attributeForXpath2);
                }
                order.setEmailReminderElement(getElementForXpath("ul/li[@class='email']", element12));
                final Attr attributeForXpath3 = getAttributeForXpath("ul/li[@class='email']/@email", element12);
                if (attributeForXpath3 != null) {
                    order.setEmailReminder(attributeForXpath3, attributeForXpath3.getTextContent());
                }
            }
            // The author name sits outside the order div, so it is read even when the ticket order
            // element is absent.
            Element element43 = getElementForXpath("/div/author/name", xmlElement);
            if (element43 != null) {
                order.setAuthorName(element43.getTextContent(), element43);
            }
            return order;
        } catch (NullPointerException e) {
            BkLog.e(TAG, "", e);
            CrashlyticsManager.report(e);
            return null;
        }
    }
}
