package unnamed;

/** Stand-in for a library encoder's size function for one field value. */
public interface SizeCalculator {
    int sizeOf(Encoder encoder, int fieldNumber, Object value, int tag);
}
