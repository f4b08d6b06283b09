package group.flowbird.mpp.model.customer;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import group.flowbird.mpp.enumeration.States;
import group.flowbird.mpp.reimpl.webservices.BusinessObject;
import group.flowbird.mpp.utils.StringUtils;
import group.flowbird.mpp.utils.XhtmlUtils;

import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Keeps each value as a field and, when parsed from a document, also as its DOM Element. The
 * Elements are transient, so after deserialization they are null, and the update methods that
 * null-check change only the fields.
 */
public class Car implements BusinessObject, Serializable {

	private static final long serialVersionUID = -1925169467602147264L;
	private String mPlate;
	private transient Element mElementPlate;
	private String mDisplayLabel;

	private States state;
	private transient Element stateElement;

	private String mCountryPlate;
	private transient Element mElementCountryPlate;

	private String mLabel;
	private transient Element mElementLabel;

	private String mCardIdentifier;
	private transient Element cardIdentifierElement;
	private String mCardExpiryDate;
	private transient Element cardExpiryDateElement;
	
	private String mCategory;
	private transient Element categoryElement;

	private transient Location mLocation;

	/**
	 * Constructor - Default
	 */
	public Car() {

	}

	/**
	 * Constructor - with Data
	 */
	public Car(final String plate, final String label,
			final String countryPlate, final String category,
			final String cardIdentifier, final String cardExpiryDate) {
		super();

		// A null plate throws here, while setPlate maps an empty plate to "".
		this.mPlate = plate.toUpperCase();
		this.mCountryPlate = countryPlate;
		this.mLabel = label;
		this.mCategory = category;
		this.mCardIdentifier = cardIdentifier;
		this.mCardExpiryDate = cardExpiryDate;
	}

	/**
	 * Sets the cardExpiryDate string and the cardExpiryDateElement that
	 * corresponds to this function for the element
	 * 
	 * @param cardExpiryDate
	 *            the cardExpiryDate to set
	 */
	public void setCardExpiryDate(final String cardExpiryDate,
			final Element cardExpiryDateElement) {
		this.mCardExpiryDate = cardExpiryDate;
		this.cardExpiryDateElement = cardExpiryDateElement;
	}
	
	/**
	 * Sets the cardExpiryDate string, without doing anything to the Document
	 * Should only be used for objects that are created without a document from where they are extracted
	 * @param cardExpiryDate
	 */
	public void setCardExpiryDate(final String cardExpiryDate){
		this.mCardExpiryDate = cardExpiryDate;
	}

	/**
	 * Sets the cardIdentifier string and the cardIdentifierElement that
	 * corresponds to this function for the element
	 * 
	 * @param cardIdentifier
	 *            the cardIdentifier to set
	 */
	public void setCardIdentifier(final String cardIdentifier,
			final Element cardIdentifierElement) {
		this.mCardIdentifier = cardIdentifier;
		this.cardIdentifierElement = cardIdentifierElement;
	}
	
	/**
	 * Sets the cardIdentifier string, without doing anything to the Document
	 * Should only be used for objects that are created without a document from where they are extracted
	 * @param cardIdentifier
	 */
	public void setCardIdentifier(final String cardIdentifier){
		this.mCardIdentifier = cardIdentifier;
	}

	/**
	 * Sets the category string and the categoryElement that
	 * corresponds to this function for the element
	 * 
	 * @param category
	 *            the category to set
	 * @param categoryElement
	 *            The Element of the document that contains this information
	 */
	public void setCategory(final String category, final Element categoryElement) {
		this.mCategory = category;
		this.categoryElement = categoryElement;
	}
	
	/**
	 * Sets the category string, without doing anything to the Document
	 * Should only be used for objects that are created without a document from where they are extracted
	 * @param category
	 */
	public void setCategory(final String category){
		this.mCategory = category;
	}

