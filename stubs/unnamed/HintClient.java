// Stand-in for Play services' identity SignInClient (shortened to HintClient in this app): the
// phone-number hint part the app uses.
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public interface HintClient {
    Task<PendingIntent> getPhoneNumberHintIntent(PhoneHintRequest request);

    String getPhoneNumberFromIntent(Intent data) throws ApiException;
}
