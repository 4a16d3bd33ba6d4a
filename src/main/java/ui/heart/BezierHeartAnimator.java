/*
 * Animates a heart view along a random Bezier path inside a container. startAnimation adds the
 * view, builds a PathAnimation from HeartAnimator.createPath and attaches an AnimationCallback.
 * That callback keeps runningCount in step and removes the view on the main thread. The count
 * feeds back into createPath, so hearts started while others run travel further.
 */
package ui.heart;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Bezier animator.
 */
public class BezierHeartAnimator extends HeartAnimator {
  /**
   * Counts animations currently running; AnimationCallback changes it from the animation listener.
   */
  private final AtomicInteger runningCount = new AtomicInteger(0);

  private Handler handler = new Handler(Looper.getMainLooper());

  public BezierHeartAnimator(Config config) {
    super(config);
  }

  // Accessors used by AnimationCallback
  public static Handler getHandler(BezierHeartAnimator animator) {
    return animator.handler;
  }

  public static AtomicInteger getRunningCount(BezierHeartAnimator animator) {
    return animator.runningCount;
  }

  @Override public void startAnimation(View view, ViewGroup container) {
    container.addView(view, new ViewGroup.LayoutParams(config.heartWidth, config.heartHeight));
    // Passes point 2 so the base length is twice config.animLength, plus the random stagger in
    // createPath.
    Animation animation = new PathAnimation(createPath(runningCount, container, 2), randomOffset(), container, view);
    animation.setDuration(config.animDuration);
    animation.setInterpolator(new LinearInterpolator());
    animation.setAnimationListener(new AnimationCallback(this, container, view));
    view.startAnimation(animation);
  }

  public static class PathAnimation extends Animation {

    private PathMeasure pathMeasure;
    private float length;
    private View target;
    private float rotationDegrees;

    public PathAnimation(Path path, float rotationDegrees, View container, View target) {
      pathMeasure = new PathMeasure(path, false);
      length = pathMeasure.getLength();
      this.target = target;
      this.rotationDegrees = rotationDegrees;
    }

    @Override public void applyTransformation(float interpolatedTime, Transformation t) {
      Matrix matrix = t.getMatrix();
      // Places the view at the path point for this fraction of the path length, e.g. halfway
      // through the animation puts it at length/2.
      pathMeasure.getMatrix(interpolatedTime * length, matrix, PathMeasure.POSITION_MATRIX_FLAG);
      target.setRotation(interpolatedTime * rotationDegrees);
      float scale;
      // Scale phases use a fixed 3000 ms timeline, independent of config.animDuration. Before
      // 200/3000 of the progress, scale grows from 0.2 to 1.1, e.g. 0.05 gives 0.2 + 0.75 * 0.9 =
      // 0.875. Up to 300/3000 it eases back to 1, and after that it holds at 1.
      float progressInMS = interpolatedTime * 3000;
      if (progressInMS < 200) {
        scale =
            interpolate(interpolatedTime, 0, 200f / 3000, 0.2f, 1.1f);
      } else if (progressInMS < 300) {
        scale = interpolate(interpolatedTime, 200f / 3000, 300f / 3000, 1.1f, 1f);
      } else {
        scale = 1;
      }
      target.setScaleX(scale);
      target.setScaleY(scale);
      // Alpha fades linearly from fully opaque to transparent over the whole animation.
      t.setAlpha(1.0f - interpolatedTime);
    }
  }

  public static float interpolate(double value, double start, double end, double startResult,
      double endResult) {
    return lerpValue(value, start, end, startResult, endResult);
  }

  private static float lerpValue(double in, double inMin, double inMax, double outMin,
      double outMax) {
    // Maps in from the range [inMin, inMax] linearly onto [outMin, outMax] without clamping, e.g.
    // lerpValue(0.5, 0, 1, 10, 20) = 15.
    return (float) (((in - inMin) / (inMax - inMin)) * (outMax - outMin) + outMin);
  }
}
