// Stand-in for the configuration an unidentified library message loop (MessageLoop.configure) takes.
package unnamed;

public interface LoopConfig {
}
