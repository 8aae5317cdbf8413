// Stand-in for a ClientRegistry entry: whether the client is active, and whether it was stopped.
package unnamed;

public final class ClientInfo {
    public boolean active;
    public boolean stopped;
}
