/*
 * A single class that fills several callback roles, each reading the untyped target field as a
 * different type. The target can be a regex used for splitting text, a credential request sent
 * over a binder, a location result delivered to a listener, a cancel token notified by a
 * transaction, or an engine provider for key factories. Every method casts target, so only the
 * method that matches the stored object works, and the others throw ClassCastException.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.crypto.NoSuchPaddingException;

public final class IdentityCredentialCallback implements SplitStrategy, OnTokenCanceledListener, ListenerNotifier, RemoteInvocation, EngineSource {

    /**
     * Null after the no-argument constructor, so it must be set before any method that casts it is
     * called.
     */
    public Object target;

    public IdentityCredentialCallback(Object target) {
        this.target = target;
    }

    public IdentityCredentialCallback() {
    }

    @Override
    public Iterator splitIterator(TextSplitter splitter, CharSequence input) {
        Pattern pattern = ((RegexPattern) target).pattern;
        RegexMatcher matcher = new RegexMatcher(pattern.matcher(input));
        return new PatternSplitIterator(splitter, input, matcher, 0);
    }

    @Override
    public void accept(Object service, Object completer) throws RemoteException {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completer;

        CredentialRequest request = (CredentialRequest) target;
        TaskResultCallback callback = new TaskResultCallback(0, taskCompletionSource);
        CredentialService provider = (CredentialService) ((IdentityCredentialClient) service).getService();
        RequestOptions options = new RequestOptions(-1, -1, 0, true);
        RequestConfig requestConfig = new RequestConfig(options, false);
        requestConfig.enabled = false;
        CredentialServiceProxy proxy = (CredentialServiceProxy) provider;
        // The parcel is written in order: interface token, result callback binder, request, then
        // config. Parcels are read sequentially, so the receiver depends on this order.
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
        int marker = ParcelWriter.MARKER;
        obtain.writeStrongBinder(callback);
        ParcelWriter.writeParcelable(obtain, request);
        ParcelWriter.writeParcelable(obtain, requestConfig);
        proxy.send(obtain, 9);
    }

    @Override
    public void deliver(Object listener) {
        LocationCallback locationListener = (LocationCallback) listener;
        locationListener.onLocationResult((LocationResult) this.target);
    }

    @Override
    public void onCanceled() {
        final ICancelToken cancelTarget = (ICancelToken) this.target;
        CancelTargetProxy proxy = (CancelTargetProxy) cancelTarget;
        try {
            Parcel parcel = proxy.obtainParcel();
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait for the remote side and
                // no reply parcel is passed.
                proxy.remote.transact(2, parcel, null, 1);
            } finally {
                // Recycling in finally returns the pooled parcel even when transact throws.
                parcel.recycle();
            }
        } catch (RemoteException ignored) {
        }
    }

    @Override
    public Object createKeyFactory(String algorithm) throws GeneralSecurityException {
        // A null provider is passed on; in MultiRoleHelper's implementation that means the default
        // KeyFactory lookup.
        return ((EngineProvider) this.target).createKeyFactory(algorithm, null);
    }
}
