// Stand-in for an unidentified library view base that AbstractViewBase extends; no member of it is called.
package unnamed;

public abstract class ViewBase {
}
