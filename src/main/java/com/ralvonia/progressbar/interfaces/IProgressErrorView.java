/*
 * The error state, with an optional title, message and resource id.
 */
package com.ralvonia.progressbar.interfaces;

/**
 * errorView 接口
 *
 */
public interface IProgressErrorView {
    void error();

    void error(String message);

    void error(String message, int resId);

    void error(String title, String message, int resId);
}
