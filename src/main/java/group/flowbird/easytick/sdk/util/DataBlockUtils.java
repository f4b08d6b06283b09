/*
 * Pulls single string claims out of a StorageDataBlock's token. Each public getter passes its own
 * fixed claim name to claim, which parses the token with AndroidJwtParsing and looks up that key.
 */
package group.flowbird.easytick.sdk.util;

import androidx.annotation.Nullable;

import group.flowbird.easytick.sdk.auth.jwt.parsing.AndroidJwtParsing;
import group.flowbird.easytick.sdk.bean.datablock.StorageDataBlock;

/**
 * Reads the claims of a data block's token.
 */
public final class DataBlockUtils {
    private static final String BAR_CODE_TYPE = "barCodeType";
    private static final String LIGHT_VERSION = "lightVersion";
    private static final String QR_CODE_DATA = "qrCodeData";

    private DataBlockUtils() {
    }

    @Nullable
    public static String getBarCodeType(StorageDataBlock dataBlock) {
        return claim(dataBlock, BAR_CODE_TYPE);
    }

    @Nullable
    public static String getLightVersion(StorageDataBlock dataBlock) {
        return claim(dataBlock, LIGHT_VERSION);
    }

    @Nullable
    public static String retrieveQrCodeDataFromDataBlockData(StorageDataBlock dataBlock) {
        return claim(dataBlock, QR_CODE_DATA);
    }

    @Nullable
    private static String claim(StorageDataBlock dataBlock, String key) {
        // A block whose token is null yields null without any parsing. The token is parsed anew on
        // each call, so reading all three claims parses it three times.
        return dataBlock.getToken() == null ? null : new AndroidJwtParsing(dataBlock.getToken()).getStringByKey(key);
    }
}
