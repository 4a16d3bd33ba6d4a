/*
 * Wraps a caller-supplied Dialog in an androidx DialogFragment so a support FragmentManager can
 * show it. The static factories are the only way to set the dialog and an optional cancel
 * listener. onCreateDialog returns the stored dialog, and onCancel forwards a cancel to the
 * listener when one was given.
 */
package app.connection;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Follows DialogHolderFragment on the DialogFragment base, with the same null-dialog and listener rules.
 */
public class SupportDialogHolderFragment extends DialogFragment {
    private Dialog dialog = null;
    private DialogInterface.OnCancelListener cancelListener = null;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // A null dialog is returned only after setShowsDialog(false) has been called.
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    public static SupportDialogHolderFragment newInstance(Dialog dialog) {
        // Builds the fragment with no cancel listener, so onCancel does nothing beyond the base
        // behaviour.
        return newInstanceWithListener(dialog, null);
    }

    public static SupportDialogHolderFragment newInstanceWithListener(Dialog dialog, DialogInterface.OnCancelListener onCancelListener) {
        SupportDialogHolderFragment fragment = new SupportDialogHolderFragment();
        // Fails at once on a null dialog, so a fragment built here always has a dialog to return.
        Dialog d = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // The dialog's earlier cancel and dismiss listeners are removed; cancels reach the caller
        // only through onCancel and the listener passed here.
        d.setOnCancelListener(null);
        d.setOnDismissListener(null);
        fragment.dialog = d;
        if (onCancelListener != null) {
            fragment.cancelListener = onCancelListener;
        }
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Copied once into a local so the null check and the call see the same listener.
        DialogInterface.OnCancelListener cancelListener = this.cancelListener;
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
