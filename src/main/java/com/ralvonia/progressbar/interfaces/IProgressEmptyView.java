/*
 * The empty state, shown with an optional title, message and resource id.
 */
package com.ralvonia.progressbar.interfaces;

/**
 * Empty 页面
 *
 */
public interface IProgressEmptyView {
    void loadEmpty();

    void loadEmpty(String message);

    void loadEmpty(String message, int resId);

    void loadEmpty(String title, String message, int resId);
}
