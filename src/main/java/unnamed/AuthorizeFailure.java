/*
 * Value object for a failed authorization that carries a failure type, a message and details;
 * equality, hashing and text all use those three fields.
 */
package unnamed;

public final class AuthorizeFailure extends AuthorizeResult {
  public final FailureType type;
  public final String message;
  public final String details;

  public AuthorizeFailure(FailureType type, String message, String details) {
    this.type = type;
    this.message = message;
    this.details = details;
  }

  public boolean equals(Object other) {
    // Requires the exact runtime class, so another AuthorizeResult type never equals this one,
    // even when its fields match.
    if (other == null || !other.getClass().equals(AuthorizeFailure.class)) {
      return false;
    } else if (this == other) {
      return true;
    } else {
      AuthorizeFailure other2 = (AuthorizeFailure) other;
      return PlayServices.areEqual(this.type, other2.type)
          && PlayServices.areEqual(this.message, other2.message)
          && PlayServices.areEqual(this.details, other2.details);
    }
  }

  public int hashCode() {
    // Seeding with the class hash and then folding each field in by 31 keeps hashCode consistent
    // with equals over the same three fields.
    int hash = AuthorizeFailure.class.hashCode();
    hash = hash * 31 + PlayServices.hashCodeOf(this.type);
    hash = hash * 31 + PlayServices.hashCodeOf(this.message);
    hash = hash * 31 + PlayServices.hashCodeOf(this.details);
    return hash;
  }

  public String toString() {
    return "AuthorizeFailure(type=" + this.type + ", message=" + this.message + ", details=" + this.details + ")";
  }
}
