/*
 * Keeps one shared, thread-safe list of Tink KMS clients and returns the first client that reports
 * support for a given key URI.
 */
package unnamed;

import com.google.crypto.tink.KmsClient;

import java.security.GeneralSecurityException;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class KmsClientRegistry {
  public static final CopyOnWriteArrayList<KmsClient> clients = new CopyOnWriteArrayList<>();

  public static KmsClient getClient(String keyUri) throws GeneralSecurityException {
    // The loop walks a snapshot of the list, so clients added during the loop are not seen. With
    // an empty list or no match, a GeneralSecurityException naming the URI is thrown.
    for (KmsClient client : clients) {
      if (client.doesSupport(keyUri)) {
        return client;
      }
    }
    throw new GeneralSecurityException(TextJoin.concat("No KMS client does support: ", keyUri));
  }
}
