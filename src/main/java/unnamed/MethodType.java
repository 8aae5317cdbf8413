/*
 * Call kinds by which sides stream messages, plus an UNKNOWN fallback.
 */
package unnamed;

public enum MethodType {
  UNARY,
  CLIENT_STREAMING,
  SERVER_STREAMING,
  BIDI_STREAMING,
  UNKNOWN
}
