package unnamed;

/** Stand-in for a library encoder that reports how many bytes it has written so far. */
public interface Encoder {
    int currentSize();
}
