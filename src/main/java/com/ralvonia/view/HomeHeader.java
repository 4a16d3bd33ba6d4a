/*
 * A SmartRefreshLayout header that plays a full-width frame animation while refreshing. The image
 * height comes from the screen width. The animation starts when the layout calls onStartAnimator
 * and stops in onFinish. The remaining callbacks either return fixed values or do nothing.
 */
package com.ralvonia.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ralvonia.doctor.R;

import app.util.ScreenUtils;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class HomeHeader extends FrameLayout implements RefreshHeader {

  private AnimationDrawable animationDrawable;

  public HomeHeader(Context context) {
    super(context);
    AppCompatImageView iv = new AppCompatImageView(context);
    // Height keeps a 192:720 ratio to the screen width; a 1080-pixel screen gives 1080 * 192 / 720
    // = 288. Multiplying before dividing limits integer truncation.
    int layoutHeight = ScreenUtils.getScreenWidth(context) * 192 / 720;
    addView(iv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, layoutHeight));
    iv.setImageResource(R.drawable.pull_to_refresh_loading);
    // The image must be set before this cast. The resource has to be an animation-list, or the
    // cast throws ClassCastException.
    animationDrawable = (AnimationDrawable) iv.getDrawable();
    iv.setScaleType(ImageView.ScaleType.FIT_XY);
  }

  @NonNull
  @Override
  public View getView() {
    return HomeHeader.this;
  }

  @Override
  public SpinnerStyle getSpinnerStyle() {
    return SpinnerStyle.Translate;
  }

  @Override
  public void setPrimaryColors(int... colors) {
  }

  @Override
  public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

  }

  @Override
  public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    if (!animationDrawable.isRunning()) {
      animationDrawable.start();
    }
  }

  @Override
  public int onFinish(RefreshLayout layout, boolean success) {
    if (animationDrawable.isRunning()) {
      animationDrawable.stop();
    }
    // The returned 500 is the delay in milliseconds that the refresh layout waits before it closes
    // the header.
    return 500;
  }

  @Override
  public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

  }

  @Override
  public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
  }

  @Override
  public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

  }

  @Override
  public boolean isSupportHorizontalDrag() {
    // Horizontal drag is not supported, which is why onHorizontalDrag is left empty.
    return false;
  }

  @Override
  public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

  }
}
