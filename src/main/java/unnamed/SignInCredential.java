/*
 * A parcelable sign-in credential holding an ID token, profile strings, an optional WebCredential,
 * a nonce and a server auth code. The ID token serves as both token and id and is never null.
 * writeToParcel stores each field under a numbered slot between a header begin call and a finish
 * call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInCredential extends AbstractCredential {
  public static final Parcelable.Creator<SignInCredential> CREATOR =
      new MessengerCreatorFactory(17);
  public final String idToken;
  public final String displayName;
  public final String email;
  public final WebCredential credential;
  public final String nonce;
  public final String photoUrl;
  public final String serverAuthCode;

  /**
   * Sets only the web credential. Every other string is null except idToken, which becomes an
   * empty string. A null credential fails the check.
   */
  public static SignInCredential fromWebCredential(WebCredential credential) {
    Checks.checkNotNull(credential, "Must specify a non-null webSignInCredential");
    return new SignInCredential(null, null, null, credential, null, null, null);
  }

  @Override  // unnamed.AbstractCredential
  public final String getToken() {
    return this.idToken;
  }

  @Override  // unnamed.AbstractCredential
  public final String getId() {
    return this.idToken;
  }

  @Override  // unnamed.AbstractCredential
  public final AbstractCredential copy() {
    // The constructor takes photoUrl before nonce, unlike the field order, and the arguments here
    // follow the constructor.
    return new SignInCredential(
        this.idToken,
        this.displayName,
        this.email,
        this.credential,
        this.photoUrl,
        this.nonce,
        this.serverAuthCode);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // The returned position is handed to finishObjectHeader to close the object. The fields
    // written in between use ids 1 to 7, and a reader must use the same ids.
    int out = ArgumentUtils.beginObjectHeader(parcel, 20293);
    ArgumentUtils.writeString(parcel, 1, this.idToken);
    ArgumentUtils.writeString(parcel, 2, this.displayName);
    ArgumentUtils.writeString(parcel, 3, this.email);
    ArgumentUtils.writeParcelable(parcel, 4, this.credential, flags);
    ArgumentUtils.writeString(parcel, 5, this.photoUrl);
    ArgumentUtils.writeString(parcel, 6, this.nonce);
    ArgumentUtils.writeString(parcel, 7, this.serverAuthCode);
    ArgumentUtils.finishObjectHeader(parcel, out);
  }

  public SignInCredential(
      String idToken,
      String displayName,
      String email,
      WebCredential credential,
      String photoUrl,
      String nonce,
      String serverAuthCode) {
    // Null becomes an empty string so getToken and getId never return null; the other fields keep
    // a null as given.
    this.idToken = idToken == null ? "" : idToken;
    this.displayName = displayName;
    this.email = email;
    this.credential = credential;
    this.photoUrl = photoUrl;
    this.nonce = nonce;
    this.serverAuthCode = serverAuthCode;
  }
}
