// Stand-in for the library's event subscriber side (Firebase components' event bus): something that
// is handed each published command.
package unnamed;

public interface CommandDispatcher {
    void execute(Command command);
}
