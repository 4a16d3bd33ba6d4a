/*
 * Joins the four state interfaces and adds throwable-based errors, one-time loading and success.
 */
package com.ralvonia.progressbar.interfaces;

/**
 * 全局加载进度条的view接口
 *
 */
public interface IProgressView extends IProgressEmptyView, IProgressErrorView, IProgressLoadingView, IProgressNoNetView {

    void error(Throwable throwable);

    boolean startOnlyOnce();

    void loadSuccess();
}
