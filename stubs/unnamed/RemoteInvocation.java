// Stand-in for Play services' RemoteCall: one call on a connected client, answered through the
// task completer it is given.
package unnamed;

import android.os.RemoteException;

public interface RemoteInvocation {
    void accept(Object client, Object completer) throws RemoteException;
}
