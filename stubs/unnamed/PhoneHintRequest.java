// Stand-in for Play services' GetPhoneNumberHintIntentRequest (shortened to PhoneHintRequest in this
// app): the request carries the picker's theme.
package unnamed;

public final class PhoneHintRequest {
    public final int theme;

    public PhoneHintRequest(int theme) {
        this.theme = theme;
    }
}
