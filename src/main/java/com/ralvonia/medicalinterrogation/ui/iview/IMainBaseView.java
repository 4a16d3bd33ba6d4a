/*
 * Adds a text message display to the base view contract, for presenters to call.
 */
package com.ralvonia.medicalinterrogation.ui.iview;

import com.ralvonia.mvp.ui.IBaseView;

public interface IMainBaseView extends IBaseView {
    void showToast(String msg);
}
