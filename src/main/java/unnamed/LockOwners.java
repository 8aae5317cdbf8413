package unnamed;

/**
 * Константы-маркеры владельцев.
 */
abstract public class LockOwners {

    /**
     * Маркер отсутствия владельца.
     */
    public static final f33 noOwner = new f33("NO_OWNER", 5);
}
