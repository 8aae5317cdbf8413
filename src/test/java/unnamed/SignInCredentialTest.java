package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInCredentialTest {
    @Test
    public void fieldsKeepTheirPlacesThroughCopyAndParcelAndANullIdTokenIsEmpty() {
        WebCredential web = new WebCredential("https://example.com/cb", "body");
        SignInCredential credential = new SignInCredential("id", "Name", "a@b.c", web, "photo", "nonce", "code");
        SignInCredential copy = (SignInCredential) credential.copy();
        Parcel parcel = Parcel.obtain();
        copy.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SignInCredential read = SignInCredential.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("id", read.getToken());
        assertEquals("Name", read.displayName);
        assertEquals("a@b.c", read.email);
        assertEquals("https://example.com/cb", read.credential.requestUri);
        assertEquals("photo", read.photoUrl);
        assertEquals("nonce", read.nonce);
        assertEquals("code", read.serverAuthCode);
        SignInCredential fromWeb = SignInCredential.fromWebCredential(web);
        assertEquals("", fromWeb.getId());
        assertNull(fromWeb.email);
    }
}
