/*
 * Base activity that fixes the startup order for its subclasses. On create it registers itself
 * with ActivityManagerUtils, obtains the presenter, sets the layout and binds ButterKnife views,
 * then calls initData before initViews. onDestroy undoes these steps by unregistering, detaching
 * the presenter and unbinding views. All resources are returned through ResourcesWrapper.
 */
package com.ralvonia.mvp.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvonia.api.utils.LogUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.base.presenter.Presenter;
import app.analytics.ResourcesWrapper;
import app.util.ActivityManagerUtils;

/**
 * 封装好的通用的Activity基类
 */
@SuppressWarnings({"WeakerAccess"})
public abstract class JkApiBaseActivity<T extends Presenter> extends AppCompatActivity {

  public Unbinder unbinder;
  public T presenter;
  public Activity mActivity;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ActivityManagerUtils.getInstance().addActivity(this);
    LogUtils.i("进入****：" + this.getClass().getSimpleName());
    mActivity = this;
    presenter = getPresenter();
    initContentView();
    // Binding must follow initContentView because ButterKnife looks views up in the inflated
    // layout. initData and initViews run afterwards, so both can use the bound fields.
    unbinder = ButterKnife.bind(this);
    initData();
    initViews();
  }

  public void initContentView() {
    setContentView(getLayout());
  }

  @LayoutRes
  public abstract int getLayout();

  /**
   * View相关的操作请写在该方法中，如findViewById、初始化UI、设置点击事件等
   */
  public abstract void initViews();

  /**
   * 与界面无关的数据操作，比如接收getIntent()传递过来的数据、初始化数据等。
   */
  public void initData() {

  }

  public abstract T getPresenter();

  @Override
  public Resources getResources() {
    return ResourcesWrapper.wrap(super.getResources());
  }

  @Override
  public void onDestroy() {
    LogUtils.i("退出****：" + this.getClass().getSimpleName());
    ActivityManagerUtils.getInstance().removeActivity(this);
    // The null checks cover a getPresenter that returned null and a create that failed before
    // binding.
    if (presenter != null) {
      presenter.detach();
    }
    if (unbinder != null) {
      unbinder.unbind();
    }
    mActivity = null;
    super.onDestroy();
  }
}
