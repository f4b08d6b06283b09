package group.flowbird.easytick.presentationmanager.qrcode.type.interfaces;

/**
 * How a ticket's code is shown, with the data that it encodes.
 */
public interface BarcodeType {
    String getData();
}
