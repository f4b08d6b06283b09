/*
 * Keeps each order value as a field the screens read, and often also as the DOM Element the parser
 * hands over through the two-argument setters. The update methods change both the field and its
 * node, so the document stays in step with what the screens show. Single values are written
 * through BaseOrder's updateElementValue or setTextContent, while the vehicle, zone and user type
 * changes go to the update methods of the Car, Area and UserType objects. The confirmation and
 * reminder are kept only as elements, and removing one detaches it from its parent, so whether it
 * still has a parent tells whether it is still part of the order.
 */
package group.flowbird.mpp.model.order;

import androidx.annotation.Nullable;

import group.flowbird.mpp.enumeration.States;
import group.flowbird.mpp.model.Area;
import group.flowbird.mpp.model.UserType;
import group.flowbird.mpp.model.customer.Car;
import group.flowbird.mpp.model.pojo.vehicle.IdentifiedVehicle;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A parking order as the order document (XHTML microdata) holds it: where, for which vehicle and
 * user type, from when, with which reminders. Each value keeps the DOM node it was read from, so
 * an update rewrites the document that is sent to the backend.
 */
public class Order extends BaseOrder {
    protected Element mLanguageElement;
    /**
     * Null until set; updateArea, updateCar, updateVehicle and updateStatus then change nothing.
     */
    protected Area mArea;
    protected Car mCar;
    protected UserType mUserType;

    private String productName;
    private String productRealName;
    private String language;
    private String authorName;
    private Element authorNameElement;
    private String latitude;
    private Element latitudeElement;
    private String longitude;
    private Element longitudeElement;
    private String parkingAmount;
    private Element parkingAmountElement;
    private String additionsId;
    private Element additionsIdElement;
    private String posLabel;
    /**
     * Written by updatePos along with posLabel.
     */
    private Element posLabelElement;
    private String posHours;
    private String eventName;
    private String eventLocationName;
    private String eventStartTime;
    private String eventEndTime;
    private String posImage;
    private String posAddress;
    private String posNumber;
    private Element posNumberElement;
    private String spaceId;
    private Element spaceIdElement;
    private String pos;
    /**
     * Gets the point-of-sale URL as text in updatePos; while it is null only the field changes.
     */
    private Element posElement;
    private String parkingFacility;
    private Element parkingFacilityElement;
    private String proposalId;
    private Element proposalIdElement;
    private String space;
    private Element spaceElement;
    private String redeemCode;
    private Element redeemCodeElement;
    /**
     * Kept after removeConfirmation detaches it, so a second removal finds no parent and does
     * nothing.
     */
    private Element confirmationElement;
    /**
     * Kept after removeReminder, so getHasReminderElement turns false through the missing parent.
     */
    private Element reminderElement;

    public Area getArea() { return mArea; }

    public void setArea(Area area) { mArea = area; }

    public Car getCar() { return mCar; }

    public void setCar(Car car) { mCar = car; }

    /**
     * The status here is the order's user type, not a state of the order.
     */
    public UserType getStatus() { return mUserType; }

    public void setStatus(UserType status) { mUserType = status; }

    /** The id of the order's user type; null without one. */
    public String getStatusId() { return mUserType == null ? null : mUserType.getId(); }

    public String getProductName() { return productName; }

    public void setProductName(String productName) { this.productName = productName; }

    public String getProductRealName() { return productRealName; }

    public void setProductRealName(String productRealName) { this.productRealName = productRealName; }

    public String getLanguage() { return language; }

    /**
     * Keeps the node so that updateLanguage can later write a new language into the document.
     */
    public void setLanguage(String language, Element element) {
        this.language = language;
        this.mLanguageElement = element;
    }

    public String getAuthorName() { return authorName; }

    public void setAuthorName(String authorName, Element element) {
        this.authorName = authorName;
        this.authorNameElement = element;
    }

    public String getLatitude() { return latitude; }

