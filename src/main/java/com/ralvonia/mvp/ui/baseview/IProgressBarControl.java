/*
 * Lets a view turn a progress indicator on or off.
 */
package com.ralvonia.mvp.ui.baseview;

public interface IProgressBarControl {

    void showProgress(boolean isProgress);

}
