/*
 * Builds an Order from an XHTML document by XPath lookups. Vehicle details become a Car, and the
 * parking ticket order block supplies area, times, amounts, point-of-sale and event data, user
 * type and notification settings. The author name comes from the document root. Each value is read
 * only if its element exists, and most setters receive both the text and the source element so the
 * order keeps a link to where each value came from. A NullPointerException anywhere in the walk is
 * logged and reported, and the method then returns null instead of a partly filled order.
 */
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

public class OrderInitializer implements Initializer<Order, Document> {
    /**
     * Log tag used only by the error log in the catch block.
     */
    private static final String TAG = "OrderInitializer";

    @Override
    @Nullable
    public Order initBusinessObject(@Nullable Document xmlElement) {
        // The document is attached before any lookup, so a returned order always carries its
        // source document, even when nothing below matches.
        Order order = new Order();
        order.setDocumentRef(xmlElement);
        try {
            // The vehicle block sits inside the ticket order div. The lookups that follow are
            // relative to it, so each matches only a span that is a direct child of this div.
            Element vehicleElement = getElementForXpath("/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']/div[@itemprop='vehicle']", xmlElement);
            if (vehicleElement != null) {
                Car car = new Car();
                Element plateElement = getElementForXpath("span[@itemprop='plate']", vehicleElement);
                if (plateElement != null) {
                    // Plate and country stay unset when their spans are missing. Label, card
                    // identifier and expiry date instead fall back to an empty string through the
                    // single-argument setters below.
                    car.setPlate(plateElement.getTextContent(), plateElement);
                }
                Element countryElement = getElementForXpath("span[@itemprop='country']", vehicleElement);
                if (countryElement != null) {
                    car.setCountryPlate(countryElement.getTextContent(), countryElement);
                }
                Element labelElement = getElementForXpath("span[@itemprop='label']", vehicleElement);
                if (labelElement != null) {
                    car.setLabel(labelElement.getTextContent(), labelElement);
                } else {
                    car.setLabel("");
                }
                Element cardIdentifierElement = getElementForXpath("span[@itemprop='cardIdentifier']", vehicleElement);
                if (cardIdentifierElement != null) {
                    car.setCardIdentifier(cardIdentifierElement.getTextContent(), cardIdentifierElement);
                } else {
                    car.setCardIdentifier("");
                }
                Element cardExpiryDateElement = getElementForXpath("span[@itemprop='cardExpiryDate']", vehicleElement);
                if (cardExpiryDateElement != null) {
                    car.setCardExpiryDate(cardExpiryDateElement.getTextContent(), cardExpiryDateElement);
                } else {
                    car.setCardExpiryDate("");
                }
                Element regionPlateElement = getElementForXpath("span[@itemprop='region-plate']", vehicleElement);
                if (regionPlateElement != null) {
                    // The region text is treated as an abbreviation and converted through
                    // States.Companion.valueOfAbbreviation before it is stored with its element.
                    car.setState(States.Companion.valueOfAbbreviation(regionPlateElement.getTextContent()), regionPlateElement);
                }
                Element vehicleCategoryElement = getElementForXpath("span[@itemprop='category']", vehicleElement);
                if (vehicleCategoryElement != null) {
                    // This is the vehicle's category; the user category further down reads a
                    // differently placed span with the same itemprop.
                    car.setCategory(vehicleCategoryElement.getTextContent(), vehicleCategoryElement);
                }
                // A Car is attached only when the vehicle block exists; otherwise the order's car
                // is never set here.
                order.setCar(car);
            }
            // The coordinates block also lives inside the ticket order div, but it is located by
            // its own absolute path rather than through ticketOrderElement.
            Element geoCoordinatesElement = getElementForXpath("/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']/div[@itemtype='http://schema.org/GeoCoordinates']", xmlElement);
            if (geoCoordinatesElement != null) {
                // Latitude and longitude are taken by position among the meta descendants: the
                // first is latitude and the second is longitude. With fewer meta tags, item()
                // yields null, so a missing coordinate is simply skipped.
                NodeList elementsByTagName = geoCoordinatesElement.getElementsByTagName("meta");
                Element latitudeElement = (Element) elementsByTagName.item(0);
                Element longitudeElement = (Element) elementsByTagName.item(1);
                if (latitudeElement != null) {
                    // The value argument is null for both coordinates; only the element is handed
                    // to the setter.
                    order.setLatitude(null, latitudeElement);
                }
                if (longitudeElement != null) {
                    order.setLongitude(null, longitudeElement);
                }
            }
            // This is the ticket order div that also contains the vehicle and coordinates blocks.
            // Every remaining field except the author name is read relative to it.
            final Element ticketOrderElement = getElementForXpath("/div/div[@itemtype='http://parkeon.com/Order']/div[@itemtype='http://parkeon.com/ParkingTicketOrder']", xmlElement);
            if (ticketOrderElement != null) {
                // The element itself is kept on the order alongside the values parsed from it.
                order.setOrderElement(ticketOrderElement);
                // The area is set whenever the ticket order div exists, even if neither its label
                // nor its pos link is present, in which case it stays an empty Area.
                Area area = new Area();
                Element areaLabelElement = getElementForXpath("span[@itemprop='posLabel']", ticketOrderElement);
                if (areaLabelElement != null) {
                    area.setLabel(areaLabelElement.getTextContent(), areaLabelElement);
                }
                Element areaPosElement = getElementForXpath("a[@class='pos']", ticketOrderElement);
                if (areaPosElement != null) {
                    area.setIdAndUrl(areaPosElement.getTextContent(), areaPosElement);
                }
                order.setArea(area);
                Element startTimeElement = getElementForXpath("span[@itemprop='startTime']", ticketOrderElement);
                if (startTimeElement != null) {
                    // The setters from start time through additions id take the element first and
                    // the text second, the reverse of most others here; keep that order when
                    // adding fields.
                    order.setStartTime(startTimeElement, startTimeElement.getTextContent());
                }
                Element isStoppableElement = getElementForXpath("span[@itemprop='isStoppable']", ticketOrderElement);
                if (isStoppableElement != null) {
                    order.setStoppable(isStoppableElement, isStoppableElement.getTextContent());
                }
                Element endTimeElement = getElementForXpath("span[@itemprop='endTime']", ticketOrderElement);
                if (endTimeElement != null) {
                    order.setEndTime(endTimeElement, endTimeElement.getTextContent());
                }
                Element parkingAmountElement = getElementForXpath("span[@itemprop='parkingAmount']", ticketOrderElement);
                if (parkingAmountElement != null) {
                    order.setParkingAmount(parkingAmountElement, parkingAmountElement.getTextContent());
                }
                Element additionsIdElement = getElementForXpath("span[@itemprop='additionsId']", ticketOrderElement);
                if (additionsIdElement != null) {
                    order.setAdditionsId(additionsIdElement, additionsIdElement.getTextContent());
                }
                // The posLabel span already read for the area label is read again here for the
                // order's own pos label.
                Element posLabelElement = getElementForXpath("span[@itemprop='posLabel']", ticketOrderElement);
                if (posLabelElement != null) {
                    order.setPosLabel(posLabelElement.getTextContent(), posLabelElement);
                }
                Element posHoursElement = getElementForXpath("span[@itemprop='posHours']", ticketOrderElement);
                if (posHoursElement != null) {
                    order.setPosHours(posHoursElement.getTextContent(), posHoursElement);
                }
                Element eventNameElement = getElementForXpath("span[@itemprop='eventName']", ticketOrderElement);
                if (eventNameElement != null) {
                    order.setEventName(eventNameElement.getTextContent(), eventNameElement);
                }
                Element eventLocationNameElement = getElementForXpath("span[@itemprop='eventLocationName']", ticketOrderElement);
                if (eventLocationNameElement != null) {
                    order.setEventLocationName(eventLocationNameElement.getTextContent(), eventLocationNameElement);
                }
                Element eventStartTimeElement = getElementForXpath("span[@itemprop='eventStartTime']", ticketOrderElement);
                if (eventStartTimeElement != null) {
                    order.setEventStartTime(eventStartTimeElement.getTextContent(), eventStartTimeElement);
                }
                Element eventEndTimeElement = getElementForXpath("span[@itemprop='eventEndTime']", ticketOrderElement);
                if (eventEndTimeElement != null) {
                    order.setEventEndTime(eventEndTimeElement.getTextContent(), eventEndTimeElement);
                }
                Element posImageElement = getElementForXpath("span[@itemprop='posImage']", ticketOrderElement);
                if (posImageElement != null) {
                    order.setPosImage(posImageElement.getTextContent(), posImageElement);
                }
                Element posAddressElement = getElementForXpath("span[@itemprop='posAddress']", ticketOrderElement);
                if (posAddressElement != null) {
                    order.setPosAddress(posAddressElement.getTextContent(), posAddressElement);
                }
                Element posNumberElement = getElementForXpath("span[@itemprop='posNumber']", ticketOrderElement);
                if (posNumberElement != null) {
                    order.setPosNumber(posNumberElement.getTextContent(), posNumberElement);
                }
                Element spaceIdElement = getElementForXpath("span[@itemprop='space']", ticketOrderElement);
                if (spaceIdElement != null) {
                    order.setSpaceId(spaceIdElement.getTextContent(), spaceIdElement);
                }
                // This is the same a[@class='pos'] link that gave the area its id and URL; here
                // its text becomes the order's pos.
                Element posElement = getElementForXpath("a[@class='pos']", ticketOrderElement);
                if (posElement != null) {
                    order.setPos(posElement.getTextContent(), posElement);
                }
                Element parkFacilityElement = getElementForXpath("a[@class='parkFacility']", ticketOrderElement);
                if (parkFacilityElement != null) {
                    order.setParkingFacility(parkFacilityElement.getTextContent(), parkFacilityElement);
                }
                Element proposalIdElement = getElementForXpath("span[@itemprop='proposalId']", ticketOrderElement);
                if (proposalIdElement != null) {
                    order.setProposalId(proposalIdElement.getTextContent(), proposalIdElement);
                }
                Element durationElement = getElementForXpath("span[@itemprop='duration']", ticketOrderElement);
                if (durationElement != null) {
                    order.setDuration(durationElement.getTextContent(), durationElement);
                }
                Element ticketIdElement = getElementForXpath("span[@itemprop='ticketID']", ticketOrderElement);
                if (ticketIdElement != null) {
                    order.setTicketId(ticketIdElement.getTextContent(), ticketIdElement);
                }
                Element paidDurationElement = getElementForXpath("span[@itemprop='paidDuration']", ticketOrderElement);
                if (paidDurationElement != null) {
                    order.setPaidDuration(paidDurationElement.getTextContent(), paidDurationElement);
                }
                Element freeDurationElement = getElementForXpath("span[@itemprop='freeDuration']", ticketOrderElement);
                if (freeDurationElement != null) {
                    order.setFreeDuration(freeDurationElement.getTextContent(), freeDurationElement);
                }
                // The user type is built from the ticket order's own spans and stored as the order
                // status, even when all three spans are absent.
                UserType userType = new UserType();
                Element userTypeIdElement = getElementForXpath("span[@itemprop='usertype']", ticketOrderElement);
                if (userTypeIdElement != null) {
                    // Id and name receive the element itself rather than its text.
                    userType.setId(userTypeIdElement);
                }
                Element userTypeLabelElement = getElementForXpath("span[@itemprop='usertypeLabel']", ticketOrderElement);
                if (userTypeLabelElement != null) {
                    userType.setName(userTypeLabelElement);
                }
                // The relative path matches only a category span that is a direct child of the
                // ticket order, not the vehicle's category nested inside its div.
                Element userCategoryElement = getElementForXpath("span[@itemprop='category']", ticketOrderElement);
                if (userCategoryElement != null) {
                    userType.setUserCategory(userCategoryElement.getTextContent());
                }
                order.setStatus(userType);
                Element preferredLanguageElement = getElementForXpath("span[@itemprop='preferredLanguage']", ticketOrderElement);
                if (preferredLanguageElement != null) {
                    order.setLanguage(preferredLanguageElement.getTextContent(), preferredLanguageElement);
                }
                // The space span is read a second time; the same text already went to setSpaceId
                // above.
                Element spaceElement = getElementForXpath("span[@itemprop='space']", ticketOrderElement);
                if (spaceElement != null) {
                    order.setSpace(spaceElement.getTextContent(), spaceElement);
                }
                Element validationCodeElement = getElementForXpath("span[@itemprop='validationCode']", ticketOrderElement);
                if (validationCodeElement != null) {
                    order.setRedeemCode(validationCodeElement.getTextContent(), validationCodeElement);
                }
                // The confirmation, reminder, push, SMS and email elements are stored exactly as
                // returned, so each may be null when its list item is absent. Only the attribute
                // reads are guarded.
                order.setConfirmationElement(getElementForXpath("ul/li[@class='SMS']/ul/li[@class='confirmation']", ticketOrderElement));
                order.setReminderElement(getElementForXpath("ul/li[@class='SMS']/ul/li[@class='reminder']", ticketOrderElement));
                order.setPushElement(getElementForXpath("ul/li[@class='push']", ticketOrderElement));
                // The push token, and below it the SMS phone number and email address, come from
                // attributes on those list items rather than from child text.
                Attr pushTokenAttribute = getAttributeForXpath("ul/li[@class='push']/@token", ticketOrderElement);
                if (pushTokenAttribute != null) {
                    order.setToken(pushTokenAttribute, pushTokenAttribute.getTextContent());
                }
                order.setSmsElement(getElementForXpath("ul/li[@class='SMS']", ticketOrderElement));
                Attr phoneNumberAttribute = getAttributeForXpath("ul/li[@class='SMS']/@phone", ticketOrderElement);
                if (phoneNumberAttribute != null) {
                    order.setPhoneNumber(phoneNumberAttribute.getTextContent(), phoneNumberAttribute);
                }
                order.setEmailReminderElement(getElementForXpath("ul/li[@class='email']", ticketOrderElement));
                final Attr emailAttribute = getAttributeForXpath("ul/li[@class='email']/@email", ticketOrderElement);
                if (emailAttribute != null) {
                    order.setEmailReminder(emailAttribute, emailAttribute.getTextContent());
                }
            }
            // The author name is looked up from the document root, outside the ticket order, so it
            // is read even when the ticket order div is missing.
            Element authorNameElement = getElementForXpath("/div/author/name", xmlElement);
            if (authorNameElement != null) {
                order.setAuthorName(authorNameElement.getTextContent(), authorNameElement);
            }
            // This is reached even when nothing matched, returning an order that holds only the
            // document reference.
            return order;
        } catch (NullPointerException e) {
            BkLog.e(TAG, "", e);
            CrashlyticsManager.report(e);
            return null;
        }
    }
}
