package unnamed;

/** Stand-in for Firebase components' ComponentFactory: builds a component from its container. */
public interface ComponentFactory {
    Object provide(ComponentLookup container);
}