    /** A null value takes the coordinate from the element's content attribute. */
    public void setLatitude(@Nullable String latitude, Element element) {
        // The element is kept even when a value is given; with a null value a null element throws
        // NullPointerException, since its attribute is read.
        this.latitudeElement = element;
        // E.g. setLatitude(null, e) with content="48.85" on e stores "48.85"; setLatitude("1.5",
        // e) stores "1.5" without reading the attribute.
        this.latitude = latitude != null ? latitude : element.getAttribute("content");
    }

    public String getLongitude() { return longitude; }

    /**
     * Same rule as setLatitude: a null value reads the element's content attribute.
     */
    public void setLongitude(@Nullable String longitude, Element element) {
        this.longitudeElement = element;
        this.longitude = longitude != null ? longitude : element.getAttribute("content");
    }

    public String getParkingAmount() { return parkingAmount; }

    /**
     * Unlike most setters here, the element comes first and the value second.
     */
    public void setParkingAmount(Element element, String parkingAmount) {
        this.parkingAmountElement = element;
        this.parkingAmount = parkingAmount;
    }

    public String getAdditionsId() { return additionsId; }

    public void setAdditionsId(Element element, String additionsId) {
        this.additionsIdElement = element;
        this.additionsId = additionsId;
    }

    public String getPosLabel() { return posLabel; }

    public void setPosLabel(String posLabel, Element element) {
        this.posLabel = posLabel;
        this.posLabelElement = element;
    }

    public String getPosHours() { return posHours; }

    public void setPosHours(String posHours, Element element) { this.posHours = posHours; }

    public String getEventName() { return eventName; }

    public void setEventName(String eventName, Element element) { this.eventName = eventName; }

    public String getEventLocationName() { return eventLocationName; }

    public void setEventLocationName(String eventLocationName, Element element) {
        this.eventLocationName = eventLocationName;
    }

    public String getEventStartTime() { return eventStartTime; }

    public void setEventStartTime(String eventStartTime, Element element) {
        this.eventStartTime = eventStartTime;
    }

    public String getEventEndTime() { return eventEndTime; }

    public void setEventEndTime(String eventEndTime, Element element) { this.eventEndTime = eventEndTime; }

    public String getPosImage() { return posImage; }

    public void setPosImage(String posImage, Element element) { this.posImage = posImage; }

    public String getPosAddress() { return posAddress; }

    public void setPosAddress(String posAddress, Element element) { this.posAddress = posAddress; }

    public String getPosNumber() { return posNumber; }

    public void setPosNumber(String posNumber, Element element) {
        this.posNumber = posNumber;
        this.posNumberElement = element;
    }

    public String getSpaceId() { return spaceId; }

    /**
     * The parser's form; it keeps the node that the one-argument setSpaceId later writes into.
     */
    public void setSpaceId(String spaceId, Element element) {
        this.spaceId = spaceId;
        this.spaceIdElement = element;
    }

    /** Writes the space into the document; null removes it. */
    public void setSpaceId(@Nullable String spaceId) {
        this.spaceId = spaceId;
        // The document changes only through spaceIdElement, which the two-argument setter sets.
        updateElementValue(spaceIdElement, spaceId);
    }

    public String getPos() { return pos; }

    public void setPos(String pos, Element element) {
        this.pos = pos;
        this.posElement = element;
    }

    public String getParkingFacility() { return parkingFacility; }

    public void setParkingFacility(String parkingFacility, Element element) {
        this.parkingFacility = parkingFacility;
        this.parkingFacilityElement = element;
    }

    public String getProposalId() { return proposalId; }

    public void setProposalId(String proposalId, Element element) {
        this.proposalId = proposalId;
        this.proposalIdElement = element;
    }

    public String getSpace() { return space; }

    public void setSpace(String space, Element element) {
        this.space = space;
        this.spaceElement = element;
    }

    public String getRedeemCode() { return redeemCode; }

    public void setRedeemCode(String redeemCode, Element element) {
        this.redeemCode = redeemCode;
        this.redeemCodeElement = element;
    }

    public void setConfirmationElement(Element confirmationElement) {
        this.confirmationElement = confirmationElement;
    }

    public void setReminderElement(Element reminderElement) {
        this.reminderElement = reminderElement;
    }

