// Stand-in for an unidentified library interface that AbstractTagHolder implements; no member of it is called.
package unnamed;

public interface TagHolder {
}
