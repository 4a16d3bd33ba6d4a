/*
 * Adds showing and hiding a loading dialog to toast display, and supplies the default dialog text.
 */
package app.mall.loading;

public interface LoadingView extends ToastView {
    String LOADING_TEXT = "数据加载中";

    void showDialog(String msg);//显示加载数据对话框

    void dismissDialog();//隐藏加载数据对话框
}
