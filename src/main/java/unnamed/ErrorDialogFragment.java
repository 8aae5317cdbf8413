/*
 * A DialogFragment that shows the dialog set in its public dialog field, or else a bare
 * AlertDialog built on demand. Cancel events are forwarded to cancelListener when one is set.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class ErrorDialogFragment extends DialogFragment {
  public Dialog dialog;
  public DialogInterface.OnCancelListener cancelListener;
  public AlertDialog alertDialog;

  public ErrorDialogFragment() {}

  @Override  // android.app.DialogFragment
  public final void onCancel(DialogInterface dialogInterface) {
    DialogInterface.OnCancelListener listener = this.cancelListener;
    if (listener != null) {
        listener.onCancel(dialogInterface);
    }
  }

  @Override  // android.app.DialogFragment
  public final Dialog onCreateDialog(Bundle bundle) {
    Dialog dialog = this.dialog;
    if (dialog == null) {
        // setShowsDialog(false) is called only on the fallback path, so a supplied dialog keeps
        // the default showing behaviour.
        this.setShowsDialog(false);
        // The fallback is built once and reused on later calls.
        if (this.alertDialog == null) {
            Activity activity = this.getActivity();
            // Needs the fragment to be attached to an activity when the fallback is first built.
            Checks.checkNotNull(activity);
            this.alertDialog = new AlertDialog.Builder(activity).create();
        }
        return this.alertDialog;
    }
    return dialog;
  }

  public ErrorDialogFragment(int unused) {}
}
