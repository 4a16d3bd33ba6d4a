package chat.callback;

import android.view.View;
import android.widget.EditText;

/**
 * 输入框与视图绑定
 */
public interface InputBinder {
    /**
     * 绑定输入框和对应的视图
     * @param editText 输入框
     * @param target 视图
     */
    void bindInput(EditText editText, View target);

    /**
     * 绑定两个视图
     * @param source 源
     * @param target 目标视图
     */
    void bindViews(View source, View target);

    /**
     * 重置状态
     */
    void reset();
}
