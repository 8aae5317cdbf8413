/*
 * Keeps one process-wide login session as a JSON object in memory and persists it as an AES-GCM
 * encrypted blob in shared preferences, using a 256-bit Android Keystore key. The constructor
 * decrypts the stored blob once; any failure is logged and leaves the session null. getAccessToken
 * returns the stored access token or, when forced or near expiry, refreshes it through the API,
 * saves the new tokens and hands the new access token to the listeners. Token lifetime is measured
 * with elapsedRealtime, so device clock changes do not affect it. getAccessToken and clear
 * serialize on lock, while the read helpers read the volatile session without locking.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session is kept in memory as JSON and persisted, encrypted, under "blob" in the
 * "renvalia_session" prefs. A null session means no stored or readable session.
 */
public final class SessionStore {
    /**
     * Set by Factory.getInstance; volatile so the double-checked lock publishes a fully built
     * store to other threads.
     */
    public static volatile SessionStore instance;
    public static final Factory factory = new Factory();
    public final Context appContext;
    public final SharedPreferences prefs;
    /**
     * Guards getAccessToken and clear, so two refreshes, or a refresh and a clear, never overlap.
     */
    public final Object lock;
    /**
     * Listeners that receive each new access token after a successful refresh; insertion-ordered,
     * without duplicates, and guarded by synchronizing on the set itself.
     */
    public final LinkedHashSet listeners;
    /**
     * Null when nothing is stored, the blob could not be read, or after clear; saveSession assigns
     * it only after its prefs commit succeeds.
     */
    public volatile JSONObject session;

    /** Holds the one process-wide store; every caller reaches it through getInstance. */
    public static final class Factory {
        public final SessionStore getInstance(Context context) {
            SessionStore store = SessionStore.instance;
            if (store == null) {
                // Checked again under the lock so the blob is loaded and decrypted only once.
                synchronized (this) {
                    store = SessionStore.instance;
                    if (store == null) {
                        store = new SessionStore(context.getApplicationContext());
                        SessionStore.instance = store;
                    }
                }
            }
            return store;
        }
    }

    public SessionStore(Context context) {
        this.appContext = context.getApplicationContext();
        this.prefs = this.appContext.getSharedPreferences("renvalia_session", 0);
        this.lock = new Object();
        this.listeners = new LinkedHashSet<>();
        Object loaded;
        // Every Throwable is wrapped, so a missing key, a blob that fails GCM authentication or
        // bad JSON leaves the store without a session instead of failing construction.
        try {
            loaded = loadSession();
        } catch (Throwable th) {
            loaded = new FailureResult(th);
        }
        Throwable error = NullChecks.exceptionOrNull(loaded);
        if (error != null) {
            Log.w("SessionStore", "load: " + error.getMessage());
        }
        this.session = (JSONObject) (loaded instanceof FailureResult ? null : loaded);
    }

    /**
     * Returns the existing "renvalia_session_k1" key or generates it on first use; purpose 3 is
     * encrypt (1) plus decrypt (2). A newly generated key cannot decrypt a blob written under an
     * earlier one.
     */
    public static SecretKey loadKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        KeyStore.SecretKeyEntry secretEntry = null;
        keyStore.load(null);
        KeyStore.Entry entry = keyStore.getEntry("renvalia_session_k1", null);
        if (entry instanceof KeyStore.SecretKeyEntry) {
            secretEntry = (KeyStore.SecretKeyEntry) entry;
        }
        if (secretEntry != null) {
            return secretEntry.getSecretKey();
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder("renvalia_session_k1", 3).setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding").setKeySize(256).build());
        return generator.generateKey();
    }

    public final void clear() {
        synchronized (this.lock) {
            this.prefs.edit().clear().commit();
            this.session = null;
        }
    }

