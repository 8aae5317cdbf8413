/*
 * Lets subclasses build a GmsClient with null and zero constructor arguments.
 */
package unnamed;

public abstract class AbstractGoogleClient extends GmsClient {
    protected AbstractGoogleClient() {
        super(null, null, 0, null, null, null, 0);
    }
}
