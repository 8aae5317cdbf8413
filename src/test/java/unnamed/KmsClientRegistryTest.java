/*
 * Checks that the static KMS client list finds, for a key URI, a registered client that supports
 * it, and fails when none does. Because the list is shared static state, the test adds its clients
 * directly and removes them in finally.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KmsClient;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class KmsClientRegistryTest {
    /** A client for the key URIs under one prefix. */
    private static KmsClient clientFor(String prefix) {
        // Each stub decides support by prefix and hands out no AEAD, which is enough for lookup.
        return new KmsClient() {
            @Override
            public boolean doesSupport(String keyUri) {
                return keyUri.startsWith(prefix);
            }

            @Override
            public KmsClient withCredentials(String credentialPath) {
                // Credentials do not change the stub, so it returns itself.
                return this;
            }

            @Override
            public KmsClient withDefaultCredentials() {
                return this;
            }

            @Override
            public Aead getAead(String keyUri) {
                // Never reached by these lookups.
                return null;
            }
        };
    }

    @Test
    public void eachUriFindsARegisteredClientThatSupportsIt() throws Exception {
        KmsClient keystore = clientFor("android-keystore://");
        KmsClient gcp = clientFor("gcp-kms://");
        // Nothing is registered yet, so the lookup throws rather than returning null.
        assertThrows(GeneralSecurityException.class, () -> KmsClientRegistry.getClient("android-keystore://k"));
        KmsClientRegistry.clients.add(keystore);
        KmsClientRegistry.clients.add(gcp);
        // The finally block removes both clients even if an assert fails, so other tests do not
        // see them.
        try {
            assertSame(keystore, KmsClientRegistry.getClient("android-keystore://k"));
            assertSame(gcp, KmsClientRegistry.getClient("gcp-kms://k"));
            // Neither prefix matches, so no client supports this URI.
            assertThrows(GeneralSecurityException.class, () -> KmsClientRegistry.getClient("aws-kms://k"));
        } finally {
            KmsClientRegistry.clients.remove(keystore);
            KmsClientRegistry.clients.remove(gcp);
        }
    }
}
