// Stand-in for the second value an unidentified library holder (HolderPair) keeps; no member of it is read.
package unnamed;

public class Secondary {
}
