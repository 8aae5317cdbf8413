// Stand-in for Tink's EngineWrapper for Cipher (shortened to CipherFactory in this app).
package unnamed;

public interface CipherFactory {
    Object getCipher(String transformation, java.security.Provider provider)
            throws java.security.NoSuchAlgorithmException, javax.crypto.NoSuchPaddingException;
}
