/*
 * Shows a ConfirmDialog with the phone number, and its overridden deleteItem handler closes the
 * dialog and opens the dialer for that number.
 */
package com.app.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralvonia.ui.window.ConfirmDialog;

/**
 * 拨打客服电话
 */
public class ContractServiceDialogUtils {

    //拨打电话对话框
    public static void callDialog(final Context context, final String phone) {
        new ConfirmDialog(context, "是否要拨打：" + phone + " ？", "取消", "呼叫") {
            @Override
            public void deleteItem(Dialog dialog) {
                dialog.dismiss();
                // ACTION_DIAL only pre-fills the dialer, so the user still places the call. If no
                // app can handle it, the exception is ignored.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }.show();
    }
}
