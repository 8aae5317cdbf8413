package unnamed;

/** Stands in for protobuf-lite's Utf8.UnpairedSurrogateException (package-private there). */
public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
