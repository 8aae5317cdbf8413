// Stand-in for an unidentified library delegate base that keeps the source it is built on
// (PreferencesDelegate passes it through).
package unnamed;

public abstract class BaseDelegate {
    public final DelegateSource source;

    protected BaseDelegate(DelegateSource source) {
        this.source = source;
    }
}
