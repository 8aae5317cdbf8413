package unnamed;

/**
 * Loading this class also initializes SharedValues.
 */
public abstract class ConstantsHolder {
    public static final int DEFAULT_VALUE = 0;

    static {
        // Reading the shared value makes SharedValues initialize with this class.
        SharedValue value = SharedValues.DEFAULT;
    }
}
