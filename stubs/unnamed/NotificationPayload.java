// Stand-in for Firebase Messaging's notification data from a Play services bundle (shortened to
// NotificationPayload in this app): the intent it carries.
package unnamed;

public class NotificationPayload {
    public final android.content.Intent intent;

    public NotificationPayload(android.content.Intent intent) {
        this.intent = intent;
    }
}
