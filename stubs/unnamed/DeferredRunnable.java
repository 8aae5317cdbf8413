// Stand-in for the library's deferred handler call (kind 2: the command handed to its handler when
// the executor runs it; the only kind the code builds).
package unnamed;

public final class DeferredRunnable implements Runnable {
    public final CommandHandler handler;
    public final Command command;

    public DeferredRunnable(int kind, CommandHandler handler, Command command) {
        this.handler = handler;
        this.command = command;
    }

    @Override
    public void run() {
        handler.handle(command);
    }
}
