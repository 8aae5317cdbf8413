// Stand-in for the realtime database's DataSnapshot handed to a transaction's handler.
package unnamed;

public interface EventRecord {
}
