/*
 * Lists the brands with their lower-case keys; OTHER stands for any maker not named.
 */
package unnamed;

/**
 * Phone makers whose keep-alive settings differ (kind 0 "keepAliveInfo"). MainChannelHandler
 * picks the pages by ordinal, so the order is fixed.
 */
public enum DeviceBrand {
    XIAOMI("xiaomi"),
    OPPO("oppo"),
    VIVO("vivo"),
    HUAWEI("huawei"),
    SAMSUNG("samsung"),
    TRANSSION("transsion"),
    OTHER("other");

    /**
     * key is the constant's name in lower case.
     */
    public final String key;

    DeviceBrand(String key) {
        this.key = key;
    }
}
