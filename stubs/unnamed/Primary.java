// Stand-in for the first value an unidentified library holder (HolderPair) keeps; no member of it is read.
package unnamed;

public class Primary {
}
