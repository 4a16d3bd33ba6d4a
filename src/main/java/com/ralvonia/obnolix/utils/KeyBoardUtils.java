/*
 * Shows or hides the soft keyboard for an EditText through the system InputMethodManager; the
 * two-argument forms pass fixed default flags to the three-argument ones.
 */
package com.ralvonia.obnolix.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    /**
     * 关闭键盘事件
     */
    public static void hideKeyBoard(Context activity, EditText editText) {
        hideKeyBoard(activity, editText, InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    /**
     * 打卡键盘事件
     */
    public static void showKeyBoard(Context activity, EditText editText) {
        showKeyBoard(activity, editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * @param flag 隐藏键盘的标志
     */
    public static void hideKeyBoard(Context activity, EditText editText, int flag) {
        // The context must supply INPUT_METHOD_SERVICE; the result is cast and used without a null
        // check.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), flag);
    }

    public static void showKeyBoard(Context activity, EditText editText, int flag) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, flag);
    }

}
