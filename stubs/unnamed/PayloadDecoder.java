// Stand-in for a library payload decoder (renamed in this app): turns one response (its HTTP status
// and body) into an entry keyed by its source's name.
package unnamed;

public interface PayloadDecoder {
    DecodedEntry decode(int httpStatusCode, byte[] body);
}
