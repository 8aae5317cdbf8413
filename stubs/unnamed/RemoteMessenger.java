// Stand-in for Play services' messenger wrapper (MessengerIpcClient's zzad): Android's Messenger over
// the service's binder.
package unnamed;

import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class RemoteMessenger {
    public final Messenger messenger;

    public RemoteMessenger(IBinder binder) throws RemoteException {
        String descriptor = binder.getInterfaceDescriptor();
        // Only the platform messenger is taken; Play services also accepts its IMessengerCompat
        // binder.
        if (!"android.os.IMessenger".equals(descriptor)) {
            throw new RemoteException("Invalid interface descriptor: " + descriptor);
        }
        this.messenger = new Messenger(binder);
    }

    public void send(Message message) throws RemoteException {
        messenger.send(message);
    }
}
