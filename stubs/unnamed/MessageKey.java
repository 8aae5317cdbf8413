// Stand-in for the key of an entry of an unidentified library message loop (MessageLoop.getEntry).
package unnamed;

public interface MessageKey {
}
