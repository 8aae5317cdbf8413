package unnamed;

/** A function of no arguments (Kotlin's Function0). */
public interface ValueProvider {
    Object invoke();
}
