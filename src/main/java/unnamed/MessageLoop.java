/*
 * Contract for a named container of MessageEntry values that can be started and stopped. Entries
 * are looked up or counted by MessageKey or by name, and the container carries listeners, one
 * handler and a configuration.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface MessageLoop {
    void configure(LoopConfig config);

    void addListener(LoopListener listener);

    List getEntries(MessageKey key);

    Collection getAllEntries();

    String getName();

    List getEntriesByName(String name);

    void removeListener(LoopListener listener);

    int countEntries(MessageKey key);

    void stop();

    void setHandler(LoopHandler handler);

    MessageEntry getEntry(MessageKey key);

    MessageEntry getEntryByName(String name);

    void removeEntry(MessageKey key);

    void start();

    void putEntry(String name, MessageEntry entry);
}
