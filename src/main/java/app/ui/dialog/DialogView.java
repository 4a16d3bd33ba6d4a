/*
 * Lets a screen show a dialog with a message and dismiss it; MESSAGE_TEXT is a ready-made loading
 * text.
 */
package app.ui.dialog;

public interface DialogView {

    String MESSAGE_TEXT = "数据加载中";
    void showDialog(String message);
    void dismissDialog();
}
