/*
 * Keeps each address part as a value plus an optional XML element. The set methods bind an element
 * without touching it. The update methods change the value and write it into the bound element
 * when there is one. syncElementTextContent pushes all four current values into their elements at
 * once, for example after binding.
 */
package group.flowbird.mpp.model;

import group.flowbird.mpp.reimpl.webservices.BusinessObject;

import org.w3c.dom.Element;

public class PostalAddress implements BusinessObject
{
    private String streetAddress;
    private Element streetAddressElement;
    private String addressLocality;
    private Element addressLocalityElement;
    private String postalCode;
    private Element postalCodeElement;
    private String addressCountry;
    private Element addressCountryElement;

    public PostalAddress() {}

    private void updateElementTextContent(Element pElement, String pValue)
    {
        // A null element means nothing was bound, so only the field changes.
        if (pElement != null) { pElement.setTextContent(pValue); }
    }
    /**
     * Writes street, locality, postal code and country into their elements; the set methods store
     * values without writing them.
     */
    public void syncElementTextContent()
    {
        this.updateStreetAddress(this.streetAddress);
        this.updateAddressLocality(this.addressLocality);
        this.updatePostalCode(this.postalCode);
        this.updateAddressCountry(this.addressCountry);
    }

    public void updateAddressCountry(String pAddressCountry)
    {
        this.addressCountry = pAddressCountry;
        updateElementTextContent(this.addressCountryElement, pAddressCountry);
    }

    public void updateAddressLocality(String pAddressLocality)
    {
        this.addressLocality = pAddressLocality;
        updateElementTextContent(this.addressLocalityElement, pAddressLocality);
    }

    public void updatePostalCode(String pPostalCode)
    {
        this.postalCode = pPostalCode;
        updateElementTextContent(this.postalCodeElement, pPostalCode);
    }

    public void updateStreetAddress(String pStreetAddress)
    {
        this.streetAddress = pStreetAddress;
        updateElementTextContent(this.streetAddressElement, pStreetAddress);
    }

    /**
     * Copies references, not nodes: the copy shares the four Element objects with the original, so
     * an update on either rewrites the same XML. A null argument gives an address with every part
     * null.
     */
    public PostalAddress(PostalAddress toCopy)
    {
        if (toCopy != null)
        {
            this.streetAddress = toCopy.streetAddress;
            this.streetAddressElement = toCopy.streetAddressElement;
            
            this.addressLocality = toCopy.addressLocality;
            this.addressLocalityElement = toCopy.addressLocalityElement;
            
            this.postalCode = toCopy.postalCode;
            this.postalCodeElement = toCopy.postalCodeElement;
            
            this.addressCountry = toCopy.addressCountry;
            this.addressCountryElement = toCopy.addressCountryElement;
        }
    }

    public String getAddressLocality()
    {
        return this.addressLocality;
    }

    public String getPostalCode()
    {
        return this.postalCode;
    }

    public String getStreetAddress()
    {
        return this.streetAddress;
    }

    /**
     * Binds the element and stores the value only; call updateAddressCountry or
     * syncElementTextContent to write the value into the element.
     */
    public void setAddressCountry(Element pElement, String pAddresCountry)
    {
        this.addressCountryElement = pElement;
        this.addressCountry = pAddresCountry;
    }

    public void setAddressLocality(Element pElement, String pAddressLocality)
    {
        this.addressLocalityElement = pElement;
        this.addressLocality = pAddressLocality;
    }

    public void setPostalCode(Element pElement, String pPostalCode)
    {
        this.postalCodeElement = pElement;
        this.postalCode = pPostalCode;
    }

    public void setStreetAddress(Element pElement, String pStreetAddress)
    {
        this.streetAddressElement = pElement;
        this.streetAddress = pStreetAddress;
    }
}
