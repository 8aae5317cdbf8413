package unnamed;

/**
 * Stand-in for the library event handler an ExecutorDispatcher hands each command to (Firebase
 * components' EventHandler). Its handling method belongs to the dispatcher's side.
 */
public interface CommandHandler {
    /** Handles one command an ExecutorDispatcher hands on (DeferredRunnable kind 2). */
    void handle(Command command);
}