	/**
	 * Sets the countryPlate string and the mElementCountryPlate that
	 * corresponds to this function for the element
	 * 
	 * @param countryPlate
	 *            the countryPlate to set
	 * @param mElementCountryPlate
	 *            The Element of the document that contains this information
	 */
	public void setCountryPlate(final String countryPlate,
			final Element mElementCountryPlate) {
		this.mCountryPlate = countryPlate;
		this.mElementCountryPlate = mElementCountryPlate;
	}
	
	/**
	 * Sets the countryPlate string, without doing anything to the Document
	 * Should only be used for objects that are created without a document from where they are extracted
	 * @param countryPlate
	 */
	public void setCountryPlate(final String countryPlate){
		this.mCountryPlate = countryPlate;
	}

	/**
	 * Sets the label string and the mElementLabel that
	 * corresponds to this function for the element
	 * 
	 * @param label
	 *            the label to set
	 * @param mElementLabel
	 *            The Element of the document that contains this information
	 */
	public void setLabel(final String label, final Element mElementLabel) {
		this.mLabel = label;
		this.mElementLabel = mElementLabel;

	}
	
	/**
	 * Sets the label string, without doing anything to the Document
	 * Should only be used for objects that are created without a document from where they are extracted
	 * @param label
	 */
	public void setLabel(final String label){
		this.mLabel = label;
	}

	/**
	 * Sets the plate string and the mElementPlate that
	 * corresponds to this function for the element
	 * 
	 * @param plate
	 *            the plate to set
	 * @param mElementPlate
	 *            The Element of the document that contains this information
	 */
	public void setPlate(final String plate, final Element mElementPlate) {
		// Plates are stored upper-cased. Input that StringUtils treats as empty becomes "" rather
		// than null.
		this.mPlate = StringUtils.isEmpty(plate)? "" : plate.toUpperCase();
		this.mElementPlate = mElementPlate;

	}
	
	/**
	 * Sets the plate string, without doing anything to the Document
	 * Should only be used for objects that are created without a document from where they are extracted
	 * @param plate
	 */
	public void setPlate(final String plate) {
		this.mPlate = StringUtils.isEmpty(plate)? "" : plate.toUpperCase();

	}
	
	/**
	 * Sets the state and the stateElement that
	 * corresponds to this function for the element
	 * 
	 * @param state
	 *            the state to set
	 * @param stateElement
	 *            The Element of the document that contains this information
	 */
	public void setState(final States state, final Element stateElement)
	{
		this.state = state;
		this.stateElement = stateElement;
	}
	
	/**
	 * Sets the state, without doing anything to the Document
	 * Should only be used for objects that are created without a document from where they are extracted
	 * @param state
	 */
	public void setState(final States state)
	{
		this.state = state;
	}

	/**
	 * Gets the cardExpiryDate
	 * 
	 * @return the cardExpiryDate
	 */
	public String getCardExpiryDate() {
		return mCardExpiryDate;
	}

	/**
	 * Gets the cardIdentifier
	 * 
	 * @return the cardIdentifier
	 */
	public String getCardIdentifier() {
		return mCardIdentifier;
	}

	/**
	 * Gets the category
	 * 
	 * @return the category
	 */
	public String getCategory() {
		// A null or empty category reads as "car", so callers never get an empty value.
		return TextUtils.isEmpty(mCategory) ? "car" : mCategory;
	}

	/**
	 * Gets the countryPlate
	 * 
	 * @return the countryPlate
	 */
	public String getCountryPlate() {
		return mCountryPlate;
	}

	/**
	 * Gets the label displayed, concatenated or plate only
	 * 
	 * @return the label
	 */
	public String getDisplayLabel() {

		// The label is built once and cached. Later changes to the label or plate do not alter it
		// until setDisplayLabel resets it to null or "". Example: label "Work" with plate "AB123"
		// gives "Work - AB123", and no label gives "AB123".
		if (mDisplayLabel == null || "".equals(mDisplayLabel)) {
			final StringBuilder stringBuilder = new StringBuilder();

			if (!(mLabel == null || "".equals(mLabel))) {
				stringBuilder.append(mLabel).append(" - ");
			}
			stringBuilder.append(mPlate);

			mDisplayLabel = stringBuilder.toString();
		}
		return mDisplayLabel;
	}

