/*
 * Floats a view along a generated path inside a parent layout, rotating, scaling and fading it
 * over the configured duration, then removes it. startAnimation adds the view, gets a path and
 * random rotation from the HeartAnimator base and runs a FloatAnimation. A shared AtomicInteger
 * counts animations in flight and is handed to createPath.
 */
package com.ralvonia.live.view.heartanim;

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

import ui.heart.HeartAnimator;

public class PathAnimator extends HeartAnimator {

    /**
     * Raised when an animation starts and lowered when it ends, so it holds the number of hearts
     * currently moving.
     */
    final AtomicInteger animationCount = new AtomicInteger(0);
    Handler handler = new Handler(Looper.getMainLooper());

    public PathAnimator(HeartAnimator.Config config) {
        super(config);
    }

    @Override
    public void startAnimation(final View target, final ViewGroup heartLayout) {
        heartLayout.addView(target, new ViewGroup.LayoutParams(config.heartWidth, config.heartHeight));
        Path path = createPath(animationCount, heartLayout, 2);
        final float rotation = randomOffset();
        Animation a = new FloatAnimation(path, rotation, heartLayout, target);
        a.setDuration(config.animDuration);
        a.setInterpolator(new LinearInterpolator());
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationCount.incrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted rather than done inline, because changing the parent's
                // children from inside the child's animation-end callback can disturb the current
                // draw pass.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        heartLayout.removeView(target);
                    }
                });
                animationCount.decrementAndGet();
            }
        });

        target.startAnimation(a);
    }

    /**
     * Linear remap: mapRange(0.0333, 0, 0.0667, 0.2, 1.1) gives 0.65.
     */
    private static float mapRange(double value, double fromMin, double fromMax, double toMin, double toMax) {
        return (float) (((value - fromMin) / (fromMax - fromMin)) * (toMax - toMin) + toMin);
    }

    static class FloatAnimation extends Animation {
        private PathMeasure pathMeasure;
        private float pathLength;
        private View targetView;
        private float rotation;

        public FloatAnimation(Path path, float rotation, View heartLayout, View target) {
            pathMeasure = new PathMeasure(path, false);
            pathLength = pathMeasure.getLength();
            targetView = target;
            this.rotation = rotation;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();

            // Only the position comes from the path; without the tangent flag the path does not
            // turn the view.
            pathMeasure.getMatrix(pathLength * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            // 旋转
            targetView.setRotation(rotation * interpolatedTime);
            // 缩放
            float scaleProgress = 1f;
            // Scale grows from 0.2 to 1.1 over the first 1/15 of the run, eases back to 1.0 by
            // 1/10, then stays at 1; at time 0.08, scalePercent is 240 and the scale is 1.06.
            float scalePercent = 3000f * interpolatedTime;

            float startScale = 0.2f;
            float maxScale = 1.1f;

            //进度0-200/3000   0.2-1.1倍
            if (scalePercent < 200) {
                scaleProgress = mapRange(interpolatedTime, 0, 0.2f / 3, startScale, maxScale);
            //进度200/3000-300/3000   1.1-1.0倍
            } else if (scalePercent < 300) {
                scaleProgress = mapRange(interpolatedTime, 0.2f / 3, 0.3f / 3, maxScale, 1);
            }

            targetView.setScaleX(scaleProgress);
            targetView.setScaleY(scaleProgress);

            // 透明度
            t.setAlpha(1f - interpolatedTime);
        }
    }
}
