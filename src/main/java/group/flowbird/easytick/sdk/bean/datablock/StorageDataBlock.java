package group.flowbird.easytick.sdk.bean.datablock;

/**
 * A data block kept on the device: its key and its signed token.
 */
public class StorageDataBlock {
    private final String key;
    private final String token;

    public StorageDataBlock(String key, String token) {
        this.key = key;
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public String getToken() {
        return token;
    }
}
