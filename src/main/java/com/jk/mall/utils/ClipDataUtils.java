/*
 * Copies text to the system clipboard as plain text and shows a short success toast; when the
 * clipboard service is unavailable it returns before copying or toasting.
 */
package com.jk.mall.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.ralvonia.api.utils.ToastUtil;

public class ClipDataUtils {

    /**
     * 复制文本内容
     * @param mContext 上下文
     * @param text 内容
     */
    public static void copyText(Activity mContext, String text) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb == null) return;
        // 将文本内容放到系统剪贴板里。
        cmb.setPrimaryClip(ClipData.newPlainText(null, text));
        // The toast is reached only after setPrimaryClip, because a null manager has already
        // returned above.
        ToastUtil.showShort(mContext, "复制成功");

    }
}
