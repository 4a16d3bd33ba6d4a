/*
 * Contract for views that can hide a progress view or show no-data and network-error states.
 */
package com.ralvonia.mvp.ui.baseview;

public interface IProgressBarViewControl {

    void dismissProgressBarView();

    void noData();

    void netError();

}
