/*
 * Three change kinds, each carrying a fixed numeric code from 0 to 2.
 */
package unnamed;

public enum ChangeType {
    ADDED(0),
    MODIFIED(1),
    REMOVED(2);

    public final int code;

    private ChangeType(int code) {
        this.code = code;
    }
}
