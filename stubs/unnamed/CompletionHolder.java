// Stand-in for Firebase Messaging's bind request (shortened to CompletionHolder in this app): its
// task completes once the service has handled the message.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public class CompletionHolder {
    public final TaskCompletionSource source = new TaskCompletionSource();
}
