package unnamed;

/** Stand-in for a library no-argument action (Kotlin's Function0 returning Unit). */
public interface Action {
    void run();
}
