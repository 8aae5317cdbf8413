// Stand-in for Play services' Api.Client as the GoogleApiManager steps name it: handed its remote
// service once connected (getService is BaseGmsClient's getRemoteService), or disconnected.
package unnamed;

import java.util.Set;

public interface ClientImpl {
    void getService(AccountAccessor accountAccessor, Set scopes);

    void disconnect(String reason);
}
