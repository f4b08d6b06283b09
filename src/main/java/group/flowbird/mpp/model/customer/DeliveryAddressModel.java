package group.flowbird.mpp.model.customer;

/**
 * An address orders are delivered to, kept apart from the billing address. It has the fields of
 * {@link AddressModel}.
 */
public class DeliveryAddressModel extends AddressModel {
    private static final long serialVersionUID = 1L;

    public DeliveryAddressModel() { }

    /**
     * The same address as a plain address, as an order cart is sent with it.
     */
    public AddressModel convertToAddressModel() {
        AddressModel address = new AddressModel();
        address.setStreetAddress(getStreetAddress());
        address.setStreetNumber(getStreetNumber());
        address.setStreetName(getStreetName());
        address.setPostalCode(getPostalCode());
        address.setAddressLocality(getAddressLocality());
        address.setAddressRegionState(getAddressRegionState());
        address.setAddressCountry(getAddressCountry());
        return address;
    }
}