    public final String getAccessToken(boolean forceRefresh) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, JSONException, RefreshFailedException, NoSessionException {
        String access;
        synchronized (this.lock) {
            JSONObject sess = this.session;
            // A missing session and one marked revoked by an earlier rejected refresh both raise
            // NoSessionException.
            if (sess == null) {
                throw new NoSessionException();
            }
            if (sess.optBoolean("revoked")) {
                throw new NoSessionException();
            }
            JSONObject current = this.session;
            long remaining;
            if (current == null) {
                remaining = 0L;
            } else {
                // Remaining lifetime is the token's lifetime at issue (accessExp -
                // serverNowAtIssue) minus the device time elapsed since issue. For example,
                // 3,600,000 ms of lifetime with 3,000,000 ms elapsed leaves 600,000, which is at
                // the threshold and triggers a refresh.
                remaining = current.optLong("accessExp") - current.optLong("serverNowAtIssue")
                        - (SystemClock.elapsedRealtime() - current.optLong("elapsedAtIssue"));
            }
            // refresh when forced or when ten minutes or less of the token remain
            if (forceRefresh || remaining <= 600000L) {
                JSONObject body = new JSONObject().put("refresh", sess.getString("refresh"));
                SharedPreferences endpoints = this.appContext.getApplicationContext()
                        .getSharedPreferences("renvalia_endpoints", 0);
                String dev = null;
                String storedDev = endpoints.getString("dev", null);
                // The "dev" value is sent only when it matches Endpoints.ID_PATTERN.
                if (storedDev != null && Endpoints.ID_PATTERN.matches(storedDev)) {
                    dev = storedDev;
                }
                if (dev != null) {
                    body.put("dev", dev);
                }
                ApiClient client = ApiClient.Companion.getInstance(this.appContext);
                // executeRequest, not request: the refresh goes without a bearer token, and
                // request would ask this method for one again.
                ShopResponse response = client.executeRequest("POST", "/v1/auth/refresh", body, null, Collections.emptyMap());
                int status = response.status;
                String errorCode = response.errorCode();
                boolean hasBody = response.body != null;
                // A 200 with a body is OK. A 401 with signed_in_elsewhere is ELSEWHERE, and any
                // other 401 is REVOKED. Other failures keep the old token when the call was not
                // forced and more than 30 s remain, otherwise OFFLINE. For example, a 503 with 5
                // minutes left gives KEEP_OLD, and with 20 s left it gives OFFLINE.
                RefreshOutcome outcome = status == 200 && hasBody ? RefreshOutcome.OK
                        : status == 401 && ArgumentUtils.areEqual(errorCode, "signed_in_elsewhere")
                                ? RefreshOutcome.ELSEWHERE
                        : status == 401 ? RefreshOutcome.REVOKED
                        : !forceRefresh && remaining > 30000L ? RefreshOutcome.KEEP_OLD
                        : RefreshOutcome.OFFLINE;
                // The branches below handle ordinal 0 as success, 1 as signed in elsewhere, 2 as
                // revoked, 3 as keep the old token and 4 as a failed refresh, so they depend on
                // RefreshOutcome's declaration order.
                int ordinal = outcome.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            // A copy of the session is persisted as revoked with an empty access
                            // token, so later calls fail fast with NoSessionException and
                            // validSession returns false.
                            JSONObject revoked = new JSONObject(sess.toString()).put("revoked", true).put("access", "");
                            saveSession(revoked);
                            throw new RefreshRejectedException();
                        }
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                throw new UnexpectedStateException();
                            }
                            throw new RefreshFailedException("refresh " + response.status);
                        }
                        return sess.getString("access");
                    }
                    // Same revocation as above, and SignOutNotifier is also called with "refresh"
                    // and "elsewhere" before SessionRevokedException is thrown.
                    JSONObject revoked = new JSONObject(sess.toString()).put("revoked", true).put("access", "");
                    saveSession(revoked);
                    SignOutNotifier.signOutDevice(this.appContext, "refresh", "elsewhere");
                    throw new SessionRevokedException();
                }
                JSONObject tokens = response.body;
                // Copies the old session so other fields such as shopId are kept, then overwrites
                // the tokens and re-anchors the lifetime: serverNowAtIssue comes from the response
                // and elapsedAtIssue is the current device time.
                JSONObject updated = new JSONObject(sess.toString()).put("access", tokens.getString("access"))
                        .put("accessExp", tokens.getLong("accessExp")).put("refresh", tokens.getString("refresh"))
                        .put("serverNowAtIssue", tokens.getLong("serverNow"))
                        .put("elapsedAtIssue", SystemClock.elapsedRealtime());
                // Saved before listeners run, so a listener that reads the store already sees the
                // new token.
                saveSession(updated);
                notifyListeners(updated.getString("access"));
                return updated.getString("access");
            }
            access = sess.getString("access");
        }
        return access;
    }

    public final JSONObject loadSession() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException,
            CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        String blob = this.prefs.getString("blob", null);
        if (blob != null) {
            // stored as "<iv>.<ciphertext>", both Base64
            List parts = CharSequenceUtils.split(blob, new char[]{'.'});
            if (parts.size() == 2) {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                SecretKey key = loadKey();
                // Flag 2 is Base64.NO_WRAP, matching saveSession, and mode 2 is DECRYPT_MODE. The
                // 128-bit tag makes doFinal throw if the IV or ciphertext was altered.
                byte[] iv = Base64.decode((String) parts.get(0), 2);
                cipher.init(2, key, new GCMParameterSpec(128, iv));
                byte[] plain = cipher.doFinal(Base64.decode((String) parts.get(1), 2));
                Charset charset = StandardCharsets.UTF_8;
                String json = new String(plain, charset);
                return new JSONObject(json);
            }
        }
        return null;
    }

    public final void notifyListeners(String accessToken) {
        List snapshot;
        synchronized (this.listeners) {
            // The set is copied under its own lock and the listeners run outside it, so a listener
            // can add or remove listeners without a ConcurrentModificationException.
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (TokenListener listener : (List<TokenListener>) snapshot) {
            try {
                listener.invoke(accessToken);
            } catch (Throwable ignored) {
                // a failing listener does not stop the others
            }
        }
    }

    /**
     * Estimates current server time as the server time at issue plus device time elapsed since
     * then. For example, serverNowAtIssue 1,000,000 with 5,000 ms elapsed gives 1,005,000. Returns
     * 0 without a session or a recorded server time.
     */
    public final long serverNowEstimate() {
        JSONObject sess = this.session;
        if (sess == null) {
            return 0L;
        }
        long serverNow = sess.optLong("serverNowAtIssue");
        if (serverNow <= 0L) {
            return 0L;
        }
        return SystemClock.elapsedRealtime() - sess.optLong("elapsedAtIssue") + serverNow;
    }

    public final String shopId() {
        JSONObject sess = this.session;
        if (sess != null) {
            String shopId = sess.optString("shopId");
            // optString returns an empty string for a missing key, so a missing or empty shopId
            // both give null.
            if (shopId != null && shopId.length() > 0) {
                return shopId;
            }
        }
        return null;
    }

    public final boolean validSession() {
        JSONObject sess = this.session;
        if (sess != null) {
            CharSequence access = sess.optString("access");
            // Valid means a non-empty access token and no revoked mark; expiry is not checked
            // here.
            if (access.length() > 0 && !sess.optBoolean("revoked")) {
                return true;
            }
        }
        return false;
    }

    public final void saveSession(JSONObject sess) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is ENCRYPT_MODE. No IV is passed, so the cipher generates a fresh one on each
        // save, which getIV reads back to store before the dot.
        cipher.init(1, loadKey());
        String json = sess.toString();
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = cipher.doFinal(bytes);
        String blob = Base64.encodeToString(cipher.getIV(), 2) + "."
                + Base64.encodeToString(encrypted, 2);
        // The in-memory session changes only after the synchronous commit succeeds, so memory
        // never holds tokens that were not written to disk.
        if (this.prefs.edit().putString("blob", blob).commit()) {
            this.session = sess;
            return;
        }
        DefaultObjectConstructor.throwIllegalState("session commit failed");
    }
}
