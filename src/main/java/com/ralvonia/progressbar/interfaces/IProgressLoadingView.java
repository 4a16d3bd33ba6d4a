/*
 * Starts showing the loading state.
 */
package com.ralvonia.progressbar.interfaces;

/**
 * 切换页面使用的接口
 *
 */
public interface IProgressLoadingView {
    void startLoading();
}
