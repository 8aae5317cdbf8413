/*
 * Abstract base joining AbstractTagBase with TagHolder, exposing the constant TAG_ID of 0.
 */
package unnamed;

public abstract class AbstractTagHolder extends AbstractTagBase implements TagHolder {
    public static final int TAG_ID = 0;

}
