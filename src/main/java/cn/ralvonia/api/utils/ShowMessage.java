package cn.ralvonia.api.utils;

import android.content.Context;

/**
 * Short toast of a message.
 */
public class ShowMessage {

    public static void showToast(Context context, String msg) {
        ToastUtil.showShort(context, msg);
    }
}
