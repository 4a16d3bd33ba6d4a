/*
 * Shows a caller-supplied Dialog through a platform DialogFragment, so the fragment manager
 * handles showing and dismissing it. The dialog and an optional cancel listener are set only
 * through the static factory methods. When the dialog is cancelled, onCancel passes the event on
 * to that listener.
 */
package app.connection;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

@TargetApi(11)
public class DialogHolderFragment extends DialogFragment {
    private Dialog dialog = null;
    private DialogInterface.OnCancelListener cancelListener = null;

    @Override
    public void onCancel(DialogInterface dialog) {
        // Read into a local once, so the null check and the call use the same value.
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (this.dialog == null) {
            // With no stored dialog, such as in an instance made by the no-argument constructor,
            // the fragment stops acting as a dialog so it can return null.
            setShowsDialog(false);
        }
        return this.dialog;
    }

    public static DialogHolderFragment newInstance(Dialog dialog) {
        return newInstanceWithListener(dialog, null);
    }

    public static DialogHolderFragment newInstanceWithListener(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        DialogHolderFragment fragment = new DialogHolderFragment();
        Dialog d = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Any listeners already on the dialog are cleared; a cancel is reported through this
        // fragment's onCancel instead, and on to the listener given here.
        d.setOnCancelListener(null);
        d.setOnDismissListener(null);
        fragment.dialog = d;
        if (onCancelListener != null) {
            fragment.cancelListener = onCancelListener;
        }
        return fragment;
    }
}
