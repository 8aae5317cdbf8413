package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a merged library holder the code names TaskSupplier: a Tink keyset handle (its key
 * entries and the primary one) in the AEAD and primitive configurations, and a Firebase task holder
 * told apart by kind elsewhere.
 */
public class TaskSupplier {
    public final int kind;
    public final Object first;
    public final Object second;
    /** The keyset's entries (KeyEntry), in keyset order; empty for a task holder. */
    public final List entries;
    /** The keyset's primary entry, or null. */
    public final KeyEntry primaryEntry;

    public TaskSupplier(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        // Every holder here has no key entries and a null primary, unlike a Tink keyset handle,
        // which holds the keyset's keys.
        this.entries = Collections.emptyList();
        this.primaryEntry = null;
    }

    public KeyEntry entryAt(int index) {
        return (KeyEntry) entries.get(index);
    }

    public KeyEntry primary() {
        return primaryEntry;
    }

    /** Throws when the keyset has no enabled primary key. */
    public void checkValid() throws GeneralSecurityException {
        if (!KeysetChecks.hasValidPrimary(this)) {
            throw new GeneralSecurityException("keyset doesn't contain a valid primary key");
        }
    }

    /**
     * In the realtime database's websocket holder (ConnectTimeoutTask): the connection's delegate,
     * told when the socket never connected.
     */
    public Object listener;

    /**
     * Kind 23 is an auth operation's result handler (RequestTask): it completes its task, second,
     * with the result. Any other holder is the realtime database's websocket: with no database
     * server here, the frame is dropped.
     */
    public void deliver(Object message) {
        if (kind == 23) {
            ((com.google.android.gms.tasks.TaskCompletionSource) second).trySetResult(message);
        }
    }

    /** Firebase Auth's user built from an account lookup (getAccountInfo) of the app's project. */
    public static AuthUser createUser(AppInstance app, UserProfile accountInfo) {
        java.util.ArrayList providers = new java.util.ArrayList();
        providers.add(accountInfo);
        return new AuthUser(accountInfo, providers, null, false, null);
    }

    /** In the realtime database's websocket holder: the connection frames are handed to. */
    public Object client;
}
