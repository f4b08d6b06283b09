/*
 * Holds the string a ticket's code encodes, set once at construction, and returns it unchanged
 * from getData.
 */
package group.flowbird.easytick.presentationmanager.qrcode.type;

import group.flowbird.easytick.presentationmanager.qrcode.type.interfaces.BarcodeType;

public class MyFareType implements BarcodeType {
    private final String data;

    public MyFareType(String data) {
        this.data = data;
    }

    @Override
    public String getData() {
        return data;
    }
}
