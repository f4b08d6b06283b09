/*
 * Holds the string a ticket's code encodes, set once at construction, and returns that same string
 * from getData.
 */
package group.flowbird.easytick.presentationmanager.qrcode.type;

import group.flowbird.easytick.presentationmanager.qrcode.type.interfaces.BarcodeType;

public class StaticBarCodeType implements BarcodeType {
    private final String data;

    public StaticBarCodeType(String data) {
        this.data = data;
    }

    @Override
    public String getData() {
        return data;
    }
}
