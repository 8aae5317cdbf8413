/*
 * Mutable pair holding one Primary and one Secondary; both start null.
 */
package unnamed;

public final class HolderPair {
    public Primary primary;
    public Secondary secondary;
}
