/*
 * Holds a postal address in two forms: the customer API's JSON, which Gson maps onto the fields,
 * and a Parcelable or Serializable object that screens pass around. The region arrives as a States
 * constant, not raw text. writeToParcel and CREATOR must write and read the fields in the same
 * order, so adding a field means changing both places at the same position.
 */
package group.flowbird.mpp.model.customer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import group.flowbird.mpp.enumeration.States;

/**
 * A postal address as the customer API gives it; addressRegion holds a state's abbreviation where
 * the country has states. saveAddressForOrders is sent with an order cart to keep the address for
 * later orders.
 */
public class AddressModel implements Serializable, Parcelable {
    /**
     * Kept fixed so Java serialization still accepts instances written before compatible changes
     * to the class.
     */
    private static final long serialVersionUID = 1L;
    @SerializedName("streetAddress")
    private String streetAddress;
    @SerializedName("streetNumber")
    private String streetNumber;
    @SerializedName("streetName")
    private String streetName;
    @SerializedName("postalCode")
    private String postalCode;
    @SerializedName("addressLocality")
    private String addressLocality;
    @SerializedName("addressRegion")
    private States addressRegionState;
    @SerializedName("addressCountry")
    private String addressCountry;
    /**
     * Boxed so that an unset flag stays null; Gson leaves null fields out of its JSON by default,
     * so the flag is only sent once it has been set.
     */
    @SerializedName("saveAddressForOrders")
    private Boolean saveAddressForOrders;

    public AddressModel() { }

    public String getStreetAddress() { return streetAddress; }

    public void setStreetAddress(String streetAddress) { this.streetAddress = streetAddress; }

    public String getStreetNumber() { return streetNumber; }

    public void setStreetNumber(String streetNumber) { this.streetNumber = streetNumber; }

    public String getStreetName() { return streetName; }

    public void setStreetName(String streetName) { this.streetName = streetName; }

    public String getPostalCode() { return postalCode; }

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public String getAddressLocality() { return addressLocality; }

    public void setAddressLocality(String addressLocality) { this.addressLocality = addressLocality; }

    public States getAddressRegionState() { return addressRegionState; }

    public void setAddressRegionState(States addressRegionState) { this.addressRegionState = addressRegionState; }

    public String getAddressCountry() { return addressCountry; }

    public void setAddressCountry(String addressCountry) { this.addressCountry = addressCountry; }

    public Boolean getSaveAddressForOrders() { return saveAddressForOrders; }

    public void setSaveAddressForOrders(Boolean saveAddressForOrders) { this.saveAddressForOrders = saveAddressForOrders; }

    /**
     * Null counts as false here, and Boolean.TRUE.equals avoids the NullPointerException that
     * unboxing a null value would throw.
     */
    public boolean isSaveAddressForOrders() { return Boolean.TRUE.equals(saveAddressForOrders); }

    /** A separate address with the same values, to restore after a failed edit. */
    public AddressModel copy() {
        // Every field is a String, an enum constant or a Boolean, all immutable, so copying the
        // references is enough: setters called on the copy never change the original.
        AddressModel copy = new AddressModel();
        copy.streetAddress = streetAddress;
        copy.streetNumber = streetNumber;
        copy.streetName = streetName;
        copy.postalCode = postalCode;
        copy.addressLocality = addressLocality;
        copy.addressRegionState = addressRegionState;
        copy.addressCountry = addressCountry;
        copy.saveAddressForOrders = saveAddressForOrders;
        return copy;
    }

    /** An address travels in a Bundle as its fields, in declaration order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streetAddress);
        dest.writeString(streetNumber);
        dest.writeString(streetName);
        dest.writeString(postalCode);
        dest.writeString(addressLocality);
        // The enum goes by its constant name, and null is written as a null string, so readString
        // hands null back on the other side.
        dest.writeString(addressRegionState != null ? addressRegionState.name() : null);
        dest.writeString(addressCountry);
        // writeValue tags the value's type, so a null Boolean survives the trip; readValue must
        // come last in createFromParcel to match this position.
        dest.writeValue(saveAddressForOrders);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel source) {
            AddressModel address = new AddressModel();
            address.streetAddress = source.readString();
            address.streetNumber = source.readString();
            address.streetName = source.readString();
            address.postalCode = source.readString();
            address.addressLocality = source.readString();
            String state = source.readString();
            // valueOf needs exactly the name that was written, so renaming a States constant
            // breaks parcels written before the rename, such as saved instance state.
            address.addressRegionState = state != null ? States.valueOf(state) : null;
            address.addressCountry = source.readString();
            address.saveAddressForOrders = (Boolean) source.readValue(Boolean.class.getClassLoader());
            return address;
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
}
