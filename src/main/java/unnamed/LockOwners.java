package unnamed;

/**
 * Marker constants for owners.
 */
abstract public class LockOwners {

    /**
     * Marker for no owner.
     */
    public static final NamedSymbol noOwner = new NamedSymbol("NO_OWNER", 5);
}
