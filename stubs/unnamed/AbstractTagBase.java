// Stand-in for an unidentified library base class that AbstractTagHolder extends; no member of it is called.
package unnamed;

public abstract class AbstractTagBase {
}
