// Stand-in for Play services' SignInClient implementation (shortened to HintClientImpl in this app).
// Without Play services there is no hint picker of Google's: the hint intent is a PendingIntent
// for the picker action ACTION_PHONE_NUMBER_HINT, and the picker answers with the chosen number
// in the result extra EXTRA_PHONE_NUMBER. A result without a number is an ApiException, as in
// Play services.
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class HintClientImpl implements HintClient {
    public static final String ACTION_PHONE_NUMBER_HINT = "com.google.android.gms.auth.api.phone.PHONE_NUMBER_HINT";
    public static final String EXTRA_PHONE_NUMBER = "phone_number_hint_result";

    public final Activity activity;
    public final HintClientOptions options;

    public HintClientImpl(Activity activity, HintClientOptions options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public Task<PendingIntent> getPhoneNumberHintIntent(PhoneHintRequest request) {
        Intent picker = new Intent(ACTION_PHONE_NUMBER_HINT).putExtra("theme", request.theme);
        return Tasks.forResult(PendingIntent.getActivity(activity, 0, picker, PendingIntent.FLAG_IMMUTABLE));
    }

    @Override
    public String getPhoneNumberFromIntent(Intent data) throws ApiException {
        String number = data != null ? data.getStringExtra(EXTRA_PHONE_NUMBER) : null;
        if (number == null) {
            throw new ApiException(Status.RESULT_INTERNAL_ERROR);
        }
        return number;
    }
}
