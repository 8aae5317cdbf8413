package unnamed;

/** Stand-in for Firebase components' ComponentContainer: looks a dependency up by its qualified key. */
public interface ComponentLookup {
    Object get(QualifiedKey key);
}
