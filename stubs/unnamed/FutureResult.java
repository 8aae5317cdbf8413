package unnamed;

/** Stand-in for Firebase components' Provider: hands out the component. */
public interface FutureResult {
    Object get();
}
