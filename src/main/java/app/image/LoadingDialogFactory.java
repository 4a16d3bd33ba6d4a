/*
 * Builds full-screen loading dialogs from one indicator layout and the loadingDialog style, in a
 * cancelable and a non-cancelable form. Callers must show and dismiss the returned dialog
 * themselves.
 */
package app.image;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jk.mall.R;

public class LoadingDialogFactory {
    public static Dialog createCancelableLoadingDialog(Context ctx) {
        // The style resolves from the com.jk.mall R class while the layout resolves from
        // com.ralvonia.doctor R, so both resources must exist in those packages.
        Dialog dialog = new Dialog(ctx, R.style.loadingDialog);
        // Cancelable lets Back or an outside touch cancel the dialog.
        dialog.setCancelable(true);
        // MATCH_PARENT params make the indicator fill the dialog window.
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflating with a null parent drops the layout root's own params, which is why explicit
        // params are passed to setContentView.
        dialog.setContentView(LayoutInflater.from(ctx).inflate(com.ralvonia.doctor.R.layout.fullscreen_loading_indicator, null), pm);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        return dialog;
    }

    public static Dialog createLoadingDialog(Context ctx) {
        Dialog dialog = new Dialog(ctx, R.style.loadingDialog);
        // Not cancelable: Back and outside touches do not close it, so the caller must dismiss it
        // when the work finishes.
        dialog.setCancelable(false);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setContentView(LayoutInflater.from(ctx).inflate(com.ralvonia.doctor.R.layout.fullscreen_loading_indicator, null), pm);
        return dialog;
    }
}
