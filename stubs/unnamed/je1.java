// Stand-in for Play services' IObjectWrapper.Stub as this app names it (je1): a local wrapped
// object, and k() turning a remote binder back into a qq0 (the local object when it lives in this
// process, else a proxy over the binder).
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class je1 extends BaseStub implements qq0 {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    protected je1() {
        super(DESCRIPTOR);
    }

    public static qq0 k(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof qq0) {
            return (qq0) local;
        }
        return new Proxy(binder);
    }

    /** A wrapped object in another process, reached through its binder. */
    public static final class Proxy extends ap2 implements qq0 {
        public Proxy(IBinder remote) {
            super(remote, DESCRIPTOR, 0);
        }
    }
}
