package unnamed;

/** Stand-in for a library holder of one value (Tink's key-part box). */
public final class Box {
    public final Object value;

    public Box(Object value) {
        this.value = value;
    }
}