    /** True while the SMS alert is part of the order. */
    public boolean hasSMSElement() {
        // getSmsElement comes from BaseOrder; an element without a parent counts as removed
        // although the reference stays.
        return getSmsElement() != null && getSmsElement().getParentNode() != null;
    }

    /** True while the SMS reminder is part of the order. */
    public boolean getHasReminderElement() {
        return reminderElement != null && reminderElement.getParentNode() != null;
    }

    /** The order no longer asks for an SMS reminder. */
    public void removeReminder() {
        detach(reminderElement);
    }

    /** The order no longer asks for an SMS confirmation. */
    public void removeConfirmation() {
        detach(confirmationElement);
    }

    /**
     * Null and already detached nodes are skipped, so both removals may run any number of times,
     * also before their element was set.
     */
    private static void detach(@Nullable Node node) {
        if (node != null && node.getParentNode() != null) {
            node.getParentNode().removeChild(node);
        }
    }

    public void updateLanguage(String language) {
        this.language = language;
        // The document change relies on mLanguageElement from setLanguage.
        updateElementValue(mLanguageElement, language);
    }

    /** Copies the vehicle into the order's vehicle block. */
    public void updateCar(@Nullable Car car) {
        // Both cars must exist. Each getter's value is passed as it is, null included.
        if (car == null || mCar == null) return;
        mCar.updatePlate(car.getPlate());
        mCar.updateCountryPlate(car.getCountryPlate());
        mCar.updateLabel(car.getLabel());
        mCar.updateCategory(car.getCategory());
        mCar.updateState(car.getState());
    }

    public void updateVehicle(IdentifiedVehicle vehicle) {
        // Only a missing car block stops it; a null vehicle throws at its first getter. The region
        // plate's abbreviation becomes a States value before it is written as the state.
        if (mCar == null) return;
        mCar.updatePlate(vehicle.getPlate());
        mCar.updateCountryPlate(vehicle.getCountryPlate());
        mCar.updateLabel(vehicle.getLabel());
        mCar.updateCategory(vehicle.getCategory());
        mCar.updateState(States.Companion.valueOfAbbreviation(vehicle.getRegionPlate()));
    }

    /** Copies the zone into the order's point-of-sale fields. */
    public void updateArea(@Nullable Area area) {
        // The zone's label and URL go into the area block and, through updatePos, into the order's
        // own pos and posLabel, so both places agree.
        if (area == null || mArea == null) return;
        mArea.updateLabel(area.getLabel());
        mArea.updateIdAndPndURL(area.getId(), area.getPndUrl());
        mArea.updateZoneNumber(area.getZoneNumber());
        mArea.setPlatform(area.getPlatform());
        updatePos(area.getPndUrl(), area.getLabel());
    }

    /** The order is for the point of sale with this id and URL, on the given platform. */
    public void updatePosData(String posId, String posUrl, String posLabel, String platform) {
        // Unlike updateArea, the order's pos fields are written even without an area block.
        if (mArea != null) {
            mArea.updateIdAndPndURL(posId, posUrl);
            mArea.updateLabel(posLabel);
            mArea.setPlatform(platform);
        }
        updatePos(posUrl, posLabel);
    }

    /**
     * The URL is written as text only where its element exists, while the label always goes
     * through updateElementValue.
     */
    private void updatePos(String posUrl, String posLabel) {
        this.pos = posUrl;
        if (posElement != null) posElement.setTextContent(posUrl);
        this.posLabel = posLabel;
        updateElementValue(posLabelElement, posLabel);
    }

    public void updateStatus(String id, String name) {
        // Without a user type block nothing changes; otherwise id and name are both written.
        if (mUserType == null) return;
        mUserType.updateId(id);
        mUserType.updateName(name);
    }

    public void updateParkFacility(String parkFacility) {
        // The field changes either way; the document only when the element was set.
        this.parkingFacility = parkFacility;
        if (parkingFacilityElement != null) parkingFacilityElement.setTextContent(parkFacility);
    }

    /** Writes the redeem code into the order; null removes it. */
    public void updateRedeemCode(@Nullable String redeemCode) {
        this.redeemCode = redeemCode;
        updateElementValue(redeemCodeElement, redeemCode);
    }
}
