/*
 * BaseDelegate subclass that adds nothing; it only passes its DelegateSource up to the superclass.
 */
package unnamed;

public final class PreferencesDelegate extends BaseDelegate {
    public PreferencesDelegate(DelegateSource source) {
        super(source);
    }
}