	/**
	 * Gets the label
	 * 
	 * @return the label
	 */
	public String getLabel() {
		return mLabel;
	}

	/**
	 * @return the location
	 */
	public Location getLocation() {
		return mLocation;
	}

	/**
	 * Gets the plate
	 * 
	 * @return the plate
	 */
	public String getPlate() {
		return mPlate;
	}
	
	/**
	 * Gets the State
	 * @return the state
	 */
	public States getState()
	{
		return state;
	}
	
	/**
	 * To be used when the stateElement is removed from the document but not the object
	 */
	public void removeState()
	{
		// Without a stateElement nothing happens, and the state field is kept as well.
		if(this.stateElement != null)
		{
			// Detaches the node from its parent, so the element must still have a parent at this
			// point.
			this.stateElement.getParentNode().removeChild(this.stateElement);
			this.stateElement = null;
			this.state = null;
		}
	}

	/**
	 * Updates the card Expiry Date and its Element in the document
	 * 
	 * @param cardExpiryDate
	 */
	public void updateCardExpiryDate(final String cardExpiryDate) {
		this.mCardExpiryDate = cardExpiryDate;

		// Without an Element, from a document-less object or after deserialization, only the field
		// changes.
		if (cardExpiryDateElement != null)
			this.cardExpiryDateElement.setTextContent(cardExpiryDate);
	}

	/**
	 * Updates the card Identifier and its Element in the document
	 * 
	 * @param cardIdentifier
	 */
	public void updateCardIdentifier(final String cardIdentifier) {
		
		this.mCardIdentifier = cardIdentifier;

		if (cardIdentifierElement != null)
			this.cardIdentifierElement.setTextContent(cardIdentifier);
	}

	/**
	 * Updates the category and its Element in the document
	 * 
	 * @param category
	 */
	public void updateCategory(final String category) {
		this.mCategory = category;

		if (categoryElement != null)
			this.categoryElement.setTextContent(category);
	}

	/**
	 * Updates the country Plate and its Element in the document
	 * 
	 * @param countryPlate
	 */
	public void updateCountryPlate(final String countryPlate) {
		
		this.mCountryPlate = countryPlate;

		if (this.mElementCountryPlate != null)
			this.mElementCountryPlate.setTextContent(countryPlate);
	}

	/**
	 * Updates the label and its Element in the document
	 * 
	 * @param label
	 */
	public void updateLabel(final String label) {
		this.mLabel = label;

		// The label goes into the element as CDATA through XhtmlUtils, not as plain text content.
		XhtmlUtils.setOnlyStringCdataToElement(this.mElementLabel, label);
	}

	/**
	 * Updates the plate and its Element in the document
	 * 
	 * @param plate
	 */
	public void updatePlate(final String plate) {
		this.mPlate = plate;

		// Only the document text is upper-cased. The field keeps the value as given.
		if (mElementPlate != null)
			this.mElementPlate.setTextContent(plate.toUpperCase());

	}
	
	/**
	 * Updates the state and its Element in the document
	 * If the stateElement is null, it creates it as a span element and appends it next to the country plate element
	 * @param state
	 */
	public void updateState(@Nullable final States state)
	{
		this.state = state;
		
		// Since the state is optional, it might not exist in the XML, but it might have been added by the user
		if(this.stateElement == null && this.mElementCountryPlate != null)
		{
			this.stateElement = this.mElementCountryPlate.getOwnerDocument().createElement("span");
			this.stateElement.setAttribute("itemprop", "region-plate");
			this.mElementCountryPlate.getParentNode().appendChild(this.stateElement);
		}
		
		// With a null state, a newly created span stays in the document with no text, and an
		// existing span keeps its previous text.
		if(this.state != null && this.stateElement != null)
			this.stateElement.setTextContent(this.state.getAbbreviation());
	}

	/**
	 * @param displayLabel
	 *            the displayLabel to set
	 */
	public void setDisplayLabel(final String displayLabel) {
		this.mDisplayLabel = displayLabel;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation(final Location location) {
		this.mLocation = location;
	}
}
