// Stand-in for the handler an unidentified library message loop (MessageLoop.setHandler) takes.
package unnamed;

public interface LoopHandler {
}
