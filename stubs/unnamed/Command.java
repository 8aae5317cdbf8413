// Stand-in for an event published on the library's event bus (Firebase components' Event).
package unnamed;

public interface Command {
}
