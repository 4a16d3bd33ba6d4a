/*
 * Wraps an AlertDialog builder whose two buttons hand the user's choice back to the Rationale. It
 * is not cancelable, so the back key and outside taps do not dismiss it, and the answer comes from
 * a button.
 */
package com.ralvonia.permission;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * <p>Explains why a permission is asked: continue resumes the request, cancel cancels it.<p/>
 */
public class RationaleDialog {
    private final AlertDialog.Builder builder;

    RationaleDialog(Context context, final Rationale rationale) {
        builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("权限申请")
                .setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！")
                .setPositiveButton("继续", (dialog, which) -> rationale.resume())
                .setNegativeButton("取消", (dialog, which) -> rationale.cancel());
    }

    public void show() {
        builder.show();
    }
}
