// Stand-in for an entry of an unidentified library message loop (MessageLoop.getEntry, putEntry).
package unnamed;

public interface MessageEntry {
}
