// Stand-in for AndroidX NotificationCompat.BigTextStyle as the app's code reaches it (library
// fragment with a public field): NotificationBuilder.build hands bigText on to the served one.
package unnamed;

public class BigTextStyle {
    public final int kind;
    public CharSequence bigText;

    public BigTextStyle(int kind) {
        this.kind = kind;
    }
}
