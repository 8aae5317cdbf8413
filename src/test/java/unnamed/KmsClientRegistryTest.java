package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KmsClient;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class KmsClientRegistryTest {
    @Test
    public void onlyAndroidKeystoreUrisFindARegisteredClient() throws Exception {
        KmsClient client = new KmsClient() {
            @Override
            public boolean doesSupport(String keyUri) {
                return true;
            }

            @Override
            public KmsClient withCredentials(String credentialPath) {
                return this;
            }

            @Override
            public KmsClient withDefaultCredentials() {
                return this;
            }

            @Override
            public Aead getAead(String keyUri) {
                return null;
            }
        };
        assertThrows(GeneralSecurityException.class, () -> KmsClientRegistry.getClient("android-keystore://k"));
        KmsClientRegistry.clients.add(client);
        try {
            assertSame(client, KmsClientRegistry.getClient("Android-Keystore://k"));
            assertThrows(GeneralSecurityException.class, () -> KmsClientRegistry.getClient("gcp-kms://k"));
        } finally {
            KmsClientRegistry.clients.remove(client);
        }
    }
}
