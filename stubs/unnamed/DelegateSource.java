// Stand-in for the source an unidentified library delegate (BaseDelegate) is built on.
package unnamed;

public interface DelegateSource {
}
