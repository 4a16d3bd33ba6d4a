/*
 * Listens to one heart animation. On start it increments the animator's running count. On end it
 * decrements the count and posts a RemoveViewTask to the animator's main-thread handler, which
 * detaches the view from its group.
 */
package ui.heart;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class AnimationCallback implements Animation.AnimationListener {
  public final BezierHeartAnimator animator;
  public final ViewGroup group;
  public final View view;

  public AnimationCallback(BezierHeartAnimator animator, ViewGroup group, View view) {
    this.animator = animator;
    this.group = group;
    this.view = view;
  }

  @Override public void onAnimationStart(Animation animation) {
    BezierHeartAnimator.getRunningCount(animator).incrementAndGet();
  }

  @Override public void onAnimationRepeat(Animation animation) {
  }

  @Override public void onAnimationEnd(Animation animation) {
    // Posting defers the removal to a later main-loop turn instead of removing the view inside the
    // animation callback.
    BezierHeartAnimator.getHandler(animator).post(new RemoveViewTask(this));
    BezierHeartAnimator.getRunningCount(animator).decrementAndGet();
  }
}
