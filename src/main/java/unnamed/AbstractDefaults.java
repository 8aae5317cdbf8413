package unnamed;

/**
 * Abstract base whose only addition is the NONE constant.
 */
public abstract class AbstractDefaults extends BaseStub implements RemoteInterface {
    public static final int NONE = 0;
}
