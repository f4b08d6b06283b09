/*
 * Chooses and builds the barcode presentation type for a ticket, either from an explicit type name
 * and payload or from the type recorded in a stored data block. Both factory methods map the same
 * four names to their types and fall back to the default type for an unknown name. For data
 * blocks, the payload depends on the type: the default type uses the block's light version, or its
 * token when there is none, and the other types use QR code data extracted from the block.
 */
package group.flowbird.easytick.sdk.barcode;

import group.flowbird.easytick.presentationmanager.qrcode.type.DefaultType;
import group.flowbird.easytick.presentationmanager.qrcode.type.MyFareType;
import group.flowbird.easytick.presentationmanager.qrcode.type.StaticBarCodeType;
import group.flowbird.easytick.presentationmanager.qrcode.type.StaticType;
import group.flowbird.easytick.presentationmanager.qrcode.type.interfaces.BarcodeType;
import group.flowbird.easytick.sdk.bean.datablock.StorageDataBlock;
import group.flowbird.easytick.sdk.util.DataBlockUtils;

public class BarCodeFactory {

    private static final String DEFAULT = "DEFAULT";
    private static final String STATIC = "STATIC";
    private static final String STATIC_BARCODE = "STATIC_BARCODE";
    private static final String MYFARE = "MYFARE";

    public static BarcodeType getBarCodeType(final String type, final String data) {

        // type must not be null, because a switch on a null String throws NullPointerException.
        switch (type) {

            case DEFAULT:
                return new DefaultType(data);

            case STATIC:
                return new StaticType(data);

            case MYFARE:
                return new MyFareType(data);

            case STATIC_BARCODE:
                return new StaticBarCodeType(data);

            default:
                return new DefaultType(data);

        }

    }

    public static BarcodeType getBarCodeType(final StorageDataBlock dataBlock){

        //Retrieve the barcode type from our data block.
        String barCodeType = DataBlockUtils.getBarCodeType(dataBlock);
        // A block with no recorded type takes the DEFAULT path instead of reaching the switch with
        // null.
        barCodeType = (null != barCodeType) ? barCodeType : DEFAULT;

        switch (barCodeType){

            case DEFAULT:
                String lightVersion = DataBlockUtils.getLightVersion(dataBlock);
                // Example: a block with no light version shows its full token.
                String barCode = (null != lightVersion) ? lightVersion : dataBlock.getToken();
                return new DefaultType(barCode);

            case STATIC:
                return new StaticType(DataBlockUtils.retrieveQrCodeDataFromDataBlockData((dataBlock)));

            case MYFARE:
                return new MyFareType(DataBlockUtils.retrieveQrCodeDataFromDataBlockData((dataBlock)));

            case STATIC_BARCODE:
                return new StaticBarCodeType(DataBlockUtils.retrieveQrCodeDataFromDataBlockData((dataBlock)));

            default:
                return new DefaultType(dataBlock.getToken());

        }
    }
}
