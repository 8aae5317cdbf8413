// Stand-in for a listener of an unidentified library message loop (MessageLoop.addListener).
package unnamed;

public interface LoopListener {
}
