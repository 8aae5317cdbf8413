package unnamed;

import com.google.crypto.tink.util.Bytes;

/**
 * Stands in for Tink's HpkePublicKey: the parameters, the encoded public key and the output
 * prefix written in front of each ciphertext.
 */
public final class HpkePublicKey {
    public final HpkeParameters parameters;
    public final Bytes publicKeyBytes;
    public final Bytes outputPrefix;

    public HpkePublicKey(HpkeParameters parameters, Bytes publicKeyBytes, Bytes outputPrefix) {
        this.parameters = parameters;
        this.publicKeyBytes = publicKeyBytes;
        this.outputPrefix = outputPrefix;
    }
}
