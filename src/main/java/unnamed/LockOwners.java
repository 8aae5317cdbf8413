package unnamed;

/**
 * Константы-маркеры владельцев.
 */
abstract public class LockOwners {

    /**
     * Маркер отсутствия владельца.
     */
    public static final NamedSymbol noOwner = new NamedSymbol("NO_OWNER", 5);
}
