// Stand-in for Tink's key parser function (shortened to KeyParserSource in this app).
package unnamed;

public interface KeyParserSource {
    Object parseKeyParams(KeyObject keyObject) throws java.security.GeneralSecurityException;
}
