/*
 * Wraps InputMethodManager to hide or show the soft keyboard for a view, with shortcuts for an
 * EditText and for an activity's focused view.
 */
package app.chat.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideSoftInputView(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused, a new View that is attached to no window stands in, so the hide
        // call still has a view to take a window token from.
        if (view == null) {
            view = new View(activity);
        }
        hideSoftInputView(activity, view, 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param context 上下文
     * @param view    触发事件控件
     * @param event   标志位
     */
    public static void hideSoftInputView(Context context, View view, int event) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), event);
    }

    public static void hideSoftInput(Context context, EditText et) {
        hideSoftInputView(context, et, 0);
    }

    /**
     * 展示键盘
     *
     * @param context 上下文
     * @param view    展示键盘的view
     * @param event   展示键盘的标志位
     */
    public static void showSoftInputView(Context context, View view, int event) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, event);
    }

    /**
     * 呼出键盘
     *
     * @param context 上下文
     * @param et      呼出键盘的输入框
     */
    public static void showSoftInput(Context context, EditText et) {
        // SHOW_FORCED asks the keyboard to stay open until it is closed explicitly, not just until
        // focus changes.
        showSoftInputView(context, et, InputMethodManager.SHOW_FORCED);
    }

}
