package com.ralvonia.obnolix.ui.activity;

import androidx.appcompat.app.ActionBar;

import app.base.presenter.Presenter;
import app.base.ui.listener.VisibilityListener;

import com.ralvonia.mvp.ui.JkApiBaseActivity;
import com.ralvonia.ui.window.ShowProgressDialog;

/**
 * 基础activits
 */
public abstract class JKIMBaseActivity<T extends Presenter> extends JkApiBaseActivity<T>
    implements VisibilityListener {

  @Override
  public int getLayout() {
    return 0;
  }

  @Override
  public void initViews() {
    ActionBar actionBar = getSupportActionBar();
    // Hides the support action bar only when one exists and is showing.
    if (actionBar != null && actionBar.isShowing()) {
      actionBar.hide();
    }
  }

  @Override
  public void onVisibilityChanged(boolean isVisibility) {
    // Shows the dialog with empty title and message, or keeps one already showing (showLoading
    // returns early then). The return keeps the dismiss below from running.
    if (isVisibility) {
      // With no mActivity the dialog cannot be shown, so this case falls through to dismiss.
      if (null != mActivity) {
        ShowProgressDialog.showLoading(mActivity, "", "");
        return;
      }
    }
    ShowProgressDialog.hideDialog();
  }
}
