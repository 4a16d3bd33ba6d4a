package com.ralvonia.medicalinterrogation.ui.iview;

/**
 * 加载界面接口View层
 */
public interface IProgressBarView {
    /*开始加载*/
    void startLoading();

    /*加载网络数据成功*/
    void loadSuccess();

    /*加载网络数据失败*/
    void loadFail(String message);

    /*没有网络*/
    void noNet();

}
