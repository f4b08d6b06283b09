package group.flowbird.mpp.model.customer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;


/**
 * The company of a business customer: its name, registration and VAT numbers, billing address
 * and delivery address.
 */
public class CompanyModel implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("name")
    private String name;
    @SerializedName("identificationNumber")
    private String identificationNumber;
    @SerializedName("vatID")
    private String vatID;
    @SerializedName("address")
    private AddressModel address;
    @SerializedName("deliveryAddress")
    private DeliveryAddressModel deliverAddress;
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("size")
    private String size;
    @SerializedName("fleetSize")
    private String fleetSize;
    @SerializedName("quoteRequested")
    private Boolean quoteRequested;

    public CompanyModel() { }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getIdentificationNumber() { return identificationNumber; }

    public void setIdentificationNumber(String identificationNumber) { this.identificationNumber = identificationNumber; }

    public String getVatID() { return vatID; }

    public void setVatID(String vatID) { this.vatID = vatID; }

    /**
     * The company's address; an empty one is created and kept when there is none, so the forms
     * can fill it in.
     */
    public AddressModel getAddress() {
        if (address == null) address = new AddressModel();
        return address;
    }

    public void setAddress(AddressModel address) { this.address = address; }

    public DeliveryAddressModel getDeliverAddress() {
        if (deliverAddress == null) deliverAddress = new DeliveryAddressModel();
        return deliverAddress;
    }

    public void setDeliverAddress(DeliveryAddressModel deliverAddress) { this.deliverAddress = deliverAddress; }

    /** Drops the delivery address, so the organization is saved without one. */
    public void clearDeliverAddress() { deliverAddress = null; }

    public String getTelephone() { return telephone; }

    public void setTelephone(String telephone) { this.telephone = telephone; }
    public String getSize() { return size; }

    public void setSize(String size) { this.size = size; }

    public String getFleetSize() { return fleetSize; }

    public void setFleetSize(String fleetSize) { this.fleetSize = fleetSize; }

    public Boolean getQuoteRequested() { return quoteRequested; }

    public void setQuoteRequested(Boolean quoteRequested) { this.quoteRequested = quoteRequested; }

    /** Drops the billing address, for countries that take none. */
    public void clearAddress() { address = null; }
}
