/*
 * A FrameLayout the user can drag around the screen; it moves by rewriting its margin layout
 * params. Margins are clamped to the screen width and visible height, which are read once in the
 * constructor. On release, the left margin animates to whichever horizontal edge is nearer. If the
 * margins stayed within 3 pixels (DX, DY) of their values at press time, the gesture is treated as
 * a click and callOnClick runs.
 */
package com.ralvonia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ScreenUtils;

public class DragFrameLayoutView extends FrameLayout {

  /**
   * Raw screen coordinates of the previous touch event, used to work out the movement since that
   * event.
   */
  private int lastX;
  private int lastY;
  private ViewGroup.MarginLayoutParams layoutParams;

  private boolean isClick = false;
  private int DX = 3, DY = 3;
  /**
   * Margins captured at ACTION_DOWN; they are the baseline for the click-tolerance check.
   */
  private int mTopMargin = 0;
  private int mLeftMargin = 0;

  private int screenWidth;
  private int screenHeight;


  public DragFrameLayoutView(@NonNull Context context) {
    this(context,null);
  }

  public DragFrameLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs,0);
  }

  public DragFrameLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    screenWidth=ScreenUtils.getScreenWidth(context);
    screenHeight=ScreenUtils.getVisibleHeight(context);
  }
  /**
   * Clamps the shifted left margin to the range 0 to screenWidth minus the view width. With
   * screenWidth 1080, width 200, leftMargin 850 and dx 100, the sum 950 is cut to 880.
   */
  private int getBoundLeftMargin(int dx){
    int boundLeft = layoutParams.leftMargin + dx;
    if (boundLeft < 0) {
      boundLeft = 0;
    }
    if (boundLeft >= screenWidth - getWidth()) {
      boundLeft = screenWidth - getWidth();
    }
    return boundLeft;
  }

  /**
   * Same clamp as the left margin, but for the top margin, using the visible height, so the view
   * cannot be dragged below that area.
   */
  private int getBoundTopMargin(int dy){
    int boundTop= layoutParams.topMargin + dy;
    if (boundTop < 0 ) {
      boundTop = 0;
    }
    if (boundTop >= screenHeight - getHeight() ) {
      boundTop = screenHeight - getHeight();
    }

    return boundTop;
  }
  // Animates the left margin so the view snaps to a screen edge
  private void pasteAside(int nowPos,int finallyPos){
    final ValueAnimator valueAnimator = ValueAnimator.ofInt(nowPos,finallyPos);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int left= (int) animation.getAnimatedValue();
        layoutParams.leftMargin= left;
        setLayoutParams(layoutParams);
      }
    });
    valueAnimator.setDuration(300);
    valueAnimator.start();

  }
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int currentX = (int) event.getRawX();
    int currentY = (int) event.getRawY();
    // The params are re-read on every event, and the cast fails with ClassCastException if the
    // parent does not supply MarginLayoutParams.
    layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastX = currentX;
        lastY = currentY;
        mTopMargin = layoutParams.topMargin;
        mLeftMargin = layoutParams.leftMargin;
        isClick = true;
        setLayoutParams(layoutParams);
        break;

      case MotionEvent.ACTION_MOVE:
        // Offsets are measured from the previous event, not from ACTION_DOWN, so each move adds a
        // small step onto the current margins.
        int offsetX = currentX - lastX;
        int offsetY = currentY - lastY;
        int boundLeftMargin = getBoundLeftMargin(offsetX);
        int boundTopMargin = getBoundTopMargin(offsetY);

        layoutParams.topMargin = boundTopMargin;
        layoutParams.leftMargin = boundLeftMargin;
        setLayoutParams(layoutParams);

        // Movement within DX/DY of the start position still counts as a click
        if(Math.abs(boundLeftMargin-mLeftMargin)>DX||Math.abs(boundTopMargin-mTopMargin)>DY)
          isClick=false;
        else
          isClick=true;
        lastX = currentX;
        lastY = currentY;
        break;
      case MotionEvent.ACTION_UP:
        int offsetX1 = currentX - lastX;
        int offsetY1 = currentY - lastY;
        int boundLeftMargin1 = getBoundLeftMargin(offsetX1);
        int boundTopMargin1 = getBoundTopMargin(offsetY1);
        // The threshold is half the free horizontal range. With screen 1080 and width 200 it is
        // 440: a margin of 300 snaps to 0, and 500 snaps to 880. The clamped top value is computed
        // but not applied on release.
        if (boundLeftMargin1 < (screenWidth - getWidth()) / 2) {
          pasteAside(boundLeftMargin1, 0);
        } else {
          pasteAside(boundLeftMargin1, (screenWidth - getWidth()));
        }
        if(isClick) {
          callOnClick();
          // After a click the method returns false; every other path returns true so the view
          // keeps receiving the gesture's events.
          return false;
        }
        break;
      default:
        break;
    }
    return true;
  }

}
